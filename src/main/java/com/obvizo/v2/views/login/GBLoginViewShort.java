/*
 * The same form and behavior as GBLoginViewLong, under its own class.
 */
package com.obvizo.v2.views.login;

import android.content.Context;
import android.util.AttributeSet;

public class GBLoginViewShort extends GBLoginViewLong {

	public GBLoginViewShort(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
