package com.quadarix.activity.newActivity.special;

import android.view.View;

/**
 * ViewFlow 的页面指示器
 */
public interface ViewFlowIndicator {
	void setViewFlow(ViewFlow view);

	void onScrolled(int h, int v, int oldh, int oldv);

	void onViewSwitched(View view, int position);
}
