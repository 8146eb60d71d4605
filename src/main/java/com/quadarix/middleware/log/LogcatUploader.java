package com.quadarix.middleware.log;

import android.content.Context;

import com.quadarix.middleware.upload.LogUploader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 在后台线程里读出本进程的 logcat 并上传
 */
public class LogcatUploader {
	private static Thread thread;

	public static synchronized void start(final Context context) {
		if (thread != null) {
			return;
		}
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Process process = null;
				try {
					process = Runtime.getRuntime().exec(new String[] {"logcat", "-d", "-v", "time"});
					InputStream in = process.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0; ) {
						out.write(buf, 0, n);
					}
					LogUploader.upload(context.getPackageName() + "-logcat.txt", out.toString("UTF-8"));
				} catch (Exception e) {
					// 没有 logcat 时不上传
				} finally {
					if (process != null) {
						try {
							process.getInputStream().close();
						} catch (IOException ignored) {
						}
						process.destroy();
					}
				}
				synchronized (LogcatUploader.class) {
					thread = null;
				}
			}
		}, "LogcatUploader");
		thread.start();
	}

	public static synchronized void stop(Context context) {
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}
}
