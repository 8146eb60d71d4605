package com.quadarix.activity.BaiduUpload;

/** 选中的照片数变化时，更新“完成”按钮 */
public class ImageSelectListener {

	private final PhotoAlbumItemGridActivity activity;

	public ImageSelectListener(PhotoAlbumItemGridActivity activity) {
		this.activity = activity;
	}

	public void onSelectChanged(int count) {
		activity.completeButton.setText("完成(" + count + ")");
	}
}
