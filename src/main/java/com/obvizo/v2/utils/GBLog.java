/*
 * Thin wrappers passing tag and message straight to android.util.Log at info, debug and warning
 * levels.
 */
package com.obvizo.v2.utils;

import android.util.Log;

public class GBLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
