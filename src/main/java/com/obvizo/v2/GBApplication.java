/*
 * Loads the bundled gbsettings.json asset into Settings when the process starts, turning any read
 * or parse failure into a crash. It also holds a process-wide navigation depth counter that
 * HomeRootActivity raises and lowers.
 */
package com.obvizo.v2;

import android.app.Application;

import com.obvizo.v2.data.Settings;

import org.json.JSONException;

import java.io.IOException;

public class GBApplication extends Application {

	private static int mNavigationDepth;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			Settings.load(new String(getAssets().open("gbsettings.json").readAllBytes(), "UTF-8"));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static int getNavigationDepth() {
		return mNavigationDepth;
	}

	public static void setNavigationDepth(int depth) {
		mNavigationDepth = depth;
	}
}
