/*
 * A plain view that consumes every touch event dispatched to it and runs no touch handling of its
 * own.
 */
package com.quadarix.modules.entity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ViewConstructor")
public class InterptView extends View {

	public InterptView(Context context) {
		super(context);
	}

	public InterptView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterptView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Returning true without calling super claims each gesture, so siblings drawn beneath it
		// never receive it.
		return true;
	}

}
