package com.quadarix.modules.device;

import android.content.Context;

import com.belravex.arpdiscover.DevicesDiscoverByArp;
import com.belravex.arpdiscover.DevicesInfo;
import com.belravex.arpdiscover.DevicesListener;
import com.belravex.deviceDiscover.DeviceClientImp;
import com.belravex.deviceDiscover.DeviceInfo;
import com.belravex.deviceDiscover.IDeviceClient;
import com.quadarix.manager.ContextHolder;
import com.quadarix.manager.DanmuManager;
import com.quadarix.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 启动时的模块加载：记下应用的 Context，预取点播首页的数据
 */
public class ModuleLoader {
	private static final ModuleLoader instance = new ModuleLoader();

	public static ModuleLoader getInstance() {
		return instance;
	}

	public void init(Context context) {
		ContextHolder.getInstance().init(context);
	}

	/** 预取首页的每日精选和专题轮播 */
	public void preload() {
		DanmuManager.getInstance().loadInitialData(null);
	}

	private final List<DeviceStateListener> listeners = new CopyOnWriteArrayList<DeviceStateListener>();
	static final long SEARCH_TIME = 3000;

	public void addListener(DeviceStateListener listener) {
		listeners.add(listener);
	}

	public void removeListener(DeviceStateListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 搜索局域网里的电视盒子（阻塞 SEARCH_TIME）：组播发现和网段扫描同时进行，结果按 IP 去重后写进
	 * DeviceUtil 的 deviceNames/deviceIps/boxNames/boxUrls，再通知各个 DeviceStateListener。
	 */
	public void load() {
		final Map<String, String[]> found = new LinkedHashMap<String, String[]>();
		Context context = ContextHolder.getInstance().getContext();
		DeviceClientImp radar = new DeviceClientImp();
		radar.setStateChageCb(new IDeviceClient.IStateChageCb() {
			public void deviceAdd(DeviceInfo box) {
				synchronized (found) {
					found.put(box.getDeviceIp(), new String[] {box.getDeviceName(), box.getDeviceAccessUrl()});
				}
			}

			public void deviceRemove(DeviceInfo box) {
			}
		});
		DevicesDiscoverByArp scan = DevicesDiscoverByArp.getInstance(context);
		scan.setDevicesListener(new DevicesListener() {
			public void addDevices(DevicesInfo box) {
				synchronized (found) {
					if (!found.containsKey(box.getIp())) {
						found.put(box.getIp(), new String[] {box.getName(), box.getUrl()});
					}
				}
			}

			public void removeDevices(DevicesInfo box) {
			}
		});
		radar.start(context);
		radar.search();
		scan.startSearch();
		try {
			Thread.sleep(SEARCH_TIME);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			scan.stopSearch();
			radar.stop();
			return;
		}
		scan.stopSearch();
		radar.stop();
		synchronized (found) {
			DeviceUtil.deviceNames.clear();
			DeviceUtil.deviceIps.clear();
			DeviceUtil.boxNames.clear();
			DeviceUtil.boxUrls.clear();
			for (Map.Entry<String, String[]> box : found.entrySet()) {
				DeviceUtil.deviceNames.add(box.getValue()[0]);
				DeviceUtil.deviceIps.add(box.getKey());
				DeviceUtil.boxNames.add(box.getValue()[0]);
				DeviceUtil.boxUrls.add(box.getValue()[1]);
			}
		}
		for (DeviceStateListener listener : listeners) {
			listener.onDevicesChanged();
		}
	}
}
