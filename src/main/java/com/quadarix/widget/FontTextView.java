package com.quadarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 英文标签文字（沿用系统字体）
 */
public class FontTextView extends TextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
