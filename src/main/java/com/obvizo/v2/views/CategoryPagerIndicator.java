/*
 * A plain View with only the constructor that layout inflation needs, and no drawing or behavior
 * of its own.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CategoryPagerIndicator extends View {

	public CategoryPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
