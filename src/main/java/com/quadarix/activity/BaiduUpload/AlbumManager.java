package com.quadarix.activity.BaiduUpload;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.quadarix.modules.entity.AlbumItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 从媒体库读出手机里的相册 */
public class AlbumManager {

	private static final AlbumManager instance = new AlbumManager();

	private Context context;

	public static AlbumManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	public List getAlbums() {
		Map<String, AlbumItem> albums = new LinkedHashMap<String, AlbumItem>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA },
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				AlbumItem album = albums.get(name);
				if (album == null) {
					album = new AlbumItem(name);
					albums.put(name, album);
				}
				album.imagePaths.add(cursor.getString(1));
			}
			cursor.close();
		}
		return new ArrayList<AlbumItem>(albums.values());
	}
}
