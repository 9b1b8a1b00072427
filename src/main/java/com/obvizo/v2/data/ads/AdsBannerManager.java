package com.obvizo.v2.data.ads;

import android.app.Activity;
import android.view.View;

import com.obvizo.v2.data.Settings;

import adnetwork.AdNetwork;

public class AdsBannerManager {

	private final AdsManagerListener mListener;

	public AdsBannerManager(Activity activity, AdsManagerListener listener, boolean pInterstitial) {
		mListener = listener;
		refreshBanner(activity);
	}

	public void refreshBanner(Activity activity) {
		String unit = Settings.getGbsettingsAdsBannerUnit();
		View banner = (unit == null) ? null : AdNetwork.requestBanner(activity, unit);
		if (banner != null) {
			mListener.onAdExists(banner);
		}
		else {
			mListener.onAdFailed();
		}
	}
}
