package com.quadarix.modules.device;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.quadarix.modules.entity.ConnectionEntity;
import com.quadarix.modules.entity.PlayInfo;
import com.quadarix.modules.entity.PlayStatus;
import com.quadarix.util.AppUtils;
import com.quadarix.util.DeviceUtil;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 连接电视盒子：execute(Context, 盒子名, 动作, 配对码, 盒子地址)。
 * 地址为空时，动作 "inputIp" 把配对码当作盒子 IP，否则按盒子名在搜到的盒子里找，再找上次连接的地址。
 * 向盒子发 ?Action=ping，成功后记下盒子名和地址。
 */
public class BoxConnectTask extends AsyncTask<Object, Integer, String> {
	/** 盒子服务的默认端口 */
	public static final int BOX_PORT = 12580;

	private ConnectListener listener;

	public void setListener(ConnectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onConnectStart();
		}
	}

	@Override
	protected String doInBackground(Object... params) {
		Context context = ((Context) params[0]).getApplicationContext();
		String name = (String) params[1];
		String action = (String) params[2];
		String pin = (String) params[3];
		String url = (String) params[4];
		if (url == null || url.length() == 0) {
			if ("inputIp".equals(action) && pin != null && pin.length() > 0) {
				url = "http://" + pin + ":" + com.quadarix.config.HostSetting.boxPort(BOX_PORT) + "/";
			} else if (name != null && DeviceUtil.boxNames.contains(name)) {
				url = DeviceUtil.boxUrls.get(DeviceUtil.boxNames.indexOf(name));
			} else if (name != null && name.equals(AppUtils.getBoxName(context))) {
				url = AppUtils.getBoxUrl(context);
			}
		}
		if (url == null || url.length() == 0) {
			return null;
		}
		publishProgress(50);
		int q = url.indexOf('?');
		String base = q < 0 ? url : url.substring(0, q);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(base + "?Action=ping").openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			int code = connection.getResponseCode();
			connection.disconnect();
			if (code != HttpURLConnection.HTTP_OK) {
				return null;
			}
		} catch (Exception e) {
			Log.w("BoxConnectTask", "ping " + base + ": " + e);
			return null;
		}
		if (name == null || name.length() == 0) {
			name = Uri.parse(base).getHost();
		}
		AppUtils.saveBox(context, name, base);
		PlayInfo.connectStatus = 1;
		PlayStatus.connectState = 1;
		ConnectionEntity.setConnected(true);
		return name;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (listener != null) {
			listener.onConnectProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(String name) {
		if (listener != null) {
			if (name != null) {
				listener.onConnectSuccess(name);
			}
			listener.onConnectEnd();
		}
	}
}
