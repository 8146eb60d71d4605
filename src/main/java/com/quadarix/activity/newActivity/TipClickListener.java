package com.quadarix.activity.newActivity;

import android.view.View;

/** 已绑定时的提示图：点一下收起并加载文件 */
public class TipClickListener implements View.OnClickListener {

	private final BaiDuPanActivity activity;

	public TipClickListener(BaiDuPanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipView.setVisibility(View.GONE);
		new LoadAllTask(activity).execute();
	}
}
