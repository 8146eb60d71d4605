/*
 * Horizontal bar whose filled part is a child view pushed left by a negative margin. The child's
 * natural width is measured once at construction, and every setValue call scales against that
 * width.
 */
package com.quadarix.activity.cache.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quadarix.activity.R;

public class ProgressView extends FrameLayout {
	private View valueView;
	private int valueWidth;
	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public ProgressView(Context context) {
		super(context);
		init();
	}
	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.view_progress, this);
		valueView=findViewById(R.id.view_progress_value);
		int spec=MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		valueView.measure(spec, spec);
		// Measured without constraints, so this is the child's own width; later size changes are
		// not picked up.
		valueWidth=valueView.getMeasuredWidth();
		setValue(0);
	}
	/**
	 * Expects a value from 0 to 100. For example, with a width of 200, value 25 gives a margin of
	 * -150, value 0 gives -200 (fully hidden) and value 100 gives 0; integer division truncates
	 * toward zero.
	 */
	public void setValue(int value){
		LayoutParams params=(LayoutParams) valueView.getLayoutParams();
		if(params==null){
			params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		// Shift the bar left so that only value percent of it stays visible
		params.leftMargin = (value - 100) * valueWidth / 100;
		valueView.setLayoutParams(params);
	}
}
