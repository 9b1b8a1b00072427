/*
 * Process-wide login state: each login call replaces it with the sign-in service's answer, so a
 * failed attempt logs the user out again.
 */
package com.obvizo.v2.data.social;

import signin.SignInService;

public class GBApiUserManager {

	private static final GBApiUserManager mInstance = new GBApiUserManager();
	private boolean mLoggedIn;

	public static GBApiUserManager instance() {
		return mInstance;
	}

	public boolean isLoggedIn() {
		return mLoggedIn;
	}

	public boolean login(String email, String password) {
		mLoggedIn = SignInService.signIn(email, password);
		return mLoggedIn;
	}
}
