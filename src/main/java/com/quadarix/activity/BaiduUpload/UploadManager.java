package com.quadarix.activity.BaiduUpload;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 上传在一个后台线程里依次进行 */
public class UploadManager {

	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static void start(Runnable task) {
		executor.execute(task);
	}
}
