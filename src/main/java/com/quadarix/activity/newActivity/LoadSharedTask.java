package com.quadarix.activity.newActivity;

/** 从盒子进入时的“全部”页：列出该盒子共享的文件夹 */
public class LoadSharedTask extends LoadAllTask {

	public LoadSharedTask(BaiDuPanActivity activity) {
		super(activity);
	}

	@Override
	String root() {
		return "/apps/moretv/" + BaiDuPanActivity.boxName;
	}
}
