package com.quadarix.activity.BaiduUpload;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadarix.modules.entity.AlbumItem;

/** 点相册：打开其中的照片 */
public class AlbumItemClickListener implements AdapterView.OnItemClickListener {

	private final PhotoAlbumListGridActivity activity;

	public AlbumItemClickListener(PhotoAlbumListGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AlbumItem album = (AlbumItem) activity.selectedAlbums.get(position);
		Intent intent = new Intent(activity, PhotoAlbumItemGridActivity.class);
		intent.putExtra("imagelist", album.imagePaths);
		activity.startActivity(intent);
	}
}
