/*
 * One feed entry; toString returns its title, so list rows and printed lists show titles.
 */
package com.obvizo.v2.models;

public class GBItem {

	public final String mTitle;

	public GBItem(String pTitle) {
		mTitle = pTitle;
	}

	@Override
	public String toString() {
		return mTitle;
	}
}
