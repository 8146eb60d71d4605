/*
 * List that sends every touch to one active row item, so that row can handle its own slide
 * gesture. A press picks the row under the finger and resets the previously active row if it is a
 * different one. After that, each event goes to the active row before normal list dispatch. The
 * adapter's slipDisabled flag turns this routing off.
 */
package com.quadarix.activity.cache.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SlipCachedListView extends ListView {
	private SlipCachedAdapter cachedAdapter;
	private SlipCachedItem currentItem;
	public SlipCachedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public SlipCachedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SlipCachedListView(Context context) {
		super(context);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// setAdapter must already have been called with a SlipCachedAdapter, because the adapter
		// is read on every event.
		if(cachedAdapter.slipDisabled){
			return super.dispatchTouchEvent(ev);
		}else{
			if(ev.getAction()==MotionEvent.ACTION_DOWN){
				int position=pointToPosition((int)ev.getX(), (int)ev.getY());
				// A press outside any row (position -1) keeps the current row active.
				if(-1!=position){
					SlipCachedItem selected=cachedAdapter.getSlipItem(position);
					if(currentItem!=null&&selected!=currentItem){
						currentItem.reset();
					}
					currentItem=cachedAdapter.getSlipItem(position);
				}
			}
			if(currentItem!=null){
				currentItem.handleTouch(ev);
			}
			return super.dispatchTouchEvent(ev);
		}
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		cachedAdapter=(SlipCachedAdapter) adapter;
	}
}
