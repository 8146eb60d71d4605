package com.quadarix.activity.speechsound;

import android.view.View;
import android.widget.AdapterView;

/** 点“能说什么”里的一项：收起列表，去按住话筒说。 */
class WareItemClickListener implements AdapterView.OnItemClickListener {
	private final RemoteControlActivity activity;

	WareItemClickListener(RemoteControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.toggleWareList(false);
	}
}
