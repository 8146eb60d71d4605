/*
 * Finds devices on the local IPv4 subnet that answer an HTTP ping, and reports them to a
 * DevicesListener as they appear and disappear. startSearch runs everything on one background
 * thread. First, init reads the address and prefix length and derives the host range. Then
 * fastSearchIp splits that range over parallel FirstSearchThreads, whose launch calls sort each
 * address by ARP entry, reachability and HTTP answer. After that, search repeats while
 * searchStatus stays SEARCH. Three lists, shared by these threads, hold found devices, live hosts
 * without the service, and silent addresses. The loops check searchStatus after each item, so
 * stopSearch or a network change ends the work at the next address.
 */
package com.belravex.arpdiscover;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicesDiscoverByArp {

	public static final String TAG = "newDevicesDiscoverTag";
	/**
	 * Values of searchStatus. SEARCH keeps the background loop running. AUTO_STOP (set by network
	 * changes or a missing address) and MANUAL_STOP (set by stopSearch()) make the scanning loops
	 * return at their next check.
	 */
	public static final int PREPARE = 0;
	public static final int AUTO_STOP = 1;
	public static final int MANUAL_STOP = 2;
	public static final int SEARCH = 3;

	/**
	 * Port counts passed to GetNetInfo.hasDevice. First contact tries one port, while rechecking a
	 * known device tries five ports before the device is counted as gone.
	 */
	public static final int FIRSTFLAG = 1;

	public static final int JUDGEFLAG = 5;
	/**
	 * Read by the worker threads and by NetStateCheck. NetStateCheck restarts a search only from
	 * AUTO_STOP, so a manual stop stays stopped.
	 */
	int searchStatus = PREPARE;
	Thread searchThread;
	private static DevicesDiscoverByArp instance;

	public Context context;
	private long ip_long;
	/**
	 * Inclusive host range set by setInfo. fastSearchIp advances network_start while handing out
	 * chunks, so each scan uses the range up and the next init recomputes it.
	 */
	private long network_start, network_end;
	private GetNetInfo net = null;
	/**
	 * Count of FirstSearchThreads that finished their whole range. fastSearchIp waits until it
	 * equals the number of threads started.
	 */
	private volatile int threadDone = 0;

	/**
	 * Addresses known to be live (they have an ARP entry or are reachable) but with no answering
	 * service.
	 */
	private LinkedList<Long> mUsedIps;
	/**
	 * Addresses with neither an ARP entry nor a reachability reply.
	 */
	private LinkedList<Long> mEmptyIps;
	private LinkedList<DevicesInfo> mDevicesInfos;

	private DevicesListener devicesListener;

	/**
	 * Registers a NetStateCheck for connectivity callbacks and starts the broadcast receiver, so
	 * losing and regaining Wi-Fi can stop and restart the search.
	 */
	private DevicesDiscoverByArp(Context context) {
		this.context = context;
		NetworkStateReceiver.regiestNetworkStateListener(new NetStateCheck(this));
		NetStateListener.startCheckNet(context);
	}

	/**
	 * Creates the single instance on the first call; later calls ignore their context argument.
	 */
	public static DevicesDiscoverByArp getInstance(Context context) {
		if (instance == null) {
			instance = new DevicesDiscoverByArp(context);
		}
		return instance;
	}

	public void setDevicesListener(DevicesListener l) {
		this.devicesListener = l;
	}

	/**
	 * GetNetInfo reports INITIP when neither a configured scan address nor an enabled Wi-Fi gives
	 * one. The search is then marked AUTO_STOP, so the loops exit at once and a later Wi-Fi event
	 * can restart it.
	 */
	private void init(Context context) {
		net = new GetNetInfo(context);
		if (GetNetInfo.INITIP.equals(net.ip)) {
			searchStatus = AUTO_STOP;
		} else {
			setInfo();
			searchStatus = SEARCH;
			threadDone = 0;
		}
	}

	public void startSearch() {
		// The thread starts with fresh lists, so devices from an earlier run are not kept.
		// fastSearchIp blocks until the first pass ends, and only then does the slower rechecking
		// loop begin.
		searchThread = new Thread(new Runnable() {

			@Override
			public void run() {

				init(context);
				initList();
				fastSearchIp();
				while (searchStatus == SEARCH) {
					search();
				}
			}
		});
		searchThread.start();
	}

	void stopSearch(int stopFlag) {
		searchStatus = stopFlag;
		Log.i(TAG, "stop search----------");
	}

	public void stopSearch() {
		stopSearch(MANUAL_STOP);
	}

	/**
	 * One pass of rechecking in four steps. First, drop known devices whose service no longer
	 * answers on five ports. Second, promote live addresses whose service now answers. Third, move
	 * silent addresses that became reachable into mUsedIps. Fourth, move live addresses that lost
	 * their ARP entry and stopped answering back to mEmptyIps.
	 */
	private void search() {
		Log.i(TAG, "search start : mDevicesInfos.size = "
				+ mDevicesInfos.size() + " mUsedIps.size = " + mUsedIps.size()
				+ "mEmptyIps.size = " + mEmptyIps.size());

		Iterator<DevicesInfo> iterator = mDevicesInfos.iterator();
		while (iterator.hasNext()) {
			DevicesInfo next = iterator.next();
			if (GetNetInfo.hasDevice(next.getIp(), JUDGEFLAG).equals("false")) {
				iterator.remove();
				Log.i(TAG, next.getName() + " : " + next.getIp()
						+ " in mDevicesInfos removed");
				// A removed device's host is kept as live, so the next pass probes it again with
				// one port.
				mUsedIps.add(GetNetInfo.getUnsignedLongFromIp(next.getIp()));
				devicesListener.removeDevices(next);
			}

			if (searchStatus == AUTO_STOP || searchStatus == MANUAL_STOP) {
				return;
			} // if stop Now, don't go on
		}
		Log.i(TAG, "search start : mDevicesInfos.size = "
				+ mDevicesInfos.size() + " mUsedIps.size = " + mUsedIps.size()
				+ "mEmptyIps.size = " + mEmptyIps.size());
		Iterator<Long> ipIterator = mUsedIps.iterator();
		while (ipIterator.hasNext()) {
			long next = ipIterator.next();
			String ip_addr = GetNetInfo.getIpFromLongUnsigned(next);
			String port = GetNetInfo.hasDevice(ip_addr, FIRSTFLAG);
			if (!port.equals("false")) {
				try {
					InetAddress ip = InetAddress.getByName(ip_addr);
					String name = ip.getCanonicalHostName();
					String url = "http://" + ip_addr + ":" + port + "/?Action=";
					DevicesInfo dev = DevicesInfo.fromJSON(toDevicesInfo(name,
							ip_addr, url));
					mDevicesInfos.add(dev);
					devicesListener.addDevices(dev);
					// Removal goes through the iterator, which is what allows mUsedIps to change
					// while it is being looped over.
					ipIterator.remove();
				} catch (UnknownHostException e) {
					Log.e(TAG, "get hostname failed!");
				}
			}
			if (searchStatus == AUTO_STOP || searchStatus == MANUAL_STOP) {
				return;
			}
		}
		Log.i(TAG, "search start : mDevicesInfos.size = "
				+ mDevicesInfos.size() + " mUsedIps.size = " + mUsedIps.size()
				+ "mEmptyIps.size = " + mEmptyIps.size());
		ipIterator = mEmptyIps.iterator();
		while (ipIterator.hasNext()) {
			long next = ipIterator.next();
			try {
				InetAddress ip = InetAddress.getByName(GetNetInfo
						.getIpFromLongUnsigned(next));
				Log.i(TAG, "run isReachable = " + ip.toString() + "  "
						+ GetNetInfo.getIpFromLongUnsigned(next));
				// A 200 ms reachability reply only marks the host as live; its service is probed
				// in the second step of the next pass.
				if (ip.isReachable(200)) {
					ipIterator.remove();
					mUsedIps.add(next);
				}
			} catch (UnknownHostException e1) {
				Log.e(TAG, "mEmptyIps get ip mistake-----------");
			} catch (IOException e) {
				Log.e(TAG, "mEmptyIps reach mistake-----------------");
			}
			if (searchStatus == AUTO_STOP || searchStatus == MANUAL_STOP) {
				return;
			}
		}
		Log.i(TAG, "search start : mDevicesInfos.size = "
				+ mDevicesInfos.size() + " mUsedIps.size = " + mUsedIps.size()
				+ "mEmptyIps.size = " + mEmptyIps.size());
		ipIterator = mUsedIps.iterator();
		while (ipIterator.hasNext()) {
			long next = ipIterator.next();
			try {
				String ip_addr = GetNetInfo.getIpFromLongUnsigned(next);
				InetAddress ip = InetAddress.getByName(ip_addr);
				// An address is demoted only when it has no ARP entry and also fails a 200 ms
				// reachability test.
				if (GetNetInfo.getHardwareAddress(ip_addr).equals(
						GetNetInfo.INITMAC)) {
					if (!ip.isReachable(200)) {
						ipIterator.remove();
						mEmptyIps.add(next);
					}
				}
			} catch (UnknownHostException e) {
				Log.e(TAG, "mUsedIps get ip mistake------------");
			} catch (IOException e) {
				Log.e(TAG, "mUsedIps reach mistake-----------------");
			}
			if (searchStatus == AUTO_STOP || searchStatus == MANUAL_STOP) {
				return;
			}
		}
	}

	/**
	 * 计算得到ip地址，然后ping
	 */
	private void fastSearchIp() {
		// length is only used in the log line.
		int length = (int) (network_end - network_start + 1);
		Log.v(TAG, "start=" + GetNetInfo.getIpFromLongUnsigned(network_start)
				+ " (" + network_start + "), end="
				+ GetNetInfo.getIpFromLongUnsigned(network_end) + " ("
				+ network_end + "), length=" + length);
		int multiInt = Math.max(1, (int) Math.pow(2, (32 - net.cidr - 3)));
		int threads = 0;
		while (network_start <= network_end) {
			long temp_end = network_end > (network_start + multiInt - 1) ? (network_start + multiInt - 1)
					: network_end;
			Thread firstSearch = new FirstSearchThread(network_start,
					temp_end);
			firstSearch.start();
			threads++;
			network_start += multiInt;
		}
		// Polls every 15 ms until each started thread has counted itself done or a stop status is
		// set. The stop check is needed because stopped threads return without counting.
		while (threadDone < threads
				&& (searchStatus != AUTO_STOP && searchStatus != MANUAL_STOP)) {
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void initList() {
		mUsedIps = new LinkedList<Long>();
		mEmptyIps = new LinkedList<Long>();
		mDevicesInfos = new LinkedList<DevicesInfo>();
	}

	/**
	 * Probes the addresses from startIp to endIp on its own thread.
	 */
	class FirstSearchThread extends Thread {
		long startIp;
		long endIp;

		public FirstSearchThread(long start, long end) {
			startIp = start;
			endIp = end;
		}

		@Override
		public void run() {
			// Tests the stop status before each address, so a stop ends the thread in the middle
			// of its range.
			while (startIp <= endIp) {
				if (searchStatus == AUTO_STOP || searchStatus == MANUAL_STOP) {
					return;
				}
				launch(startIp);
				startIp++;
			}
			// The increment is locked on the outer instance because several chunk threads finish
			// concurrently.
			synchronized (DevicesDiscoverByArp.this) {
				threadDone++;
			}
			Log.i("mainActivityTag", "thread has done " + threadDone);
		}
	}

	/**
	 * Skips the device's own address. An address with an ARP entry goes straight to addToList;
	 * otherwise a 100 ms reachability test is tried. The ARP table is read again afterwards,
	 * because the attempt can leave an entry even without a reply. Only addresses that fail all
	 * three checks go to mEmptyIps.
	 */
	private void launch(long ip_long) {
		String ip = GetNetInfo.getIpFromLongUnsigned(ip_long);
		if (ip.equals(net.ip)) {
			Log.i(TAG, "self ipAddress " + ip);
		} else {
			Log.i(TAG, "run = " + ip);
			if (!GetNetInfo.getHardwareAddress(ip).equals(GetNetInfo.INITMAC)) {
				Log.i(TAG, "jdoe:found using arp " + ip);
				addToList(ip);
			} else {
				try {
					InetAddress inetAddress = InetAddress.getByName(ip);
					if (inetAddress.isReachable(100)) {
						Log.i(TAG, "found isReachable ip " + ip);
						addToList(ip);
						return;
					}
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (!GetNetInfo.getHardwareAddress(ip).equals(GetNetInfo.INITMAC)) {
					Log.i(TAG, "jdoe:found using arp " + ip);
					addToList(ip);
				} else {
					mEmptyIps.add(ip_long);
				}
			}
		}
	}

	/**
	 * Skips addresses already in mUsedIps. If the service answers on the first port, the address
	 * becomes a DevicesInfo reported to the listener. Otherwise the address joins mUsedIps, to be
	 * retried by search.
	 */
	private void addToList(String ip) {
		long ipValue = GetNetInfo.getUnsignedLongFromIp(ip);
		if (!mUsedIps.contains(ipValue)) {
			String port = GetNetInfo.hasDevice(ip, FIRSTFLAG);
			if (!port.equals("false")) {
				Log.i(TAG, "found  Device: " + ip);
				try {
					InetAddress ia = InetAddress.getByName(ip);
					String name = ia.getCanonicalHostName();
					String url = "http://" + ip + ":" + port + "/?Action=";
					DevicesInfo dev = DevicesInfo.fromJSON(toDevicesInfo(name,
							ip, url));
					mDevicesInfos.add(dev);
					Log.i(TAG, "add to UI listView " + dev);
					devicesListener.addDevices(dev);
				} catch (UnknownHostException e) {
					Log.e(TAG, "get hostname failed!");
				}
			} else {
				mUsedIps.add(ipValue);
			}
		}
	}

	/**
	 * Builds the JSON string read by DevicesInfo.fromJSON.
	 * 
	 * @param name
	 * @param ip
	 * @param url
	 * @return JSONObject的字符串
	 */
	public String toDevicesInfo(String name, String ip, String url) {
		// A failed put is ignored, so the string then lacks that key and fromJSON leaves the
		// matching field at its default.
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", name);
			obj.put("ip", ip);
			obj.put("url", url);
		} catch (JSONException e) {
		}
		return obj.toString();
	}

	/**
	 * 获取ip的网段和大小 网段偏移量比如1，255，ping不通的地址
	 */
	private void setInfo() {

		// get ip address.
		ip_long = GetNetInfo.getUnsignedLongFromIp(net.ip);
		Log.i(TAG + "*****", "  net.ip = " + net.ip);
		Log.i(TAG + "*****", " get network_ip = " + ip_long);
		Log.i(TAG, "cidr = " + net.cidr);
		int shift = (32 - net.cidr);
		if (net.cidr < 31) {
			network_start = (ip_long >> shift << shift) + 1;
			network_end = (network_start | ((1 << shift) - 1)) - 1;
		} else {
			network_start = (ip_long >> shift << shift);
			network_end = (network_start | ((1 << shift) - 1));
		}
	}
}
