/*
 * Reads playlist text from input streams and merges a freshly fetched segment list into the
 * segments already seen.
 */
package com.belravex.player.m3u8;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

// M3u8辅助函数
public class M3u8Util {
	static final String TAG = "M3u8Util";
	
	// 获取字符串
	public static String GetStringFromStream(String headString,InputStream in) {
		StringBuffer ret = new StringBuffer();
		ret.append("");
        if(headString!=null) {
            ret.append(headString);
        }

		// Reads in 512 KiB chunks until end of stream or the first IOException. Each chunk is
		// decoded on its own with the platform default charset, and the stream is left open.
		int needRead = 0x80000;
		byte [] buffer1 = new byte[needRead];
		int readed=0;
	    while(readed != -1)
	    {
			try {
				readed = in.read(buffer1,0,needRead);
				if(readed != -1) 
				{
					String subContent = new String(buffer1,0,readed);
					ret.append(subContent);
				}				
			} catch (IOException e) {
				e.printStackTrace();
				readed = -1;
			}
	    }
	    return ret.toString();
	}
	
	// 获取字符串
	public static String GetStringFromStream(InputStream in,long timeOut) {
		Log.i(TAG, "getM3u8FromStream ");
		StringBuffer ret = new StringBuffer();
		int needRead = 0x80000;
		byte [] buffer = new byte[needRead];
		int readed=0;
		long curTime = System.currentTimeMillis();
		// timeOut is in seconds. The deadline is checked only between reads, so a blocked read is
		// not cut short; once the deadline passes, text read so far is dropped and an empty string
		// is returned.
		long timeOut_ms = curTime + timeOut * 1000;
	    while(readed != -1)
	    {
	    	if(curTime > timeOut_ms) {
	    		Log.i(TAG,"getM3u8FromStream  timeOut! ");
	    		ret.delete(0, ret.length());
	    		break;
	    	}
			try {
				readed = in.read(buffer,0,needRead);
				if(readed != -1 && readed > 0)
				{
				    String subContent = new String(buffer,0,readed);
					ret.append(subContent);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			curTime = System.currentTimeMillis();
	    }
	    Log.i(TAG, "getM3u8FromStream  end ");
	    return ret.toString();
	}

	// 筛选相同部分
	public static void PickSame(M3u8Info newInfo, M3u8Info oldInfo)
	{
		// Walks a copy so that removing from newInfo does not shift the indices being read.
		// Afterwards newInfo keeps only the segments oldInfo did not know, and oldInfo has gained
		// those without sequence numbers.
		M3u8Info newInfo1 = newInfo.Clone();
		int size = newInfo1.m3u8Url_.list_.size();
		for(int i = 0;i<size;i++)
		{
			String url_My = newInfo1.m3u8Url_.list_.get(i).url_;
			double duration_My = newInfo1.m3u8Url_.list_.get(i).duration_;
			if(oldInfo.m3u8Url_.HasItem(url_My,duration_My))
			{
				newInfo.m3u8Url_.RemoveItem(url_My);
			}
			else
			{
				oldInfo.m3u8Url_.AddItem(url_My,duration_My);
			}
		}
		
		Log.i(TAG,"PickSame size:" + newInfo.m3u8Url_.list_.size()+"; duration:"+newInfo.m3u8Url_.allDuration_);
	}
}
