/*
 * Login form that inflates login_fields into itself. Its button signs in through GBApiUserManager
 * with the typed email and password, hiding the form on success and showing a login_refused toast
 * otherwise.
 */
package com.obvizo.v2.views.login;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

import com.obvizo.poramorariver.R;
import com.obvizo.v2.data.social.GBApiUserManager;

public class GBLoginViewLong extends LinearLayout {

	public GBLoginViewLong(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initUI(Activity activity) {
		// Inflating with this view as root attaches the fields as its children, so the
		// findViewById calls below find them.
		inflate(activity, R.layout.login_fields, this);
		findViewById(R.id.login_button).setOnClickListener(v -> {
			if (GBApiUserManager.instance().login(((TextView) findViewById(R.id.login_email)).getText().toString(), ((TextView) findViewById(R.id.login_password)).getText().toString())) {
				setVisibility(GONE);
			}
			else {
				Toast.makeText(activity, R.string.login_refused, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
