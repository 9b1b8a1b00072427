/*
 * Stand-in for the ad network: a banner is a grey box saying "Ad".
 */
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class AdNetwork {

	public static View requestBanner(Context context, String unit) {
		TextView banner = new TextView(context);
		banner.setText("Ad");
		banner.setBackgroundColor(Color.LTGRAY);
		return banner;
	}
}
