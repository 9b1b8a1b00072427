/*
 * Callback for DataManager results: the items, the next page URL or null, and whether they extend
 * an existing list.
 */
package com.obvizo.v2.data;

import com.obvizo.v2.models.GBItem;

import java.util.ArrayList;

public interface IDataManager {

	interface ItemsListener {
		void onItemsReceived(ArrayList<GBItem> items, String nextPage, boolean isMore);
	}
}
