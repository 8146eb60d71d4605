package com.belravex.videoParser.versionManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravex.videoParser.utils.MLog;
import com.quadarix.config.HostSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * lua脚本包版本管理: 本地脚本目录 files/lua/<版本号>/ (conf.json 与脚本), 升级服务器上的新版本下载到新目录,
 * 新脚本加载成功后才保存为当前版本.
 */
public class LuaVersionManager {
	private static final String TAG = "LuaVersionManager";
	private static final String PREFS = "lua_version";
	private static final String KEY_VERSION = "version";

	public boolean debug = false;
	public String device = "";

	private final Context context;
	private String host = "https://upgrade.belravex.cn/upgrade/lua/";
	private int newVersion = 0;
	private JSONArray newFiles = null;

	public LuaVersionManager(Context context) {
		this.context = context;
	}

	public void SetUpdateHost(String host) {
		this.host = host.endsWith("/") ? host : host + "/";
	}

	private int curVersion() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_VERSION, 0);
	}

	private File dir(int version) {
		return new File(context.getFilesDir(), "lua/" + version);
	}

	//服务器版本比本地新则需要升级
	public boolean NeedUpdate() {
		try {
			JSONObject info = new JSONObject(new String(get(host + "version?device="
					+ URLEncoder.encode(device, "UTF-8") + "&current=" + curVersion()), "UTF-8"));
			newVersion = info.getInt("version");
			newFiles = info.getJSONArray("files");
			return debug || newVersion > curVersion();
		} catch (Exception e) {
			MLog.e(TAG, "version check failed: " + e);
			return false;
		}
	}

	//下载新版本全部文件
	public boolean Update() {
		try {
			File dir = dir(newVersion);
			dir.mkdirs();
			for (int i = 0; i < newFiles.length(); i++) {
				String name = newFiles.getString(i);
				File file = new File(dir, name);
				if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
					throw new Exception("bad file name " + name);
				}
				byte[] data = get(host + URLEncoder.encode(device, "UTF-8") + "/" + newVersion + "/" + name);
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(data);
				} finally {
					out.close();
				}
			}
			return true;
		} catch (Exception e) {
			MLog.e(TAG, "update failed: " + e);
			return false;
		}
	}

	public String GetCurLuaPath() {
		return dir(curVersion()).getAbsolutePath();
	}

	public String GetNewLuaPath() {
		return dir(newVersion).getAbsolutePath();
	}

	public void SaveNewVersion() {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		sp.edit().putInt(KEY_VERSION, newVersion).commit();
	}

	private static byte[] get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(HostSetting.map(url)).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(15000);
		if (conn.getResponseCode() != 200) {
			throw new Exception("HTTP " + conn.getResponseCode() + " " + url);
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
