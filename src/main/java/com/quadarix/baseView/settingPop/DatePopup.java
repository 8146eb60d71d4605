package com.quadarix.baseView.settingPop;

import android.content.Context;

import com.quadarix.baseView.device.DeviceInfo;
import com.quadarix.util.ActivityRegistry;

import java.util.List;

/** 本地目录：在可用的存储（SD 卡、手机）中选一处存放缓存。 */
public class DatePopup extends ChoicePopup {
	private DatePopupListener listener;

	public DatePopup(Context context) {
		super(context, "本地目录", names(ActivityRegistry.getInstance().getDevices(context)));
	}

	private static String[] names(List<DeviceInfo> devices) {
		String[] names = new String[devices.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = devices.get(i).name;
		}
		return names;
	}

	public void setDate(DatePopupListener listener) {
		this.listener = listener;
	}

	@Override
	void onChoice(int index) {
		listener.onDeviceSelected(index);
	}
}
