package com.belravex.Subtitle;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** 已下载字幕的记录：表 fileTb */
class DbHelper extends SQLiteOpenHelper {

	DbHelper(Context context) {
		super(context, "subtitle.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE fileTb (_id INTEGER PRIMARY KEY AUTOINCREMENT, bcsPath TEXT, bcsFileHash TEXT, fileName TEXT, delay INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	Cursor query() {
		return getReadableDatabase().query("fileTb", null, null, null, null, null, "_id");
	}
}
