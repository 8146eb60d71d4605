/*
 * Downloads every subtitle in a list at once, with one DownloadThread per entry writing to that
 * entry's fileName. Each thread records success in the matching entry's isReady and decrements a
 * countdown shared by the threads of that call. The thread that reaches zero calls the listener
 * once, on that worker thread, passing the first entry's bcsPath and the whole list.
 */
package com.belravex.Subtitle;

import android.util.Log;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

public class SubtitleDownloader {
	private final String TAG = "SubtitleManager";
	private DownloadResultListener mDownloadResultListener = null;
	private volatile int itemRemain = 0;
	private Vector<SubtitleInfo> downloadList = null;
	private String bcsPath = null;
	
	public SubtitleDownloader(DownloadResultListener listener){
		Log.d(TAG, "constructor of SubtitleDownloader");
		mDownloadResultListener = listener;
	}
	
	public void downloadSubtitle(Vector<SubtitleInfo> infoList, String videoPath)
	{
		if(infoList == null || infoList.size() <= 0)
			return;
		
		bcsPath = infoList.get(0).bcsPath;
		downloadList = infoList;
		itemRemain = infoList.size();
		// A new counter for each call, so threads from an earlier call count down their own batch
		// and not this one.
		AtomicInteger remain = new AtomicInteger(infoList.size());
		
		for(int i = 0; i < infoList.size(); ++i)
		{
			SubtitleInfo info = infoList.get(i);
			DownloadThread thread = new DownloadThread(info.downloadUrl,info.fileName);
			thread.list = infoList;
			thread.path = bcsPath;
			thread.remain = remain;
			thread.start();
		}
	}
	
	private class DownloadThread extends Thread {
		String url;
		String filename;
		Vector<SubtitleInfo> list;
		String path;
		AtomicInteger remain;
		DownloadThread(String url, String filename)
		{
			this.url = url;
			this.filename = filename;
		}
		public void run() {
			boolean ret = HttpUtils.downloadfile(url, filename);
			for(int i = 0; i < list.size(); ++i)
			{
				// Entries are matched by reference equality on the URL string, which works because
				// the thread received that same String object. When entries share one URL object,
				// only the first one is updated.
				if(list.get(i).downloadUrl == url){
					list.get(i).isReady = ret;
					break;
				}
			}
			
			boolean lastItem;
			synchronized(SubtitleDownloader.this){
				itemRemain--;
				lastItem = remain.decrementAndGet() == 0;
			}
			
			// decrementAndGet is atomic, so exactly one thread of the batch sees zero and calls
			// the listener.
			if(lastItem){
				mDownloadResultListener.onDownloadResult(path, list);
			}
		}
	}
	
	public interface DownloadResultListener {
		public void onDownloadResult(String bcsPath, Vector<SubtitleInfo> downloadList);
	}
	
}
