/*
 * A list adapter with a single row: the gone_fishing string formatted with the section's title, in
 * the platform's simple one-line item layout.
 */
package com.obvizo.v2.adapters;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.obvizo.poramorariver.R;
import com.obvizo.v2.data.Settings;

public class GoneFishingAdapter extends ArrayAdapter<String> {

	public GoneFishingAdapter(Activity activity, String pSectionId) {
		super(activity, android.R.layout.simple_list_item_1, new String[] { activity.getString(R.string.gone_fishing, Settings.getGbsettingsSectionsTitle(pSectionId)) });
	}
}
