/*
 * Fades views for a mask effect: processAlpha walks a view tree and hands every leaf to
 * processViewAlpha, which dims or restores it by view type, using changeAlpha for TextView text
 * colors.
 */
package com.quadarix.Utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p/>
 * desc: View相关工具方法
 */

public class ViewUtils {

    /**
     * 处理view或者view组里面的 alpha变化（用于mask动画）
     *
     * @param type false:mask消失   true：mask显示
     * @param root 需要动画执行的view或者view组
     */
    public static void processAlpha(boolean type, View root) {

        // ViewGroups are only traversed; their own alpha and backgrounds are left unchanged.
        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View v = vg.getChildAt(i);
                if (v instanceof ViewGroup) {
                    processAlpha(type, v);
                } else {
                    // 终点控件,执行alpha动画
                    processViewAlpha(type, v);
                }
            }
        } else {
            processViewAlpha(type, root);
        }

    }

    /**
     * 处理单个view alpha变化
     *
     * @param type false:mask消失   true：mask显示
     * @param view 需要动画执行的view
     */
    public static void processViewAlpha(boolean type, View view) {

        // Drawable alpha takes 0 to 255 while View.setAlpha takes 0 to 1, hence two scales for
        // roughly the same dim and full levels.
        int maxAlpha = type ? 125 : 255;
        float alpha = type ? 0.5f : 1;
        if (view instanceof ImageView) {
            view.setAlpha(alpha);
        } else if (view instanceof TextView) {
            TextView t = (TextView) view;

            // 设置文字颜色
            int textColor = t.getCurrentTextColor();
            // Text color alpha is scaled from its current value rather than set, so repeated calls
            // compound.
            textColor = changeAlpha(textColor, type);
            t.setTextColor(textColor);

            // 设置四周图片Drawable透明度
            Drawable[] drawables = t.getCompoundDrawables();
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                if (drawable == null) continue;
                drawable.setAlpha(maxAlpha);
            }
        } else {
            view.setAlpha(alpha);
        }

    }

    /**
     * 改变颜色透明度 当mask显示
     *
     * @param type  false:mask消失   true：mask显示
     * @param color 需要改变的颜色
     * @return 改变透明度后的颜色
     */
    public static int changeAlpha(int color, boolean type) {

        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);

        // Halves or doubles alpha with integer math, so the round trip is lossy: 255 hides to 127
        // and shows back to 254. The doubled value is passed to Color.argb unclamped.
        color = Color.argb(type ? a / 2 : a * 2, r, g, b);

        return color;
    }
}
