/*
 * Requests a banner for the configured unit and hands it to the listener, or reports failure when
 * no unit is configured.
 */
package com.obvizo.v2.data.ads;

import android.app.Activity;

import com.obvizo.v2.data.Settings;

import adnetwork.AdNetwork;

public class AdsBannerManager {

	private final AdsManagerListener mListener;

	public AdsBannerManager(Activity activity, AdsManagerListener listener, boolean pOption) {
		// Set before refreshBanner runs, because the constructor may call the listener before it
		// returns.
		mListener = listener;
		refreshBanner(activity);
	}

	public void refreshBanner(Activity activity) {
		String unit = Settings.getGbsettingsAdsBannerUnit();
		if (unit != null) {
			mListener.onAdExists(AdNetwork.requestBanner(activity, unit));
		}
		else {
			mListener.onAdFailed();
		}
	}
}
