/*
 * Grid that measures itself to the full height its rows need, instead of a bounded height that
 * scrolls.
 */
package com.quadarix.activity.cache.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class Cached_Item_GridView extends GridView {

	public Cached_Item_GridView(Context context) {
		super(context);
	}
	public Cached_Item_GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with the largest AT_MOST height so every row is laid out
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The size is shifted right by two because a MeasureSpec stores its mode in the top two
		// bits, so the size must fit in the rest.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
