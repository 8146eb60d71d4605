/*
 * Runs one DetectorThread per URL in parallel and reduces their answers. The first connectable URL
 * to report goes to the listener; null goes out when the list is empty or every URL has failed.
 * feedback is synchronized so the counters stay consistent across worker threads, and after
 * cancleCheck later answers are ignored.
 */
package com.belravex.player.tools;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

class UrlDecector {
	ConnectionDetector.NotifyInterface resultItf;
	ArrayList<String> urlList;
	private boolean cancleFlag = false;
	private int urlToCheck = 0;
	private int connectableUrl = 0; 

	UrlDecector(ConnectionDetector.NotifyInterface notifyItf, ArrayList<String> urlList){
		this.resultItf = notifyItf;
		this.urlList = urlList;
	}
	
	public void startCheck(){
		urlToCheck = urlList.size();
		connectableUrl = 0;
		if (urlToCheck == 0) {
			resultItf.notifyDetectResult(null);
			return;
		}
		Iterator<String> iterator = urlList.iterator();
		while(iterator.hasNext()){
			String url = iterator.next();
			DetectorThread thread=new DetectorThread(this, url);
			thread.start();
		}
	}
	public void cancleCheck(){
		synchronized (this) {
			cancleFlag = true;
		}
	}
	
	public void feedback(String url, boolean isConnectAble){
		synchronized (this) {
			if (cancleFlag)
				return;
			
			urlToCheck --;
			if(isConnectAble){
				connectableUrl ++;
				// Only the first success notifies. Later successes are just counted, and any
				// success blocks the all-failed null.
				if(connectableUrl == 1){
					Log.d("URL", "first url is" + urlList.indexOf(url));
					resultItf.notifyDetectResult(url);
				}
			}
			
			if(urlToCheck == 0 && connectableUrl == 0){
				resultItf.notifyDetectResult(null);
			}
		}
	}
}
