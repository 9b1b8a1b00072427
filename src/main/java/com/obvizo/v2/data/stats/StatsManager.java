package com.obvizo.v2.data.stats;

import com.obvizo.v2.utils.GBLog;

/** Logs the events; the analytics service is not part of this build. */
public class StatsManager {

	private static final String TAG = StatsManager.class.getSimpleName();
	private static final StatsManager mInstance = new StatsManager();

	public static StatsManager getInstance() {
		return mInstance;
	}

	public void trackEvent(String category, String action, String label) {
		GBLog.i(TAG, category + " / " + action + " / " + label);
	}
}
