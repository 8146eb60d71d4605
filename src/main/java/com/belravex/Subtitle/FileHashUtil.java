/*
 * Computes a fingerprint for a remote file by downloading four 4096-byte ranges over HTTP on
 * parallel threads, hashing each range with MD5Util and joining the four hashes with semicolons.
 * getHashFromBCS clears the shared slot array, resets the countdown and starts one BCSHashThread
 * per range. Each thread stores its hash in its own slot and decrements the countdown under
 * SyncObj. The thread that brings the count to zero calls notifyListener. Calls must not overlap,
 * because every run resets the same array and counter.
 */
package com.belravex.Subtitle;

import android.util.Log;

import com.belravex.player.utils.MD5Util;
import com.quadarix.config.HostSetting;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

class FileHashUtil {
	private final static String TAG = "FileHashUtil";
	/**
	 * One MD5 string per range, indexed by thread index; null means that range failed.
	 */
	private String[] hashList = new String[4];
	private Object SyncObj = new Object();
	/**
	 * Threads still running in the current run, read and changed only under SyncObj.
	 */
	private int targets = 4;
	private OnHashResultListener mOnHashResultListener = null;
					
	FileHashUtil(OnHashResultListener ls){
		mOnHashResultListener = ls;
	}

	public interface OnHashResultListener {
		public void onHashResult(String path, String hash);
	}
	
	/**
	 * Runs once all four threads have finished and builds "h0;h1;h2;h3"; the first null slot makes
	 * it report null instead.
	 */
	private void notifyListener(String path){
		if(mOnHashResultListener != null){
			String hash = "";
			
			for(int i = 0; i < 4; i++){
				if(hashList[i] == null){
					Log.d(TAG, "get hash failed");
					mOnHashResultListener.onHashResult(path, null);					
					return;
				}
				hash = hash + hashList[i];
				if(i < 3)
					hash = hash + ";";
			}
			
			mOnHashResultListener.onHashResult(path, hash);
		}
		return;
	}
	
	public void getHashFromBCS(String access_token, String path, long length){
		String longpath = path;
		try{
			longpath = URLEncoder.encode(path, "UTF-8");
		}catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = "https://d.pcs.baidu.com/rest/2.0/pcs/file?method=download&access_token=" + 
				access_token + "&path=" + longpath;
		Log.d(TAG, "BCS download path is"  + longpath);
		// The last range starts at length - 8192, so a shorter file would give a negative offset.
		if(length < 8192)
		{
			Log.e(TAG, "length is too short:" + longpath);
			if(mOnHashResultListener != null)
				mOnHashResultListener.onHashResult(path, null);
			return;
		}
		// Slots are filled out of offset order. For length 30000 they are 4096, 20000, 10000 and
		// 21808, and each range covers start to start + 4095.
		long[] startlist = new long[4];
		startlist[3] = length - 8192;
		startlist[2] = length/3;
		startlist[1] = 2 * (length/3);
		startlist[0] = 4096;
		
		synchronized(SyncObj){
			targets = 4;
		}
		// Each slot is cleared before its thread starts, so a failed range reads as null.
		for(int i = 0; i < 4; i++){
			hashList[i] = null;
			BCSHashThread thread = new BCSHashThread(i,startlist[i], startlist[i] + 4096 - 1 , url, path);
			thread.start();
		}
		
	}
	
	private class BCSHashThread extends Thread {
		private int index;
		private long startPos;
		private long endPos;
		private String urlstr;
		private String path;
		
		BCSHashThread(int index, long startPos,long endPos, String urlstr, String path){
			this.index = index;
			this.startPos = startPos;
			this.endPos = endPos;
			this.urlstr = urlstr;
			this.path = path;
		}

		public void run() {
			HttpURLConnection urlConn = null;
			InputStream inputStream = null;
			try {
				URL connUrl = new URL(HostSetting.map(urlstr));
				// follow redirects manually so the Range header is kept
				while(true)
				{
					urlConn = (HttpURLConnection) connUrl.openConnection();
					urlConn.setConnectTimeout(5000);
					urlConn.setReadTimeout(5000);
					
					urlConn.setRequestMethod("GET");
					urlConn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
					// Only 302 is followed. The Location URL is opened again with the same Range
					// header, and any other status ends the loop.
					if(urlConn.getResponseCode() == 302)
					{
						connUrl = new URL(urlConn.getHeaderField("Location"));
						urlConn.disconnect();
					}
					else
						break;
				}
		
				inputStream = urlConn.getInputStream();
				byte[] bytes = new byte[4096];
				int length = 0;
				int n;
				// Reads until the buffer is full or the stream ends. A short read leaves the tail
				// zeroed, and the whole 4096-byte array is still hashed.
				while(length < bytes.length && (n = inputStream.read(bytes, length, bytes.length - length)) > 0)
					length += n;
				Log.d(TAG, "index " + index  + " length " + length);
				String md5 = MD5Util.getMD5String(bytes);
				hashList[index] = md5;
			} catch (Exception e) {
				Log.w(TAG, "index " + index + " exception " + e.toString());
				e.printStackTrace();
			} finally {
				try {
					// The countdown is in finally so failed threads count too; without it the
					// listener would never fire after an error.
					synchronized(SyncObj){
						targets--;
						if(targets == 0)
							notifyListener(path);
							
					}
					if(inputStream != null)
						inputStream.close();
					if(urlConn != null)
						urlConn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
	
}
