/*
 * A row of tappable subsection titles for one section. initUI adds one entry per configured
 * subsection, and tapping an entry highlights it and passes its index to the listener.
 */
package com.obvizo.v2.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.*;

import com.obvizo.v2.activities.RootActivity;
import com.obvizo.v2.data.Settings;

public class CircleBand extends LinearLayout {

	public CircleBand(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initUI(Activity activity, String pSectionId, RootActivity.SubsectionChangeListener listener) {
		for (int i = 0; i < Settings.getGbsettingsSectionsSubsectionsCount(pSectionId); i++) {
			// A fixed copy of i for the click lambda, which cannot capture the changing loop
			// variable.
			final int index = i;
			TextView entry = new TextView(activity);
			entry.setText(Settings.getGbsettingsSectionsSubsectionsTitle(pSectionId, i));
			entry.setPadding(24, 16, 24, 16);
			entry.setOnClickListener(v -> {
				selectSubsection(index);
				listener.notifyChangeSubsection(index);
			});
			addView(entry);
		}
	}

	/**
	 * Child i is highlighted only when i matches, so the children must be the entries in
	 * subsection order; an index out of range clears every highlight.
	 */
	public void selectSubsection(int pSubsectionIndex) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setBackgroundColor(i == pSubsectionIndex ? Color.LTGRAY : Color.TRANSPARENT);
		}
	}
}
