package com.quadarix.activity.BaiduUpload;

import com.quadarix.activity.NatificationService;
import com.quadarix.util.ActivityStack;

/**
 * 依次上传 ActivityStack.selectedPaths 中的文件到 uploadTargets 中对应的云盘路径；
 * 成功的移到 completedPaths，并让云盘页重新加载。暂停或失败时停下，留待下次。
 */
public class UploadStartTask implements Runnable {

	private final UploadTypeListActivity activity;

	public UploadStartTask(UploadTypeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!ActivityStack.uploadPaused && NatificationService.baiduUploader != null) {
			String path, target;
			synchronized (ActivityStack.selectedPaths) {
				if (ActivityStack.selectedPaths.isEmpty()) {
					break;
				}
				path = ActivityStack.selectedPaths.get(0);
				target = ActivityStack.uploadTargets.get(0);
			}
			if (!NatificationService.baiduUploader.upload(path, target)) {
				break;
			}
			synchronized (ActivityStack.selectedPaths) {
				ActivityStack.selectedPaths.remove(0);
				ActivityStack.uploadTargets.remove(0);
				ActivityStack.completedPaths.add(path);
			}
			ActivityStack.needReload = 1;
		}
		activity.runOnUiThread(new RefreshTask(activity));
	}
}
