/*
 * A CircleBand with no behavior of its own, usable from layout XML through its two-argument
 * constructor.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.util.AttributeSet;

public class CategorieIconCircleBand extends CircleBand {

	public CategorieIconCircleBand(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
