package com.quadarix.util;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 搜索设备页的界面状态
 */
public class ViewUtil {
	/** 没有搜到设备：停止转圈，提示重试或手动输入 IP */
	public static void updateSearchViews(Activity activity, TextView statusText, Button retryButton,
			ProgressBar progressBar, Button ipButton, ImageView devicesImage, ImageView tipImage) {
		statusText.setText("没有搜索到电视盒子，请确认手机和电视连在同一个 Wi-Fi 下");
		progressBar.setVisibility(View.GONE);
		devicesImage.setVisibility(View.GONE);
		retryButton.setVisibility(View.VISIBLE);
		ipButton.setVisibility(View.VISIBLE);
		tipImage.setVisibility(View.VISIBLE);
	}
}
