/*
 * Finds a reachable URL from a list by starting a new UrlDecector per request, cancelling the
 * previous one so only the newest check reports.
 */
package com.belravex.player.tools;

import java.util.ArrayList;

public class ConnectionDetector {
	private UrlDecector urlChecker = null;
	private NotifyInterface mNotifyInterface;
	public ConnectionDetector(NotifyInterface notifyItf) {
		mNotifyInterface = notifyItf;
	}
	
	public void checkUrlList(ArrayList<String> urlList){
		if(urlChecker != null){
			urlChecker.cancleCheck();
		}
		urlChecker = new UrlDecector(mNotifyInterface, urlList);
		urlChecker.startCheck();
	}
	
	public interface NotifyInterface{
		public void notifyDetectResult(String url);
	}
}
