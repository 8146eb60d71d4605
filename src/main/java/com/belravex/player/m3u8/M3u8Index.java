/*
 * Holds the variant entries of a master playlist as URL and bandwidth pairs, in the order they
 * were added. M3u8Info fills it while parsing, and callers can copy it, drop entries, route every
 * URL through a proxy prefix, and write it back out as master playlist text.
 */
package com.belravex.player.m3u8;

import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

// 多个子m3u8索引类
public class M3u8Index {
	static final String TAG = "M3u8Index";
	// item结构定义
	public class Item {
		// 子m3u8url
		public String url_;
		// 带宽
		public int band_;

		Item(String url, int band) {
			url_ = url;
			band_ = band;
		}
	}

    public ArrayList<Item> list_ = null;
	
	M3u8Index() {
		list_ = new ArrayList<Item>();
		Reset();
	}
	
	// 克隆函数
	public M3u8Index Clone() {
		M3u8Index ret = new M3u8Index();
		Iterator<Item> iter = list_.iterator();
		while(iter.hasNext()) {
			Item it = iter.next();
			ret.AddItem(it.url_, it.band_);
		}
		return ret;
	}
	
	// 重置
	public void Reset() {
		list_.clear();
	}
	
	// 添加子m3u8url到列表
	public void AddItem(String url, int band) {
		Item item = new Item(url, band);
		list_.add(item);
	}
	
	/**
	 * Removes only the first entry whose URL equals url, which must not be null. The break is
	 * needed because the list has just changed under an open iterator, and another next() call
	 * would throw ConcurrentModificationException.
	 */
	public void RemoveItem(String url) {
		Iterator<Item> iter = list_.iterator();
		int i = 0;
		while(iter.hasNext()) {
			Item it = iter.next();
			if(url.equals(it.url_))	{
				list_.remove(i);
				break;
			}
			i++;
		}
	}
	
	// 添加代理来重定向所有的url
	public void AddAgent(String agentAddr) {
		Iterator<Item> iter = list_.iterator();
		if(iter.hasNext() == false) return;
		while(iter.hasNext()) {
			Item it = iter.next();
			// URLs that already start with the prefix are skipped, so a second call does not wrap
			// them again. Each other URL becomes agentAddr followed by its form-encoded text,
			// where for example ':' becomes %3A and '/' becomes %2F.
			if(it.url_.startsWith(agentAddr)) {
				continue;
			}
			it.url_ = agentAddr + URLEncoder.encode(it.url_);
		}
	}
	
	// 返回m3u8索引内容
	public String toString() {
	    StringBuffer ret = new StringBuffer();
	    String lineEndFlag = "\r\n";
		ret.append("#EXTM3U" + lineEndFlag);
		Iterator<Item> iter = list_.iterator();
		while(iter.hasNext())	{
			Item it = iter.next();
			ret.append("#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH="+it.band_+","+lineEndFlag);
			ret.append(it.url_ + lineEndFlag);
		}
		return ret.toString();
	}
	
	// 打印m3u8索引文件内容,用于调试
	public void print() {
		Log.i(TAG,"==#EXTM3U");
		Iterator<Item> iter = list_.iterator();
		while(iter.hasNext())
		{
			Item it = iter.next();
			Log.i(TAG,"==#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH="+it.band_);
			Log.i(TAG,it.url_);
		}
	}
}
