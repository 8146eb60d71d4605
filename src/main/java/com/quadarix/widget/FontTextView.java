package com.quadarix.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 使用应用自带字体（assets/fonts/DejaVuSansMono.ttf）的 TextView
 */
public class FontTextView extends TextView {

    public static final String FONT = "fonts/DejaVuSansMono.ttf";

    private static Typeface typeface;

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT);
        }
        setTypeface(typeface);
    }
}
