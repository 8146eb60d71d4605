/*
 * Fetches a playlist on a background thread, parses it with M3u8Info, and passes a MediaList of
 * segment URLs and durations to onParseResule, which runs on that background thread. The result is
 * null when the response contains "Error", when parsing throws, or when the playlist is not type 2
 * or has no items.
 */
package com.belravex.player.utils;

import android.util.Log;

import com.belravex.player.core.MediaList;
import com.belravex.player.m3u8.M3u8Info;
import com.belravex.player.m3u8.M3u8Url;

import java.io.IOException;
import java.util.ArrayList;

public abstract class PlayListParser {
	String m3u8Url;
	public void parseUrl(final String url){
		m3u8Url = url;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String m3u8conten = RequestUrl.getResponseDefult(url);
				Log.d("PlayListParser", "m3u8content:"+m3u8conten);
				if(m3u8conten.contains("Error")){
					onParseResule(null);
				} else{
					try {
						M3u8Info m3u8Info = new M3u8Info();
						int result = m3u8Info.ParserString(m3u8conten, url);
						Log.i("PlayListParser", "result:"+result+",type:"+m3u8Info.M3u8_type);
						MediaList mlist = null;
						// Any other result or type leaves mlist null, and null is what gets
						// reported.
						if(result > 0 && m3u8Info.M3u8_type == 2){	
							ArrayList<M3u8Url.Item> playlist_ = m3u8Info.m3u8Url_.list_;
							if(playlist_ != null && playlist_.size()>0){
								mlist = new MediaList();
								for(M3u8Url.Item item:playlist_){
									mlist.addItem(item.url_, (int)item.duration_);
								}
								// allDuration_ is scaled by 1000 before the cast, so 12.5 becomes
								// 12500. Item durations above are only truncated to int, not
								// scaled.
								mlist.setDuation((long)(m3u8Info.m3u8Url_.allDuration_*1000));
								Log.d("PlayListParser", "total duration:"+m3u8Info.m3u8Url_.allDuration_*1000);
							}
						}
						onParseResule(mlist); //返回解析的列表
					} catch (IOException e) {
						e.printStackTrace();
						onParseResule(null); //不返回列表
					}
				}
				
			}
		}, "PlayListParser_Thread").start();
	}
	public abstract void onParseResule(MediaList resule);
}
