package com.quadarix.activity.BaiduUpload;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** 从媒体库找出手机里的视频文件 */
public class VideoFileScanner {

	public static List scan(Context context) {
		List<String> paths = new ArrayList<String>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media.DATA }, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		return paths;
	}
}
