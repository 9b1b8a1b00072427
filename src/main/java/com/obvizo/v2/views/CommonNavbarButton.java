/*
 * Navbar buttons are made only through the factories, which differ just in their label: the back
 * or the menu string resource.
 */
package com.obvizo.v2.views;

import android.app.Activity;
import android.widget.Button;

import com.obvizo.poramorariver.R;

public class CommonNavbarButton extends Button {

	private CommonNavbarButton(Activity activity, int text) {
		super(activity);
		setText(text);
	}

	public static CommonNavbarButton createBackButton(Activity activity, String pSectionId) {
		return new CommonNavbarButton(activity, R.string.back);
	}

	public static CommonNavbarButton createMenuButton(Activity activity) {
		return new CommonNavbarButton(activity, R.string.menu);
	}
}
