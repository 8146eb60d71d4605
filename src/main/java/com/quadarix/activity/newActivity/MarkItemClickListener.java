package com.quadarix.activity.newActivity;

import android.view.View;
import android.widget.AdapterView;

import com.quadarix.manager.DetailLauncher;
import com.quadarix.model.FavoriteItem;

/** 点关注的节目：打开节目详情 */
class MarkItemClickListener implements AdapterView.OnItemClickListener {
	private final MarkActivity activity;

	MarkItemClickListener(MarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FavoriteItem mark = (FavoriteItem) activity.marks.get(position);
		DetailLauncher.getInstance().launch(activity, mark.sid, null, null, null, null, null);
	}
}
