/*
 * Records events only as info log lines under the tag "StatsManager", formatted like "Category /
 * Did Appear / 1".
 */
package com.obvizo.v2.data.stats;

import com.obvizo.v2.utils.GBLog;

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
