/*
 * Hosts one section list fragment in the content area. A fresh start shows the section named by
 * the sectionId extra, or else the first configured one. showSection swaps sections without
 * keeping history, while pushFragment stacks a fragment that back or popFragments undoes.
 */
package com.obvizo.v2.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.*;

public class RootActivity extends FragmentActivity {

	public interface SubsectionChangeListener {
		void notifyChangeSubsection(int pSubsectionIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the fragment already shown, so showing a
		// section here again would throw the restored one away.
		if (savedInstanceState == null) {
			String sectionId = getIntent().getStringExtra("sectionId");
			showSection(sectionId != null ? sectionId : Settings.getGbsettingsSectionsIds().get(0));
		}
	}

	public void showSection(String pSectionId) {
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SectionListFragment(pSectionId, 0)).commit();
	}

	public void pushFragment(SimpleNavbarFragment pFragment) {
		pFragment.showBackButton(true);
		// Adding to the back stack is what lets popFragments or the back key return to the
		// fragment this one replaces.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, pFragment).addToBackStack(null).commit();
	}

	public void popFragments() {
		getSupportFragmentManager().popBackStack();
	}
}
