/*
 * Blocking HTTP helpers that pass every URL through HostSetting.map before connecting. getString
 * returns a response body as UTF-8 text, and downloadfile streams a response into a local file.
 * Both report failure as null or false rather than throwing.
 */
package com.belravex.Subtitle;

import android.util.Log;

import com.quadarix.config.HostSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpUtils {
	private static final String TAG = "HttpUtils";

	/**
	 * method goes straight to setRequestMethod. Only a connect timeout is set, so reads have no
	 * time limit. Any IOException, including an HTTP error status that makes getInputStream throw,
	 * gives null.
	 */
	public static String getString(String absUrl, String method){
		HttpURLConnection urlConn = null;
		try {
			urlConn = (HttpURLConnection) new URL(HostSetting.map(absUrl)).openConnection();
			urlConn.setConnectTimeout(6000);
			urlConn.setRequestMethod(method);
			InputStream in = urlConn.getInputStream();
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] bytes = new byte[4096];
			for (int n; (n = in.read(bytes)) != -1; ) {
				out.write(bytes, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			Log.e(TAG, "get string error " + e);
			return null;
		} finally {
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
	}
	
	
	/**
	 * An existing file at filename is deleted and an empty one created first. If the transfer
	 * fails the method returns false and the empty or partly written file stays on disk.
	 */
	public static boolean downloadfile(String url, String filename){
		File output = new File(filename);
		if(output.exists()){
			if(!output.delete()){
				Log.e(TAG, "can not delete previous download");
				return false;
			}
		}
		try {
			output.createNewFile();
		} catch (IOException e) {
			Log.e(TAG, "can not create download file");	
			e.printStackTrace();
			return false;
		}
		
		HttpURLConnection urlConn = null;
		InputStream inputStream = null;
		OutputStream outputstream = null;
		try {
			URL connUrl = new URL(HostSetting.map(url));
			urlConn = (HttpURLConnection) connUrl.openConnection();
			urlConn.setConnectTimeout(6000);
			urlConn.setReadTimeout(6000);
			inputStream = urlConn.getInputStream();

			outputstream = new FileOutputStream(output);
			byte[] bytes = new byte[4096];
			while (true) {
				int per_read = inputStream.read(bytes);
				if (per_read == -1) break;
				outputstream.write(bytes, 0, per_read);
			}
			// These explicit closes cover the success path; finally closes the same streams again,
			// and a second close does nothing.
			inputStream.close();
			outputstream.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "down load subtitle error");
		} finally {
			try {
				if(inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
			if(outputstream != null)
				outputstream.close();
			} catch (IOException e) {
				e.printStackTrace();
				}
		}
		return false;
	}
}
