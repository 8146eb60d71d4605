package com.quadarix.activity.BaiduUpload;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.modules.entity.AlbumItem;

import java.util.List;

/** 相册格子：封面、名字和照片数 */
public class AlbumGridAdapter extends BaseAdapter {

	private final Context context;
	private final List albums;

	public AlbumGridAdapter(Context context, List albums) {
		this.context = context;
		this.albums = albums;
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_album, parent, false);
		}
		AlbumItem album = (AlbumItem) albums.get(position);
		Bitmap cover = album.imagePaths.isEmpty() ? null : AlbumCache.thumbnail(album.imagePaths.get(0));
		ImageView image = (ImageView) convertView.findViewById(R.id.upload_album_cover);
		if (cover != null) {
			image.setImageBitmap(cover);
		} else {
			image.setImageResource(R.drawable.upload_image_placeholder);
		}
		((TextView) convertView.findViewById(R.id.upload_album_name)).setText(album.name + "(" + album.imagePaths.size() + ")");
		return convertView;
	}
}
