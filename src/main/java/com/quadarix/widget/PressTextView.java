/*
 * TextView that swaps its text color while touched: the press color on ACTION_DOWN, the default
 * color on ACTION_UP or ACTION_CANCEL. Both colors start from resources, and the defaultColor and
 * pressColor attributes can override them for each view.
 */
package com.quadarix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.quadarix.activity.R;

/**
 * 按下时切换文字颜色的TextView
 */
public class PressTextView extends TextView {

    private int mDefaultColor; // 默认颜色
    private int mPressColor; // 按下后颜色

    public PressTextView(Context context) {
        this(context, null);
    }

    public PressTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        Resources res = getResources();
        mDefaultColor = res.getColor(R.color.black40);
        mPressColor = res.getColor(R.color.blue);
        // 属性赋值 如果有自定义接受自定义的值
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.PressTextView, defStyleAttr, 0);
        // Each attribute falls back to the resource color read above when the XML does not set it.
        mDefaultColor = a.getInt(R.styleable.PressTextView_defaultColor, mDefaultColor);
        mPressColor = a.getInt(R.styleable.PressTextView_pressColor, mPressColor);
        a.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setTextColor(mPressColor);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setTextColor(mDefaultColor);
                break;
        }
        // Passing the event to the superclass keeps normal click handling; this class only adds
        // the color change.
        return super.onTouchEvent(event);
    }
}
