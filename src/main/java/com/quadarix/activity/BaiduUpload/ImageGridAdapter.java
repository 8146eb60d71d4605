package com.quadarix.activity.BaiduUpload;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.quadarix.activity.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 相册里的照片格子，可多选；selectedItems 按位置记下选中的路径 */
public class ImageGridAdapter extends BaseAdapter {

	private final Context context;
	private final List paths;
	public final Map<Integer, String> selectedItems = new LinkedHashMap<Integer, String>();
	private ImageSelectListener listener;

	public ImageGridAdapter(Context context, List paths) {
		this.context = context;
		this.paths = paths;
	}

	public void setOnSelectListener(ImageSelectListener listener) {
		this.listener = listener;
	}

	/** 切换一张照片的选中状态 */
	public void toggle(int position) {
		if (selectedItems.remove(position) == null) {
			selectedItems.put(position, (String) paths.get(position));
		}
		notifyDataSetChanged();
		if (listener != null) {
			listener.onSelectChanged(selectedItems.size());
		}
	}

	@Override
	public int getCount() {
		return paths == null ? 0 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_image, parent, false);
		}
		Bitmap bitmap = AlbumCache.thumbnail((String) paths.get(position));
		ImageView image = (ImageView) convertView.findViewById(R.id.upload_image_thumb);
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			image.setImageResource(R.drawable.upload_image_placeholder);
		}
		((CheckBox) convertView.findViewById(R.id.upload_image_check)).setChecked(selectedItems.containsKey(position));
		return convertView;
	}
}
