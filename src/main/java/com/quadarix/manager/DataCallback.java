package com.quadarix.manager;

/**
 * 旧版本数据层的回调。结果码 0 表示成功。
 * onLoaded、onSuccess、onResult 是同一个回调的三个名字：数据层调用 onLoaded，
 * 没有覆盖的名字依次交给下一个，子类覆盖其中任一个即可。
 */
public abstract class DataCallback {

	public void onLoaded(int result) {
		onSuccess(result);
	}

	public void onSuccess(int result) {
		onResult(result);
	}

	public void onResult(int result) {
	}

	public void onDataDismiss() {
	}

	public void onDataUpdate() {
	}

	public void onNetError() {
	}

	/** 节目详情到了（DataManager） */
	public void onDataReady(com.quadarix.util.DetailInfo detailInfo) {
	}
}
