package com.quadarix.activity;

/**
 * 自定义控件读取的属性组（代替 R.styleable），下标含义见各控件
 */
public class StyleableAttrs {
	/** 0 activeColor，1 inactiveColor，2 radius，3 centered，4 fadeOut，5 inactiveType，6 activeType，7 spacing，8 strokeWidth */
	public static final int[] CircleFlowIndicator = {R.attr.flowActiveColor, R.attr.flowInactiveColor,
			R.attr.flowRadius, R.attr.flowCentered, R.attr.flowFadeOut, R.attr.flowInactiveType,
			R.attr.flowActiveType, R.attr.flowSpacing, R.attr.flowStrokeWidth};
}
