package com.quadarix.util.android.support.v7.widget;

import android.view.View;

/** HorizontalGridView 的点击回调：onItemClick(被点的格子, 位置)；格子可以为 null（由代码选中时） */
public interface OnGridItemClickListener {
	void onItemClick(View view, int position);
}
