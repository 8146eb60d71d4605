package com.quadarix.common;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** 按屏幕宽度缩放一棵布局：布局按 360dp 宽设计，其他宽度的屏上把尺寸、边距、内边距和字号等比缩放。 */
public class DisplayUtils {
    static final float DESIGN_WIDTH_DP = 360f;

    public static void adaptLayout(View view) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        float scale = dm.widthPixels / dm.density / DESIGN_WIDTH_DP;
        if (scale != 1f) {
            scale(view, scale);
        }
    }

    private static void scale(View view, float s) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = lp.width > 0 ? (int) (lp.width * s) : lp.width;
            lp.height = lp.height > 0 ? (int) (lp.height * s) : lp.height;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                m.setMargins((int) (m.leftMargin * s), (int) (m.topMargin * s), (int) (m.rightMargin * s), (int) (m.bottomMargin * s));
            }
        }
        view.setPadding((int) (view.getPaddingLeft() * s), (int) (view.getPaddingTop() * s),
                (int) (view.getPaddingRight() * s), (int) (view.getPaddingBottom() * s));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * s);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), s);
            }
        }
    }
}
