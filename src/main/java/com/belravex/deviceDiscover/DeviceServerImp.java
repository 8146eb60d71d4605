/*
 * Advertises one local device. start builds alive and quit messages from the given DeviceInfo,
 * takes a multicast lock and starts a receiver thread. Each search message received is passed as
 * raw text to the callback on the handler thread and answered by broadcasting the alive message.
 * stop sends the quit message from a helper thread, closes the socket so the blocked receiver
 * exits, joins the receiver and quits the handler thread; the next start recreates that thread.
 */
package com.belravex.deviceDiscover;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.belravex.deviceDiscover.ssdp.SSDPAliveMsg;
import com.belravex.deviceDiscover.ssdp.SSDPQuitMsg;
import com.belravex.deviceDiscover.ssdp.SSDPSearchMsg;
import com.belravex.deviceDiscover.ssdp.SSDPSocket;

import java.io.IOException;

public class DeviceServerImp implements IDeviceServer, Runnable {

	private final String TAG = "DeviceServerImp";
	HandlerThread myThread = null;
	MyHandler myHandler = null;
	IStateChageCb myCb = null;

	/**
	 * Written by start and stop on the caller's thread and read by the receiver loop, hence
	 * volatile.
	 */
	volatile boolean bRunning = false;
	Context myContext = null;
	SSDPAliveMsg myAliveMsg = null;
	SSDPQuitMsg myByebyeMsg = null;	
	private final int MSG_ADDDEV = 1;
	private final int MSG_REMOVEDEV = 2;
    Thread thread;
	SSDPSocket mySock = null; 
	private WifiManager.MulticastLock  multicastLock;
	static final int UDP_TRYCOUNT = 2;
	
	public DeviceServerImp() {
		super();
		//設置工作線程
		myThread = new HandlerThread(TAG);
		myThread.start();
		myHandler = new MyHandler(myThread.getLooper());
	}
	
	   private class MyHandler extends Handler {
	        public MyHandler(Looper looper) {
	            super(looper);
	        }
	                                                                                                                
	        /**
	         * Runs on the handler thread, so callbacks never run on the receiver thread; messages
	         * that arrive while no callback is set are dropped.
	         */
	        public void handleMessage(Message msg) {
	        	if(myCb != null) {
	        		if(msg.what == MSG_ADDDEV) 
	        		    myCb.deviceAdd( (String)msg.obj);
	        		else if(msg.what == MSG_REMOVEDEV) 
	        		    myCb.deviceRemove((String)msg.obj); 
	        	}
	        }
	    }
	
	@Override
	public void setStateChageCb(IStateChageCb cb) {
		myCb = cb;
	}

	@Override
	public void start(Context c, DeviceInfo devInfo) {
		myContext = c;
		// stop sets myThread to null, so a start after stop needs a fresh handler thread; the
		// first start uses the one from the constructor.
		if (myThread == null) {
			myThread = new HandlerThread(TAG);
			myThread.start();
			myHandler = new MyHandler(myThread.getLooper());
		}
		myAliveMsg = new SSDPAliveMsg(devInfo.getDeviceName(), devInfo.getDeviceIp(), devInfo.getDeviceAccessUrl());
		myByebyeMsg = new SSDPQuitMsg();
		allowMulticast(myContext);
		try {
			bRunning = true;
			mySock = new SSDPSocket();
			thread = new Thread( this);  
			thread.start();
		} catch (Exception e) {
			// On socket failure the flag and lock are reset, so a later stop returns at once.
			e.printStackTrace();
			bRunning = false;
			multicastLock.release();
		}	
	}

	
	@Override
	public void stop() {
		// Makes repeated stop calls, or stop after a failed start, return without touching the
		// socket.
		if (!bRunning)
			return;
		bRunning = false;
		// The quit broadcast and the close run on a helper thread in that order; the join below
		// waits until the close makes receiveText throw and run() sees bRunning false.
		new Thread(new Runnable(){
			@Override
			public void run() {
				broadcastMyQuitMsg();
				mySock.close();
			}
		}).start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		myThread.quit();
		myThread = null;
		multicastLock.release();
	}
	
	
	private void allowMulticast(Context c) {
	    WifiManager wifiManager=(WifiManager)c.getSystemService(Context.WIFI_SERVICE);        
	    multicastLock=wifiManager.createMulticastLock("multicast.test");        
	    multicastLock.acquire();
	}
	
	
	@Override
	public void run() {
		while(bRunning)	{
			try {
				// Blocks until a packet arrives or the socket is closed; text that is not a search
				// message is ignored.
				String result = mySock.receiveText();
				if(result != null && SSDPSearchMsg.isSearchMsg(result)) {
					sendMsg(MSG_ADDDEV, result);
					broadcastMyAliveMsg();
				}
				
			} catch (IOException e) {
				// An IOException after stop is expected from the closed socket and stays silent.
				if(bRunning)
				    e.printStackTrace();
			}
		} // end while 
	}
	
	private void broadcastMyAliveMsg()  {
		// Sends the alive message UDP_TRYCOUNT times back to back; a failed send is printed and
		// the next try still runs.
		for(int i=0; i< UDP_TRYCOUNT; i++) {
		    try {
			    mySock.send(myAliveMsg.toString());
		    } catch (IOException e) {
			    e.printStackTrace();
		    } 
		}
	}
	

	private void broadcastMyQuitMsg() {
		for(int i=0; i< UDP_TRYCOUNT; i++) {
		    try {
		    	mySock.send(myByebyeMsg.toString());
			    Thread.sleep(100);
		    } catch (IOException e) {
			    e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Hands the message to the handler thread, where handleMessage invokes the callback.
	 */
	private void sendMsg(int msgWhat, String msgObj) {
	    Message msg = myHandler.obtainMessage();
	    msg.what = msgWhat;
	    msg.obj = msgObj;
	    myHandler.sendMessage(msg);
	}
}
