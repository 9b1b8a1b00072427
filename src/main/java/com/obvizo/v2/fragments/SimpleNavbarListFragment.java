/*
 * List-based subclass that, once the base view is built, sets up a category band when a section
 * has more than one enabled subsection, and applies the section's navbar effect. Subsection
 * changes, pull-to-refresh and load-more callbacks each request items from DataManager with this
 * fragment as listener. Banner callbacks show or hide the ad container, and the banner manager is
 * created on the first resume and refreshed on later ones. Two helpers switch a ListView between
 * mGoneFishingAdapter and a supplied adapter while keeping the scroll position.
 */
package com.obvizo.v2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obvizo.v2.activities.RootActivity;
import com.obvizo.v2.adapters.GoneFishingAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.stats.StatsManager;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.PullToRefreshLayout;

import java.util.ArrayList;

public abstract class SimpleNavbarListFragment extends SimpleNavbarFragment implements RootActivity.SubsectionChangeListener, IDataManager.ItemsListener, AdsManagerListener, PullToRefreshLayout.RefreshListener {

	private final static String TAG = SimpleNavbarListFragment.class.getSimpleName();
	public SettingsConstants.CategoryTemplate mCategoryTemplate;
	/**
	 * Returned by reference from getItemsList, so callers share this same list.
	 */
	private ArrayList<GBItem> mItemsList = new ArrayList<GBItem>();
	protected GoneFishingAdapter mGoneFishingAdapter;
	/**
	 * Passed as the page argument of the load-more request in onRefreshRTLM.
	 */
	protected String nextPage;
	private AdsBannerManager bannerManager;

	public SimpleNavbarListFragment() {
		super();
	}

	public SimpleNavbarListFragment(String pSectionId, int pSubsectionIndex) {
		super(pSectionId, pSubsectionIndex);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		/** Init the UI :: circle band **/
		mGoneFishingAdapter = new GoneFishingAdapter(getActivity(), mSectionId);
		
		// Both conditions must hold: with subsections enabled but a count of 1, the template
		// becomes NONE and no band is shown.
		if (Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) && Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1) {
			mCategoryTemplate = Settings.getGbsettingsSectionsCategoriesTemplate(mSectionId);
			
			if (mCategoryTemplate == SettingsConstants.CategoryTemplate.CIRCLEBAND) {
				mCircleBand.setVisibility(View.VISIBLE);
				mCircleBand.initUI(getActivity(), mSectionId, this);
				// Discards any index recovered from the bundle, so the band always starts on the
				// first subsection.
				mSubsectionIndex = 0;
				mCircleBand.selectSubsection(mSubsectionIndex);
			}
			
			if (mCategoryTemplate == SettingsConstants.CategoryTemplate.ICON_CIRCLEBAND) {
				mCategorieIconCircleBand.setVisibility(View.VISIBLE);
				mCategorieIconCircleBand.initUI(getActivity(), mSectionId, this);
				mSubsectionIndex = 0;
				mCategorieIconCircleBand.selectSubsection(mSubsectionIndex);
			}
			
		}
		else {
			mCategoryTemplate = SettingsConstants.CategoryTemplate.NONE;
		}
		
		// Applied after super.onCreateView, which is where mNavbar is assigned.
		mNavBarEffect = Settings.getGbsettingsSectionsNavbarEffect(mSectionId);
		mNavbar.setNavbarEffect(mNavBarEffect, mSectionId);
		
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The first resume creates the manager with this fragment as listener, and every later
		// resume refreshes its banner.
		if (bannerManager == null) {
			bannerManager = new AdsBannerManager(getActivity(), this, false);
		}
		else {
			bannerManager.refreshBanner(getActivity());
		}
		
	}
	
	@Override
	public void notifyChangeSubsection(int pSubsectionIndex) {
		// Stored before the request so that later pull-to-refresh and load-more calls use the new
		// subsection.
		mSubsectionIndex = pSubsectionIndex;
        DataManager.instance().getItems(this, mSectionId, pSubsectionIndex, true);
		StatsManager.getInstance().trackEvent("Category","Did Appear", Settings.getGbsettingsSectionsSubsectionsTitle(mSectionId,pSubsectionIndex));

	}

	@Override
	public void onRefreshPTR() {
		StatsManager.getInstance().trackEvent("Section","Refreshed", Settings.getGbsettingsSectionsTitle(mSectionId));
		DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, false);
	}

	@Override
	public void onRefreshRTLM() {
		DataManager.instance().getItems(this, nextPage, mSectionId, mSubsectionIndex, false, true, true, false);
	}

	@Override
	public void onAdExists(View v) {
		// Clears any earlier ad so that only the newest view is shown.
		mAdView.removeAllViews();
		mAdView.addView(v);
		GBLog.w(TAG, "ad height = "+mAdView.getHeight());
		mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailed() {
		mAdView.setVisibility(View.GONE);
	}
	
	public ArrayList<GBItem> getItemsList() {
		return mItemsList;
	}
	
	protected void processGoneFishing(ListView list) {
		list.setAdapter(mGoneFishingAdapter);
		// Also clears DataManager's item cache, so the next request for items does not reuse
		// cached results.
		DataManager.instance().clearItemsCache();
	}
	
	protected void unlockFromGoneFishing(ListView list, BaseAdapter adapter) {
		// Example: first visible row 12 with its top at -30 px; after the adapter swap,
		// setSelectionFromTop(12, -30) puts the list back at the same offset. Index 0 skips the
		// call and the list stays at its start.
		int index = list.getFirstVisiblePosition();
		int top = 0;
		if (list.getChildAt(0) != null) {
			top = list.getChildAt(0).getTop();
		}
		list.setAdapter(adapter);
		if (index != 0) {
			list.setSelectionFromTop(index, top);
		}
	}





}
