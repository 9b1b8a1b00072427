/*
 * A RootActivity that counts itself in GBApplication's navigation depth for as long as it lives,
 * so two open instances give a depth of 2.
 */
package com.obvizo.v2.activities;

import android.os.Bundle;

import com.obvizo.v2.GBApplication;

public class HomeRootActivity extends RootActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Raised before super.onCreate, so anything built during the base setup already sees this
		// root counted.
		GBApplication.setNavigationDepth(GBApplication.getNavigationDepth() + 1);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		GBApplication.setNavigationDepth(GBApplication.getNavigationDepth() - 1);
		super.onDestroy();
	}
}
