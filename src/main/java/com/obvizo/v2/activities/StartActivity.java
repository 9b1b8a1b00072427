/*
 * Launcher that opens the root activity chosen by the configured root type and then finishes, so
 * back from the root does not return here.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvizo.v2.data.Settings;

public class StartActivity extends Activity {

	/** By RootType. */
	private static final Class<?>[] ROOTS = { SwipeActivity.class, LittleSwipeActivity.class, TabBarRootActivity.class, HomeRootActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Indexing by ordinal needs ROOTS in enum order: TABBAR has ordinal 2 and picks
		// TabBarRootActivity.
		startActivity(new Intent(this, ROOTS[Settings.getGbsettingsRootType().ordinal()]));
		finish();
	}
}
