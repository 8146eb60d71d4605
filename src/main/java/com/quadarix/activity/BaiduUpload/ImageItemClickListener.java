package com.quadarix.activity.BaiduUpload;

import android.view.View;
import android.widget.AdapterView;

/** 点照片：选中或取消 */
public class ImageItemClickListener implements AdapterView.OnItemClickListener {

	private final PhotoAlbumItemGridActivity activity;

	public ImageItemClickListener(PhotoAlbumItemGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.gridAdapter.toggle(position);
	}
}
