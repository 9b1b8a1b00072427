/*
 * Fetches section feeds from URLs and turns them into GBItem lists for an ItemsListener, keeping
 * the first page of each section and subsection in a process-wide cache. A download runs on its
 * own thread and its result is posted back to the main looper, where the cache is written and the
 * listener called. A cache hit instead calls the listener at once on the caller's thread.
 */
package com.obvizo.v2.data;

import android.graphics.drawable.*;
import android.os.*;

import com.obvizo.v2.models.GBItem;

import org.json.*;

import java.io.InputStream;
import java.net.URL;
import java.util.*;

public class DataManager {

	private static final DataManager mInstance = new DataManager();
	private final HashMap<String, String> mFeedsCache = new HashMap<>();

	public static DataManager instance() {
		return mInstance;
	}

	/**
	 * Any failure to open or read the URL yields a plain drawable of the given color instead of an
	 * exception.
	 */
	public static Drawable getDefaultDrawable(String url, int color) {
		try (InputStream in = new URL(url).openStream()) {
			return Drawable.createFromStream(in, url);
		} catch (Exception e) {
			return new ColorDrawable(color);
		}
	}

	public void getItems(IDataManager.ItemsListener listener, String sectionId, int subsectionIndex, boolean useCache) {
		getItems(listener, Settings.getGbsettingsSectionsSubsectionsUrl(sectionId, subsectionIndex), sectionId, subsectionIndex, useCache, false, false, false);
	}

	/** The last two flags are not used. */
	public void getItems(IDataManager.ItemsListener listener, String url, String sectionId, int subsectionIndex, boolean useCache, boolean isMore, boolean pOption1, boolean pOption2) {
		// One cache entry per section and subsection, for example "a/1", whatever URL was fetched
		// for it.
		String key = sectionId + "/" + subsectionIndex;
		if (useCache && mFeedsCache.containsKey(key)) {
			deliver(listener, mFeedsCache.get(key), isMore);
			return;
		}
		new Thread(() -> {
			String feed = null;
			try (InputStream in = new URL(url).openStream()) {
				feed = new String(in.readAllBytes(), "UTF-8");
			} catch (Exception e) {
				// Delivered as an empty list.
			}
			// An unchanging copy, because the lambda below cannot capture feed, which is assigned
			// inside the try.
			String result = feed;
			new Handler(Looper.getMainLooper()).post(() -> {
				// Neither a failed download nor a later page is cached, so the entry always holds
				// a first page.
				if (result != null && !isMore) {
					mFeedsCache.put(key, result);
				}
				deliver(listener, result, isMore);
			});
		}).start();
	}

	private static void deliver(IDataManager.ItemsListener listener, String feed, boolean isMore) {
		ArrayList<GBItem> items = new ArrayList<>();
		String nextPage = null;
		try {
			// A null or unparseable feed, or an item without a title, lands in the catch and
			// delivers an empty list with no next page.
			JSONObject json = new JSONObject(feed);
			JSONArray array = json.getJSONArray("items");
			for (int i = 0; i < array.length(); i++) {
				items.add(new GBItem(array.getJSONObject(i).getString("title")));
			}
			// The null fallback means the listener receives null when the feed names no further
			// page.
			nextPage = json.optString("next_page", null);
		} catch (Exception e) {
			items.clear();
		}
		listener.onItemsReceived(items, nextPage, isMore);
	}

	public void clearItemsCache() {
		mFeedsCache.clear();
	}
}
