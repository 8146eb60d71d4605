package com.quadarix.activity.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.GridView;

/** PullToRefreshGridView 里的 GridView；把长按菜单的信息交给外层 */
public class InternalGridView extends GridView {

	public InternalGridView(PullToRefreshGridView outer, Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}
}
