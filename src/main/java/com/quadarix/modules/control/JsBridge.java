package com.quadarix.modules.control;

import android.os.Handler;
import android.os.Looper;

import com.quadarix.activity.Application;
import com.quadarix.connection.ConnectionCallback;
import com.quadarix.modules.entity.PlayInfo;
import com.quadarix.modules.entity.PlayStatus;
import com.quadarix.util.AppUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 给连接着的电视盒子发命令（GET 盒子地址?Action=...）。播放控制：Action=playControl&cmd=N&value=V
 * （1 播放、2 暂停、3 跳到 value 秒、4 音量设为 value），盒子答 200 后记下它现在的状态（PlayStatus.playState
 * "8" 播放、"7" 暂停；PlayInfo.volume）；点播：Action=pushplay。结果回主线程告诉 callback 盒子是否还连着。
 */
public class JsBridge {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void sendCommand(final int cmd, final int value, ConnectionCallback callback) {
		send("playControl&cmd=" + cmd + "&value=" + value, new Runnable() {
			public void run() {
				if (cmd == 1 || cmd == 2) PlayStatus.playState = cmd == 1 ? "8" : "7";
				if (cmd == 4) PlayInfo.volume = String.valueOf(value);
			}
		}, callback);
	}

	/** 让盒子播放一个节目的某一集；盒子接下后记下节目和海报（info.url），播放控制页的节目详情打开它。 */
	public static void pushPlay(final PlayInfo info, ConnectionCallback callback) {
		send("pushplay&sid=" + encode(info.programSid) + "&videoSid=" + encode(info.videoSid) + "&contentType="
				+ encode(info.mediaType) + "&episode=" + info.episodeIndex, new Runnable() {
			public void run() {
				PlayStatus.playingSid = info.programSid;
				PlayInfo.sid = info.programSid;
				PlayInfo.imageUrl = info.url;
				PlayStatus.playingType = info.mediaType;
				PlayStatus.playState = "8";
			}
		}, callback);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static void send(final String action, final Runnable onOk, final ConnectionCallback callback) {
		final String box = AppUtils.getBoxUrl(Application.get());
		new Thread(new Runnable() {
			public void run() {
				boolean ok = false;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(box + "?Action=" + action).openConnection();
					conn.setConnectTimeout(3000);
					conn.setReadTimeout(3000);
					ok = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
					conn.disconnect();
				} catch (Exception e) {
				}
				final boolean connected = ok;
				handler.post(new Runnable() {
					public void run() {
						if (connected) onOk.run();
						if (callback != null) callback.onBoxStateChanged(connected);
					}
				});
			}
		}).start();
	}
}
