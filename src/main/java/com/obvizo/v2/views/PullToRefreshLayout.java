/*
 * Wraps a list so that a pull gesture calls onRefreshPTR and scrolling to the list's last row
 * calls onRefreshRTLM.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.*;

public class PullToRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	public interface RefreshListener {
		void onRefreshPTR();
		void onRefreshRTLM();
	}

	private final RefreshListener mListener;
	private int mLastRowCount;

	public PullToRefreshLayout(Context context, ListView list, RefreshListener listener) {
		super(context);
		mListener = listener;
		addView(list);
		list.setOnScrollListener(this);
		setOnRefreshListener(listener::onRefreshPTR);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires once per row count. With 2 rows all visible, 0 + 2 >= 2 fires and stores 2, and it
		// fires again only after the count changes, say to 3. An empty list never fires.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != mLastRowCount) {
			mLastRowCount = totalItemCount;
			mListener.onRefreshRTLM();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
