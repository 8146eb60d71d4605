/*
 * Shows the device search page: while a search runs only the spinning SearchDevicesAnimation is
 * visible, and once it ends either the device list with a state title or a not-found layout
 * appears. Callers drive it through updateDevices, which stores the list, switches visibility
 * through updateState, builds the DeviceListAdapter on first use and reuses it afterwards, and
 * sets the title through showTip. notifyDeviceConnected later marks entries by id and needs
 * updateDevices to have stored a non-null list first. Confirm clicks and row selections go to
 * listener objects that are given this view.
 */
package com.quadarix.baseView.pushApp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.baseCtrl.pushApp.StateTitleView;
import com.quadarix.callback.DeviceSelectListener;
import com.quadarix.callback.SearchDevicesCallBack;
import com.quadarix.modules.pushapp.DeviceInfo;

import java.util.List;

/**
 * 搜索设备页
 */
public class PushAppSearchDevicesView extends RelativeLayout {

    private ListView deviceList;
    private TextView titleText;
    private ImageButton confirmButton;
    private StateTitleView stateTitleView;
    private SearchDevicesAnimation animationView;
    private RelativeLayout noDeviceLayout;

    SearchDevicesCallBack callBack;

    private View.OnClickListener clickListener = new ConfirmClickListener(this);
    private DeviceListAdapter deviceAdapter;
    /**
     * Created with this view and handed to the adapter only when the adapter is first built in
     * updateDevices.
     */
    private DeviceSelectListener deviceSelectListener = new DeviceSelectHandler(this);

    /**
     * The last list passed to updateDevices; it is null before the first call and after a call
     * that reported no devices.
     */
    private List devices;

    /**
     * 初始化View
     *
     * @param context
     */
    public PushAppSearchDevicesView(Context context) {
        super(context);
        initViews();
    }

    public PushAppSearchDevicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PushAppSearchDevicesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 初始化各个控件
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pushapp_searchdevices, this);

        deviceList = (ListView) this.findViewById(R.id.searchdevices_list_devices);
        titleText = (TextView) this.findViewById(R.id.searchdevices_title_btntitle);
        confirmButton = (ImageButton) this.findViewById(R.id.searchdevices_btn_confirm);
        stateTitleView = (StateTitleView) this.findViewById(R.id.searchdevices_view_statetitle);
        animationView = (SearchDevicesAnimation) this.findViewById(R.id.searchdevices_view_animation);
        noDeviceLayout = (RelativeLayout) this.findViewById(R.id.searchdevices_layout_nofind);

        confirmButton.setOnClickListener(clickListener);
    }


    /**
     * 显示搜索设备提示
     * @param title
     * @param mind
     */
    private void showTip(String title, String mind) {
        // A null or empty title leaves the state title unchanged, so the previous text stays
        // visible, and mind is never applied on its own.
        if ((title != null) && (!"".equals(title))) {
            stateTitleView.setTitles(title, mind);
        }
    }


    /**
     * 更新状态
     *
     * @param isSearching  是否正在搜索设备
     * @param hasDevice    是否有设备
     */
    private void updateState(boolean isSearching, boolean hasDevice) {
        // While searching, only the animation is visible and hasDevice is ignored.
        if (isSearching) {
            animationView.setVisibility(View.VISIBLE);
            animationView.startRotation();
            stateTitleView.setVisibility(View.INVISIBLE);
            deviceList.setVisibility(View.INVISIBLE);
            noDeviceLayout.setVisibility(View.INVISIBLE);
        } else {
            // The rotation is cleared, not merely hidden, so a later startRotation begins a fresh
            // turn.
            animationView.stopRotation();
            animationView.setVisibility(View.INVISIBLE);
            stateTitleView.setVisibility(View.VISIBLE);
            if (hasDevice) {
                deviceList.setVisibility(View.VISIBLE);
                noDeviceLayout.setVisibility(View.INVISIBLE);
            } else {
                deviceList.setVisibility(View.INVISIBLE);
                noDeviceLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void notifyDeviceConnected(String deviceID, int status) {
        // Every entry whose deviceId equals deviceID is updated, so duplicate ids all receive the
        // new status; the tip shows the connected title with no second line.
        for (int i = 0; i < devices.size(); i++) {
            if (((DeviceInfo) devices.get(i)).deviceId.equals(deviceID)) {
                showTip("已连接到设备", null);
                if (deviceAdapter != null) {
                    deviceAdapter.setDeviceState(i, status);
                }
            }
        }
    }


    /**
     * 更新设备
     *
     * @param isSearching           是否正在搜索设备
     * @param selectedDevice        连接成功的设备
     * @param devices               设备列表
     */
    public void updateDevices(boolean isSearching, DeviceInfo selectedDevice, List devices) {
        // Stored before any branch runs, so a null list also replaces the previous one.
        this.devices = devices;
        String title = null;
        String mind = null;
        if (isSearching) {
            // Passing isSearching as hasDevice makes no difference here, because updateState
            // ignores hasDevice while searching.
            updateState(isSearching, isSearching);
        } else {
            // Only null counts as no devices: an empty but non-null list still takes the list
            // branch and shows an empty list.
            if (devices == null) {
                updateState(isSearching, isSearching);
                title = "未发现设备";
            } else {
                updateState(isSearching, true);

                // The adapter and its select listener are set up once; later calls only swap the
                // adapter's data, so the ListView keeps the same adapter.
                if (deviceAdapter == null) {
                    deviceAdapter = new DeviceListAdapter(this.getContext(), devices);
                    deviceAdapter.setOnDeviceSelectListener(deviceSelectListener);
                    deviceList.setAdapter(deviceAdapter);
                } else {
                    deviceAdapter.setDevices(devices);
                }

                if (selectedDevice != null) {
                    // contains and indexOf compare entries with DeviceInfo.equals, so a selected
                    // device matches only if equals says it is in the new list.
                    if (!devices.contains(selectedDevice)) {
                        title = "未连接到设备";
                        mind = "请将设备和手机处于同一局域网内";
                    } else {
                        title = "已连接到设备";
                        int selectedIndex = devices.indexOf(selectedDevice);
                        deviceAdapter.setDeviceState(selectedIndex, 2);
                    }
                } else {
                    title = "未连接到设备";
                    mind = "请将设备和手机处于同一局域网内";
                    // The not-in-list case and this no-selection case show the same title and
                    // hint, but only this one also resets the adapter state, passing index -1.
                    deviceAdapter.setDeviceState(-1, 0);
                }
            }
            showTip(title, mind);
        }
    }

    public void setCallBack(SearchDevicesCallBack callBack) {
        this.callBack = callBack;
    }
}
