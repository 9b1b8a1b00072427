/*
 * Shows a section's items in a list wrapped in PullToRefreshLayout. It requests them from
 * DataManager when its view is built and receives them as the ItemsListener. An empty result
 * switches to the gone fishing state, and a non-empty one leaves it.
 */
package com.obvizo.v2.fragments;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.views.PullToRefreshLayout;

import java.util.ArrayList;

public class SectionListFragment extends SimpleNavbarListFragment {

	public ListView mList;
	private ArrayAdapter<GBItem> mAdapter;

	public SectionListFragment() {
	}

	public SectionListFragment(String pSectionId, int pSubsectionIndex) {
		super(pSectionId, pSubsectionIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mList = new ListView(getActivity());
		// The adapter is built on the list from getItemsList, so clearing and adding to that list
		// below changes what it shows.
		mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getItemsList());
		mList.setAdapter(mAdapter);
		getContentView().addView(new PullToRefreshLayout(getActivity(), mList, this));
		DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, true);
		return v;
	}

	@Override
	public void onItemsReceived(ArrayList<GBItem> items, String pNextPage, boolean isMore) {
		// Keeps the next page URL, or null, then stops the spinner of the PullToRefreshLayout that
		// onCreateView made the list's parent.
		nextPage = pNextPage;
		((PullToRefreshLayout) mList.getParent()).setRefreshing(false);
		// A first page replaces the items and a later page appends: [one, two] followed by a page
		// of [three] gives [one, two, three].
		if (!isMore) {
			getItemsList().clear();
		}
		getItemsList().addAll(items);
		if (getItemsList().isEmpty()) {
			processGoneFishing(mList);
		}
		else {
			unlockFromGoneFishing(mList, mAdapter);
		}
	}
}
