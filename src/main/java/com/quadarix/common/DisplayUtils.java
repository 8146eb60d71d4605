package com.quadarix.common;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 把按 1080 像素宽设计的布局按屏幕宽度缩放（尺寸、边距、字号）；adapt 与 adaptLayout 是同一个方法
 */
public class DisplayUtils {
	public static final float DESIGN_WIDTH = 1080f;

	public static void adapt(View view) {
		scale(view, view.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
	}

	public static void adaptLayout(View view) {
		adapt(view);
	}

	private static void scale(View view, float factor) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			if (params.width > 0) params.width = (int) (params.width * factor);
			if (params.height > 0) params.height = (int) (params.height * factor);
			if (params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
				m.setMargins((int) (m.leftMargin * factor), (int) (m.topMargin * factor),
						(int) (m.rightMargin * factor), (int) (m.bottomMargin * factor));
			}
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * factor);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				scale(group.getChildAt(i), factor);
			}
		}
	}
}
