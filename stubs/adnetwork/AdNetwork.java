/*
 * Stand-in for the ad network, which is not part of this build: a banner is a grey box with the
 * word "Ad".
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
