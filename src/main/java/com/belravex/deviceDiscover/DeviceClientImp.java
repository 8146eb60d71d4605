/*
 * Discovers devices on the local network. A receiver thread reads text from the SSDPSocket and
 * keeps only alive messages that parse as DeviceInfo. It posts them to a HandlerThread that owns
 * devList, keyed by device name plus access URL. Each new entry is reported to the callback and
 * gets a liveness check every devLive_timeOut seconds; the check runs on the cached pool through
 * DeviceItem.checkMyLive, which posts back either another refresh or a removal. search() replays
 * known devices or restarts when none are known, then starts a search broadcast repeated every
 * search_timeOut seconds. start must run before stop, since stop releases the multicast lock that
 * start acquires.
 */
package com.belravex.deviceDiscover;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.belravex.deviceDiscover.ssdp.SSDPAliveMsg;
import com.belravex.deviceDiscover.ssdp.SSDPSearchMsg;
import com.belravex.deviceDiscover.ssdp.SSDPSocket;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DeviceClientImp implements Runnable, IDeviceClient{
	
	private final String TAG = "DeviceClientImp";
	/**
	 * Written only on the handler thread; the synchronized blocks keep search() on a caller thread
	 * from iterating while an entry is added or removed.
	 */
	HashMap<String, DeviceItem> devList = new HashMap<String, DeviceItem>();
	volatile boolean bRunning = false; 

	Context myContext = null; 
	Thread thread;
	SSDPSearchMsg mySearchMsg = null;
	private WifiManager.MulticastLock  multicastLock;
	SSDPSocket mySock = null;
	HandlerThread myThread = null;
	MyHandler myHandler = null;

	public static final int MSG_ADDDEV = 1;
	public static final int MSG_REMOVEDEV = 2;
	public static final int MSG_REFSHDEV = 3;
	public static final int MSG_SEARCHDEV = 4;
	
	public static final long DEVLIVE_TIMEOUT = 10;
	public static final long SEARCH_TIMEOUT = 5;
	/**
	 * Static, so every instance and DeviceItem share these values; they are seconds, multiplied by
	 * 1000 when messages are delayed, e.g. 10 gives 10000 ms.
	 */
	static long devLive_timeOut = DEVLIVE_TIMEOUT;
	static long search_timeOut = SEARCH_TIMEOUT;

	IStateChageCb myCb = null;
	ExecutorService pool;
	
	public static long getDevLive_timeOut() {
		return devLive_timeOut;
	}

	/**
	 * Instance setter that writes the shared static field, so it affects every client and only
	 * refreshes scheduled afterwards, not ones already queued.
	 */
	public void setDevLive_timeOut(long devLive_timeOut) {
		DeviceClientImp.devLive_timeOut = devLive_timeOut;
	}

	public static long getSearch_timeOut() {
		return search_timeOut;
	}

	public void setSearch_timeOut(long search_timeOut) {
		DeviceClientImp.search_timeOut = search_timeOut;
	}

	public void setTimeout(long _searchTimeout , long _devLiveTimeOut)
	{
		this.setDevLive_timeOut(_devLiveTimeOut) ;
		this.setSearch_timeOut(_searchTimeout) ;
	}
	

	public DeviceClientImp() {
		super();
		mySearchMsg = new SSDPSearchMsg();
		myThread = new HandlerThread(TAG);
		myThread.start();
		myHandler = new MyHandler(myThread.getLooper());
	}

	@Override
	public void setStateChageCb(IStateChageCb cb)
	{
		myCb = cb;
	}
	
	@Override
	public void start(Context c) {
		myContext = c;
		allowMulticast(myContext);
		// Pool threads run the blocking HTTP liveness probes, so the handler thread does not wait
		// on the network for them.
		pool = Executors.newCachedThreadPool(new ThreadFactory() {
	          @Override
	          public Thread newThread(Runnable r) {
	            return new Thread(r, "DeviceClientImp_Pool_" + hashCode());
	          }
	        });
		try {
			bRunning = true;
			// A socket failure is only printed; no receiver thread is started in that case.
			mySock = new SSDPSocket();
			thread = new Thread( this);  
			thread.start(); 
		} catch (Exception e) {
			e.printStackTrace();			
		}	
	}

	@Override
	public void stop() {
		// Dropping pending refresh and search messages first stops new probes and sends; closing
		// the socket then makes the blocked receiveText throw, so run() sees bRunning false and
		// exits before the join.
		myHandler.removeMessages(MSG_REFSHDEV);
		myHandler.removeMessages(MSG_SEARCHDEV);
		bRunning = false;
		if(mySock != null) {
			mySock.close();
		}
		try {
			if(thread != null)
                thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		multicastLock.release();
	}

	/**
	 * Quitting the old HandlerThread discards every message still queued on its looper; a new
	 * thread and handler replace it before start reopens the socket with the saved Context.
	 */
	private void restart() {
		stop();
		myThread.quit();
		myThread = new HandlerThread(TAG);
		myThread.start();
		myHandler = new MyHandler(myThread.getLooper());
		start(myContext);
	}
	
	/**
	 * With an empty devList the socket and threads are rebuilt; otherwise each cached device is
	 * reported to the callback again, so the callback can see the same device more than once.
	 * Either way one search broadcast is queued, and MSG_SEARCHDEV keeps re-queuing itself.
	 */
	public void search()
	{
		Log.i(TAG,"search start ========");
		if(devList.size() == 0) {
			restart();
		} else {
			synchronized (devList) {
				for (String key:devList.keySet()) {
					if(myCb != null)
						myCb.deviceAdd(devList.get(key).getDeviceInfo());
				}
			}
		}
		myHandler.sendEmptyMessage(MSG_SEARCHDEV);
		Log.i(TAG,"search end ===========");
	}
	
	private void allowMulticast(Context c) {
	    WifiManager wifiManager=(WifiManager)c.getSystemService(Context.WIFI_SERVICE);        
	    multicastLock=wifiManager.createMulticastLock("multicast.test");        
	    multicastLock.acquire();
	}
	
	@Override
	public void run() {
		Log.i(TAG,"run----------------------------------------------------");
		// receiveText blocks, so bRunning is rechecked only after a packet or an IOException.
		while(bRunning) {
			if(mySock != null) {
				try {
				   String result = mySock.receiveText();
				   if(SSDPAliveMsg.isAliveMsg(result)) {
					   DeviceInfo dev = DeviceInfo.fromJson(result);
					   // Alive messages whose text is not valid JSON are skipped.
					   if(dev == null) continue;
					    Message msg = myHandler.obtainMessage();
					    msg.what = MSG_ADDDEV;
					    msg.obj = dev;
					    myHandler.sendMessage(msg);
					}
				} catch (IOException e) {
					// An IOException after stop comes from the closed socket and is only logged.
					if(bRunning == false)                   
						Log.i(TAG,"====> IOException by stop");
					else
	                    e.printStackTrace();
				}
			}
		} // end while 
		Log.i(TAG,"end while----------------------------------------------------");
	}

	static final int UDP_TRYCOUNT = 1;
	public class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Duplicate keys are ignored, so repeated alive messages neither notify again nor
			// start another refresh chain. For example, name Cam and access URL u1 give key Camu1,
			// and DeviceItem rebuilds the same key for its replies.
			case MSG_ADDDEV: {
				DeviceInfo dev = (DeviceInfo) msg.obj;
				String key = dev == null ? null : dev.getDeviceName() + dev.getDeviceAccessUrl();
				if (dev != null && !devList.containsKey(key)) {
					DeviceItem devItem = new DeviceItem(dev);
					synchronized (devList) {
						devList.put(key, devItem);
					}
					if(myCb != null)
					    myCb.deviceAdd(dev);
					Message message = myHandler.obtainMessage();
					message.what = MSG_REFSHDEV;
					message.obj = key;
					myHandler.sendMessageDelayed(message, devLive_timeOut * 1000);
				}
			}
				break;

			case MSG_REMOVEDEV:
				String key = (String) msg.obj;
				if (key != null) {
					DeviceItem devItem = devList.get(key);
					if (devItem != null) {
						synchronized (devList) {
							devList.remove(key);
						}
						if(myCb != null)
						   myCb.deviceRemove(devItem.getDeviceInfo());
					}
				}
				break;
			// The probe runs on the pool, and checkMyLive posts the next MSG_REFSHDEV or an
			// MSG_REMOVEDEV back to this handler. A key that was already removed ends the chain
			// here.
			case MSG_REFSHDEV: {
				key = (String) msg.obj;
				if (key != null) {
					DeviceItem devItem = devList.get(key);
					if (devItem != null) {
						pool.execute(new Runnable() {
							@Override
							public void run() {
								devItem.checkMyLive(myHandler);
							}
						});

					}
				}
			}
				break;
			// Sends UDP_TRYCOUNT search messages, sleeping 100 ms on this handler thread after
			// each. It then clears any extra queued search so only one repeating chain exists;
			// with search_timeOut 5, the next send comes 5000 ms later.
			case MSG_SEARCHDEV: {
				for (int i = 0; i < UDP_TRYCOUNT; i++) {
					try {
						if (mySock != null)
							mySock.send(mySearchMsg.toString());
						Thread.sleep(100);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}// for
				if (myHandler.hasMessages(MSG_SEARCHDEV)) {
					myHandler.removeMessages(MSG_SEARCHDEV);
				}
				myHandler.sendEmptyMessageDelayed(MSG_SEARCHDEV, search_timeOut * 1000);
				break;
			}
			default:
				break;
			}
		}
	}

	  
	  
}
