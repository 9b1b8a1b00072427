package com.obvizo.v2.models;

public class GBItem {

	public final String mId;
	public final String mTitle;

	public GBItem(String pId, String pTitle) {
		mId = pId;
		mTitle = pTitle;
	}

	@Override
	public String toString() {
		return mTitle;
	}
}
