/*
 * Runs device discovery for as long as the service lives and keeps the found devices in one shared
 * list. Discovery starts in onCreate with this service as the state callback and stops in
 * onDestroy. The add and remove callbacks post their work to the main thread before touching the
 * list. Bound clients reach the same list object through DeviceBinder.
 */
package com.quadarix.activity.tool.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quadarix.Utils.TvToolManager;
import com.quadarix.Utils.UIUtils;
import com.belravex.deviceDiscover.DeviceInfo;
import com.belravex.deviceDiscover.IDeviceClient;

import java.util.ArrayList;
import java.util.List;

public class DeviceService extends Service implements IDeviceClient.IStateChageCb {

    private DeviceBinderImpl mDeviceBinderImpl;

    private TvToolManager mTvToolManager;

    /**
     * Newest device first, with at most one entry per IP address among devices added through
     * addDevices.
     */
    private List<DeviceInfo> mDeviceList;

    @Override
    public void onCreate() {
        super.onCreate();
        mDeviceList = new ArrayList<>();
        mTvToolManager = TvToolManager.getInstance();
        mTvToolManager.startSearch(getApplicationContext(),this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTvToolManager.stopSearch();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // One binder is made lazily and returned to every client that binds.
        if (mDeviceBinderImpl == null) {
            mDeviceBinderImpl = new DeviceBinderImpl();
        }
        return mDeviceBinderImpl;
    }

    public interface DeviceBinder {
        List<DeviceInfo> getDeviceList();
        void clearAllDeviceList();
    }

    private class DeviceBinderImpl extends Binder implements DeviceBinder {

        @Override
        public List<DeviceInfo> getDeviceList() {
            // Returns the live list, so callers see later additions and removals, and
            // clearAllDeviceList empties it for everyone.
            return mDeviceList;
        }

        @Override
        public void clearAllDeviceList() {
            mDeviceList.clear();
        }
    }

    @Override
    public void deviceAdd(final DeviceInfo deviceInfo) {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                addDevices(deviceInfo);
            }
        });
    }

    @Override
    public void deviceRemove(final DeviceInfo deviceInfo) {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Removal matches by DeviceInfo equality, while adding compares IP addresses.
                mDeviceList.remove(deviceInfo);
            }
        });
    }

    /**
     * Skips a device whose IP is already listed, so a second report for the same IP keeps the
     * first entry. New devices go to index 0.
     */
    private void addDevices(DeviceInfo devInfo) {
        boolean alreadyListed = false;
        for(int x = 0; x < mDeviceList.size(); x++) {
            if(mDeviceList.get(x).getDeviceIp().equals(devInfo.getDeviceIp())) {
                alreadyListed = true;
                break;
            }
        }
        if(alreadyListed == false) {
            mDeviceList.add(0, devInfo);
        }
    }
}
