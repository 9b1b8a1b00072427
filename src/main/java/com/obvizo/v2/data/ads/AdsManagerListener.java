/*
 * Receives a banner view to show, or a call saying no banner exists.
 */
package com.obvizo.v2.data.ads;

import android.view.View;

public interface AdsManagerListener {
	void onAdExists(View v);
	void onAdFailed();
}
