/*
 * Keeps the segments of a media playlist, each with a URL, a duration and an optional sequence
 * number, together with the live flag, target duration and total duration. M3u8Info fills it while
 * parsing. Callers can copy it, drop entries, route URLs through a proxy prefix, test whether a
 * segment is already known, and write it back as playlist text.
 */
package com.belravex.player.m3u8;

import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

// m3u8 ts文件列表类
public class M3u8Url {
	static final String TAG = "M3u8Url";
    // item类定义
    public class Item {
        // ts下载url
        public String url_;
        // 长度
        public double duration_;
        // 播放序列号
        public long sequence_ = -1;

        Item(String url, double duration) {
            url_ = url;
            duration_ = duration;
            sequence_ = -1;
        }

        Item(String url, double duration, long sequence) {
            url_ = url;
            duration_ = duration;
            sequence_ = sequence;
        }
    }

	public boolean bIsLive_ = false;
	// 播放总时长
	public double allDuration_;
	// ts最长时长
	public int maxDuration = -1;
    // item列表
	public ArrayList<Item> list_ = null;

	M3u8Url() {
		list_ = new ArrayList<Item>();
		Reset();
	}

	// 克隆函数
	public M3u8Url Clone() {
		M3u8Url ret = new M3u8Url();
		Iterator<Item> iter = list_.iterator();
		while (iter.hasNext()) {
			Item it = iter.next();
			ret.AddItem(it.url_, it.duration_, it.sequence_);
		}
		// AddItem rebuilds allDuration_ in the copy, so only the live flag and target duration are
		// copied here.
		ret.bIsLive_ = bIsLive_;
		ret.maxDuration = maxDuration;
		return ret;
	}

	// 重置
	public void Reset() {
		list_.clear();
		allDuration_ = 0;
		bIsLive_ = false;
		maxDuration = -1;
	}

	// 添加ts url到列表
	public void AddItem(String url, double duration) {
		Item item = new Item(url, duration);
		allDuration_ += duration;
		list_.add(item);
	}

    // 添加ts url到列表
    public void AddItem(String url, double duration, long sequence) {
        Item item = new Item(url, duration, sequence);
        allDuration_ += duration;
        list_.add(item);
    }

	// 删除一个子项
	public void RemoveItem(String url) {
		Iterator<Item> iter = list_.iterator();
		int i = 0;
		while (iter.hasNext()) {
			Item it = iter.next();
			// Only the first match is removed. The break keeps the iterator from being used after
			// the list has changed.
			if (url.equals(it.url_)) {
				list_.remove(i);
				break;
			}
			i++;
		}
	}
	
	public void ReCalcDuration(){
		allDuration_ = 0;
		int ret = list_.size();
		for(int i = 0; i<ret;i++)
		{
			allDuration_ += list_.get(i).duration_;
		}
	}

    // 添加代理来重定向所有的ts地址
    public void AddAgent(String agentAddr) {
        Iterator<Item> iter = list_.iterator();
        if (iter.hasNext() == false) return;
        while (iter.hasNext()) {
            Item it = iter.next();
            // Same rewrite as M3u8Index.AddAgent: URLs that already carry the prefix are skipped,
            // and the rest become agentAddr plus the form-encoded URL.
            if (it.url_.startsWith(agentAddr)) {
                continue;
            }
            it.url_ = agentAddr + URLEncoder.encode(it.url_);
        }
    }

	// 返回是否含有这一项
	public boolean HasLiveItem(Item newItem) {
		boolean ret = false;
		Iterator<Item> iter = list_.iterator();
		while (iter.hasNext()) {
			Item it = iter.next();
			// Matches on sequence number alone, so two items that both lack one (-1) count as the
			// same.
			if (newItem.sequence_ == it.sequence_) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * True for an exact URL and duration match. When both URLs carry a query string, duration is
	 * ignored, and a match of the part before '?' or else of its last path segment is enough, so
	 * dir1/seg7.ts?t=1 matches dir2/seg7.ts?t=2. A URL without a query string needs the exact
	 * match.
	 */
	public boolean HasItem(String url, double duration) {
		boolean ret = false;
		Iterator<Item> iter = list_.iterator();
		while (iter.hasNext()) {
			Item it = iter.next();
			String url_My = it.url_;
			double duration_My = it.duration_;
			if (url_My.equals(url) && duration_My == duration) {
				ret = true;
				break;
			}
			else if(url.indexOf("?") != -1 && url_My.indexOf("?") != -1)
			{
				String url_1 = GetBasesUrl(url);
				String url_2 = GetBasesUrl(url_My);
				if(url_1.equals(url_2))
				{
					return true;
				}
				else
				{
					try
					{
					String url_3 = url_1.substring(url_1.lastIndexOf("/") + 1, url_1.length());
					String url_4 = url_2.substring(url_2.lastIndexOf("/") + 1, url_2.length());
					if(url_3.equals(url_4)) return true;
					}
					catch(IndexOutOfBoundsException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return ret;
	}

	// 返回m3u8 ts文件内容
	public String toString() {
		StringBuffer ret = new StringBuffer();
		String lineEndFlag = "\r\n";
		ret.append(M3u8Info.M3u8_PreFix + lineEndFlag);
		if (maxDuration != -1) {
			ret.append("#EXT-X-TARGETDURATION:" + maxDuration + lineEndFlag);
		}
		Iterator<Item> iter = list_.iterator();
		while (iter.hasNext()) {
			Item it = iter.next();
			// The media sequence is written once, before the first segment, and only if that
			// segment has a number.
			if (it.sequence_ != -1 && it == list_.get(0)) {
				ret.append("#EXT-X-MEDIA-SEQUENCE:" + it.sequence_ + lineEndFlag);
			}
			// Durations print in Double's text form, so 10 becomes #EXTINF:10.0,.
			ret.append("#EXTINF:" + it.duration_ + "," + lineEndFlag);
			ret.append(it.url_ + lineEndFlag);
		}
		if (!bIsLive_)	{
		    ret.append("#EXT-X-ENDLIST");
		}
		return ret.toString();
	}

	// 打印m3u8 ts文件内容,用于调试
	public void print() {
		Log.i(TAG,"==#EXTM3U");
		Iterator<Item> iter = list_.iterator();
		while (iter.hasNext()) {
			Item it = iter.next();
			// Unlike toString, every numbered segment logs its own media sequence line.
			if (it.sequence_ != -1) {
				Log.i(TAG,"#EXT-X-MEDIA-SEQUENCE:" + it.sequence_);
			}
			Log.i(TAG,"==#EXTINF:" + it.duration_ + ",");
			Log.i(TAG,it.url_);
		}
		if(!bIsLive_)
		{
			Log.i(TAG,"==#EXT-X-ENDLIST");
		}
	}
	
    /**
     * Returns url cut at its first '?'; null or empty input gives an empty string.
     */
    public static String GetBasesUrl(String url)
    {
    	String ret = "";
    	if(url ==null || url.equals("")) 
    	{
    		return ret;
    	}
    	int endPos = url.indexOf("?");
    	if(endPos == -1)
    	{
    		ret = url;
    	}
    	else
    	{
    		ret = url.substring(0,endPos);
    	}
    	return ret;
    }
	
}
