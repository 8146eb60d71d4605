/*
 * Same touch routing as the cached list, but for a SlipCachingAdapter and with no switch to turn
 * it off. The row that is pressed becomes the active item and receives every event before the list
 * handles it.
 */
package com.quadarix.activity.cache.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SlipCachingListView extends ListView {
	private SlipCachingAdapter cachingAdapter;
	private SlipCachingItem currentItem;
	public SlipCachingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public SlipCachingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SlipCachingListView(Context context) {
		super(context);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction()==MotionEvent.ACTION_DOWN){
			int position=pointToPosition((int)ev.getX(), (int)ev.getY());
			// A press that lands outside any row leaves the active item unchanged.
			if(-1!=position){
				SlipCachingItem selected=cachingAdapter.getSlipItem(position);
				if(currentItem!=null&&selected!=currentItem){
					currentItem.reset();
				}
				currentItem=cachingAdapter.getSlipItem(position);
			}
		}
		if(currentItem!=null){
			currentItem.handleTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast throws ClassCastException for any other adapter type, and it must happen before
		// the first touch, since dispatchTouchEvent reads cachingAdapter.
		cachingAdapter=(SlipCachingAdapter) adapter;
	}
}
