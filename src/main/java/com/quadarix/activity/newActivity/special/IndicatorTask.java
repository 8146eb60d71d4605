package com.quadarix.activity.newActivity.special;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

/**
 * 指示器停留 indicatorMode 毫秒没有滚动后淡出；reset() 重新计时
 */
class IndicatorTask extends AsyncTask<Void, Void, Void> {
	private final CircleFlowIndicator indicator;
	private volatile long start;
	volatile boolean running = true;

	IndicatorTask(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		this.start = System.currentTimeMillis();
	}

	void reset() {
		start = System.currentTimeMillis();
	}

	@Override
	protected Void doInBackground(Void... params) {
		while (System.currentTimeMillis() - start < indicator.indicatorMode) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		running = false;
		indicator.animation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
		indicator.animation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.animation);
	}
}
