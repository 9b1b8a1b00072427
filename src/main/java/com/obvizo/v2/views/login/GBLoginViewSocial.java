/*
 * The long login form plus checkSocialConnectionState, which hides the form at once when
 * GBApiUserManager already reports a logged-in user.
 */
package com.obvizo.v2.views.login;

import android.content.Context;
import android.util.AttributeSet;

import com.obvizo.v2.data.social.GBApiUserManager;

public class GBLoginViewSocial extends GBLoginViewLong {

	public GBLoginViewSocial(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void checkSocialConnectionState() {
		if (GBApiUserManager.instance().isLoggedIn()) {
			setVisibility(GONE);
		}
	}
}
