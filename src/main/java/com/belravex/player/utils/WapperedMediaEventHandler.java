/*
 * Wraps a MediaEventCallback so events can be moved to another thread. When the subclass's
 * postFromThread returns true, each event is posted as a Message to the handler built in the
 * constructor and delivered to the wrapped callback there. Otherwise it is passed straight through
 * on the calling thread.
 */
package com.belravex.player.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belravex.player.core.MediaEventCallback;

public abstract class WapperedMediaEventHandler  implements MediaEventCallback {
	private MediaEventCallback wapperedEventCallback = null;
	Handler videoEventHandler = null;
	
	public WapperedMediaEventHandler(MediaEventCallback eventCallback) {
		wapperedEventCallback = eventCallback;
		videoEventHandler = new VideoPlayerEvnetHandler(this);
	}
	
	static class VideoPlayerEvnetHandler extends WeakHandler<WapperedMediaEventHandler>{
		public VideoPlayerEvnetHandler(WapperedMediaEventHandler owner) {
			super(owner);
		}
		
		@Override
		public void handleMessage(Message msg) {
			WapperedMediaEventHandler owner = getOwner();
			// Events queued after the wrapper is gone are dropped.
			if(owner == null) return;
			owner.wapperedEventCallback.onPlayEvent(msg.what, msg.getData());
		}
	};
	
	@Override
	public void onPlayEvent(int eventType, Bundle bundle) {
		if( postFromThread()){
			// With no handler the event is dropped, not passed through.
			if(videoEventHandler != null){
				// After sendEmptyMessage, getData on the receiving side returns an empty Bundle
				// rather than null. So the callback sees a null bundle only on the direct path.
				if (bundle == null)
					videoEventHandler.sendEmptyMessage(eventType);
				else {
					Message msg = Message.obtain();
					msg.what = eventType;
					msg.setData(bundle);
					videoEventHandler.sendMessage(msg);
				}
			}
		} else {
			wapperedEventCallback.onPlayEvent(eventType, bundle);
		}
	}
	
	public abstract boolean postFromThread();

}
