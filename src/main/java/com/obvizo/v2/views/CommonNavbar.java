/*
 * Section navbar layout: initUI adds the section title in white, buttons are inserted ahead of it,
 * and a TRANSPARENT effect removes its background.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;

import com.obvizo.poramorariver.R;
import com.obvizo.v2.data.*;

public class CommonNavbar extends LinearLayout {

	public TextView mTitle;

	public CommonNavbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initUI(String pSectionId, int pSubsectionIndex) {
		mTitle = new TextView(getContext());
		mTitle.setText(Settings.getGbsettingsSectionsTitle(pSectionId));
		mTitle.setTextColor(Color.WHITE);
		addView(mTitle);
	}

	public int getNavBarHeight() {
		// Read from the navbar_height dimension and converted to whole pixels.
		return getResources().getDimensionPixelSize(R.dimen.navbar_height);
	}

	public void addLeftButton(CommonNavbarButton button, View.OnClickListener listener) {
		button.setOnClickListener(listener);
		// Index 0 puts each new button before all current children, so the button added last comes
		// first.
		addView(button, 0);
	}

	public void setNavbarEffect(SettingsConstants.NavbarEffect effect, String pSectionId) {
		// Any other effect leaves the background as it was.
		if (effect == SettingsConstants.NavbarEffect.TRANSPARENT) {
			setBackground(null);
		}
	}
}
