/*
 * Saves and loads SubtitleInfo records through DbHelper in table fileTb, using the columns
 * bcsPath, bcsFileHash, fileName and delay. insertList writes only entries marked isReady.
 * getFromDb reads every row back as ready, then closes the cursor and the helper.
 */
package com.belravex.Subtitle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Vector;

public class SubtitleDatabase {


	
	DbHelper helper = null;
	
	 SubtitleDatabase(Context c) {
		 helper = new DbHelper(c);
	}

	
	/**
	 * Runs one insert per ready entry. index, description, downloadUrl and ext are not stored, so
	 * they come back with their default values.
	 */
	public void insertList(Vector<SubtitleInfo> srtList)
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		
		for(int i = 0; i < srtList.size(); ++i)
		{
			if(!srtList.get(i).isReady)
				continue;
			ContentValues values = new ContentValues();
			values.put("bcsPath", srtList.get(i).bcsPath);
			values.put("bcsFileHash", srtList.get(i).bcsFileHash);
			values.put("fileName", srtList.get(i).fileName);
			values.put("delay", srtList.get(i).delay);
			db.insert("fileTb", null, values);
		}
		
	}
	
	public Vector<SubtitleInfo> getFromDb()
	{
		Vector<SubtitleInfo> list = new Vector<SubtitleInfo>();
		Cursor cursor = helper.query();
		
		if(cursor.getCount() <= 0)
		{
			cursor.close();
			helper.close();
		}
		else
		{
			Log.d("SubtitleDatabase", "database size is " + cursor.getCount());
			// getCount() > 0 guarantees a first row, so the do/while reads it before advancing.
			cursor.moveToFirst();
			
			do{
				SubtitleInfo item = new SubtitleInfo();
				item.bcsPath = cursor.getString(cursor.getColumnIndex("bcsPath"));
				item.bcsFileHash = cursor.getString(cursor.getColumnIndex("bcsFileHash"));
				item.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
				item.delay = cursor.getInt(cursor.getColumnIndex("delay"));
				
				item.isReady = true;
				
				list.add(item);
				
			}while(cursor.moveToNext());
			cursor.close();
			
			helper.close();							
		}
		return list;
	}
	
	

}
