package com.belravex.Subtitle;

import android.util.Log;

import java.util.Vector;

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
		
		for(int i = 0; i < infoList.size(); ++i)
		{
			SubtitleInfo info = infoList.get(i);
			DownloadThread thread = new DownloadThread(info.downloadUrl,info.fileName);
			thread.start();
		}
	}
	
	private class DownloadThread extends Thread {
		String url;
		String filename;
		DownloadThread(String url, String filename)
		{
			this.url = url;
			this.filename = filename;
		}
		public void run() {
			boolean ret = HttpUtils.downloadfile(url, filename);
			for(int i = 0; i < downloadList.size(); ++i)
			{
				if(downloadList.get(i).downloadUrl == url){
					downloadList.get(i).isReady = ret;
					break;
				}
			}
			
			boolean lastItem;
			synchronized(SubtitleDownloader.this){
				itemRemain--;
				lastItem = itemRemain == 0;
			}
			
			if(lastItem){
				mDownloadResultListener.onDownloadResult(bcsPath, downloadList);
			}
		}
	}
	
	public interface DownloadResultListener {
		public void onDownloadResult(String bcsPath, Vector<SubtitleInfo> downloadList);
	}
	
}
