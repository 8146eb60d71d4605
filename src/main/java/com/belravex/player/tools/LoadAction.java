/*
 * Watchdog for loading. A background thread polls every 500 ms and fires TimeoutCallback once when
 * an armed deadline passes. startLoad arms it with a deadline, setActionStop disarms it, and
 * unInit disarms it, ends the polling loop and drops the callback. The thread starts in the
 * constructor, so each instance owns one running thread until unInit.
 */
package com.belravex.player.tools;

import com.belravex.agent.utils.AgentLog;

 public class LoadAction {
		 private static final String TAG = "LoadAction";
		 public static long STARTPLAY_TIMEOUT=45;
		 public static long PLAYING_TIMEOUT=60;
		    private LoadThread loadthread=null;			 
			private TimeoutCallback timeoutCallback;				    
			public int PERCENTAGE=0;
			public LoadAction(TimeoutCallback tCallback){
				timeoutCallback=tCallback;
				loadthread=new LoadThread();
			    loadthread.start();
			}
			
			public void setActionStop(){			
				loadthread.stopLoad();					
			}
													
			public void unInit(){
				loadthread.stopLoad();
				// The loop sees the flag on its next pass, up to 500 ms later.
				loadthread.quiteThread();
				timeoutCallback=null;
			}
			
			/**
			 * time is in milliseconds from now. For example, startLoad(3000) at moment t fires on
			 * the first poll after t+3000, up to about 500 ms late.
			 */
			public void startLoad(long time) {
				AgentLog.i(TAG, "startLoad time:"+time);
				loadthread.startLoad(System.currentTimeMillis() + time);
			}
			
			
			private class LoadThread extends Thread{	
				private boolean quiteFlag = false;
				private boolean loadFlag = false;
				private long targetTime;
				private Object syncObj = new Object();
				
				LoadThread(){
					super.setName("LoadAction_LoadThread");
				}
				
				public void quiteThread(){
					quiteFlag = true;
				}
				
				public void startLoad(long target) {
					synchronized (syncObj) {
						loadFlag = true;
						targetTime = target;
					}
				}
				
				public void stopLoad() {
					synchronized (syncObj) {
						loadFlag = false;
						targetTime = -1;
					}
				}
				
				@Override
				public void run() {
					while (quiteFlag == false) {
						synchronized (syncObj) {
							// Flag and deadline are read together under syncObj. Clearing loadFlag
							// after firing means one arming gives at most one callback.
							if (loadFlag && System.currentTimeMillis() > targetTime) {
								AgentLog.i(TAG, "LoadThread  --------------- timeOut");
								if(timeoutCallback!=null)
								timeoutCallback.loadTimeoutCallback();
								loadFlag = false;
								}
							}
							
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}

			public interface TimeoutCallback{
				    public void loadTimeoutCallback();
				}
	}
