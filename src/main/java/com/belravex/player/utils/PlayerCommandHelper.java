/*
 * Moves player commands onto a dedicated daemon HandlerThread. Public methods pack their arguments
 * into Messages, and EventHandler runs the matching WappedPlayerCommand method on that thread in
 * arrival order. Several entry points first remove queued commands that their own command
 * supersedes, so a new source, stop or destroy is not preceded by stale pause, resume or seek
 * work. After doDestroy the looper quits, so commands sent later are not run.
 */
package com.belravex.player.utils;

import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class PlayerCommandHelper  {
	private static final String TAG = "PlayerCommandHelper";
	static final int EVENT_SETDATASOURCE = 0;
	static final int EVENT_RESUME = 1;
	static final int EVENT_PAUSE = 2;
	static final int EVENT_SEEK = 3;
	static final int EVENT_STOP = 4;
	static final int EVENT_DESTROY = 5;


	private static final String KEY_URL = "key-url";
	private static final String KEY_USE_AGENT = "key-agent";
	private static final String KEY_OFFSET = "key-offset";

	private WappedPlayerCommand realCommand;
	private HandlerThread mHandlerThread;
	private EventHandler mEventHandler;

	/**
	 * If getOwner returns null, the message is logged and dropped.
	 */
	private static class EventHandler extends
			WeakHandler<PlayerCommandHelper> {

		public EventHandler(PlayerCommandHelper owner, Looper l) {
			super(owner, l);
		}

		@Override
		public void handleMessage(Message msg) {
			PlayerCommandHelper owner = getOwner();
			if (owner == null) {
				Log.e(TAG, "owner is null");
				return;
		    }
					
			// realCommand is read when the message is handled, so a command queued before
			// setRealCommand runs on the newer target.
			switch (msg.what) {
			case EVENT_SETDATASOURCE:
				owner.realCommand.doSetDataSourceAndPlay(msg.getData().getString(
						KEY_URL), msg.getData().getBoolean(KEY_USE_AGENT), msg
						.getData().getLong(KEY_OFFSET));
				break;
			case EVENT_RESUME:
				owner.realCommand.doResume();
				break;
			case EVENT_PAUSE:
				owner.realCommand.doPause();
				break;
			case EVENT_STOP:
				owner.realCommand.doStop();
				break;
			case EVENT_SEEK:
				owner.realCommand.doSetTime(msg.getData().getLong(KEY_OFFSET));
				break;
			case EVENT_DESTROY:
				owner.realCommand.doDestroy();
				// Quitting the looper ends the HandlerThread and discards any messages still
				// queued behind this one.
				owner.mHandlerThread.getLooper().quit();
			default:
				break;
			}
		}
	};

	public PlayerCommandHelper(String name,
			WappedPlayerCommand realCommand) {
		this.realCommand = realCommand;
		mHandlerThread = new HandlerThread(name);
		// As a daemon, this thread does not on its own keep the process's JVM alive.
		mHandlerThread.setDaemon(true);
		mHandlerThread.start();
		// getLooper waits until the started thread has prepared its looper, so start must come
		// first.
		mEventHandler = new EventHandler(this, mHandlerThread.getLooper());
	}
	
	public void setRealCommand(WappedPlayerCommand realCommand) {
		this.realCommand = realCommand;
	}

	public void setDataSourceAndPlay(String url, boolean useAgent, long offset) {
		// Drops queued set-source, resume, pause and seek commands. A queued stop is kept and
		// still runs before the new source.
		if (mEventHandler.hasMessages(EVENT_SETDATASOURCE))
			mEventHandler.removeMessages(EVENT_SETDATASOURCE);
		if (mEventHandler.hasMessages(EVENT_RESUME))
			mEventHandler.removeMessages(EVENT_RESUME);
		if (mEventHandler.hasMessages(EVENT_PAUSE))
			mEventHandler.removeMessages(EVENT_PAUSE);
		if (mEventHandler.hasMessages(EVENT_SEEK))
			mEventHandler.removeMessages(EVENT_SEEK);

		Bundle b = new Bundle();
		b.putString(KEY_URL, url);
		b.putBoolean(KEY_USE_AGENT, useAgent);
		b.putLong(KEY_OFFSET, offset);

		Message msg = Message.obtain();
		msg.what = EVENT_SETDATASOURCE;
		msg.setData(b);
		mEventHandler.sendMessage(msg);
	}

	public void stop() {
		if (mEventHandler.hasMessages(EVENT_SETDATASOURCE))
			mEventHandler.removeMessages(EVENT_SETDATASOURCE);
		if (mEventHandler.hasMessages(EVENT_RESUME))
			mEventHandler.removeMessages(EVENT_RESUME);
		if (mEventHandler.hasMessages(EVENT_PAUSE))
			mEventHandler.removeMessages(EVENT_PAUSE);
		if (mEventHandler.hasMessages(EVENT_SEEK))
			mEventHandler.removeMessages(EVENT_SEEK);
		// Any queued stop is replaced, leaving one stop at the tail. A queued destroy is not
		// removed and stays ahead of it.
		if (mEventHandler.hasMessages(EVENT_STOP))
			mEventHandler.removeMessages(EVENT_STOP);
		mEventHandler.sendEmptyMessage(EVENT_STOP);
	}

	/**
	 * Nothing is removed here, so repeated resume or pause calls queue repeated commands in order.
	 */
	public void resume() {
		mEventHandler.sendEmptyMessage(EVENT_RESUME);
	}

	public void pause() {
		mEventHandler.sendEmptyMessage(EVENT_PAUSE);
	}

	public void setTime(long time) {
		// An offset of exactly 0 is sent as 1000: setTime(0) makes doSetTime receive 1000. Seeks
		// are not deduplicated.
		if (time == 0)
			time = 1000;
		Bundle bundle = new Bundle();
		bundle.putLong(KEY_OFFSET, time);
		Message msg = Message.obtain();
		msg.what = EVENT_SEEK;
		msg.setData(bundle);
		mEventHandler.sendMessage(msg);
	}

	/**
	 * Unlike stop, a queued stop is kept and runs before doDestroy.
	 */
	public void  destroy(){
		if (mEventHandler.hasMessages(EVENT_SETDATASOURCE))
			mEventHandler.removeMessages(EVENT_SETDATASOURCE);
		if (mEventHandler.hasMessages(EVENT_RESUME))
			mEventHandler.removeMessages(EVENT_RESUME);
		if (mEventHandler.hasMessages(EVENT_PAUSE))
			mEventHandler.removeMessages(EVENT_PAUSE);
		if (mEventHandler.hasMessages(EVENT_SEEK))
			mEventHandler.removeMessages(EVENT_SEEK);
		mEventHandler.sendEmptyMessage(EVENT_DESTROY);
	}

	/**
	 * Implemented by the player. Each method is called on the helper's HandlerThread, not on the
	 * caller's thread.
	 */
	public interface WappedPlayerCommand {
		public void doSetDataSourceAndPlay(String url, boolean useAgent,
				long offset);

		public void doResume();

		public void doPause();

		public void doSetTime(long time);

		public void doStop();
		
		public void doDestroy();
	}
}
