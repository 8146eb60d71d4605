/*
 * Shows the progress and outcome of a player download in a pop-up panel. Progress calls set the
 * title text and pass the percentage to the embedded DownloadPlayerProgress. A status call
 * switches the panel to a single status line by showing the status text and hiding the layout that
 * holds the progress views.
 */
package com.quadarix.baseView.settingPop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.util.Logger;

public class PopDownloadPlayer extends RelativeLayout {

	private TextView titleText;
	private TextView statusText;
	private DownloadPlayerProgress progressBar;
	private RelativeLayout showLayout;

	public PopDownloadPlayer(Context context) {
		super(context);
		initView();
	}

	public PopDownloadPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PopDownloadPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_setting_pop_download_player, this);

		titleText = (TextView) findViewById(R.id.pop_download_player_text_pro);
		statusText = (TextView) findViewById(R.id.pop_download_player_text_s);
		progressBar = (DownloadPlayerProgress) findViewById(R.id.pop_download_player_pro);
		showLayout = (RelativeLayout) findViewById(R.id.pop_download_player_show_layout);
	}

	/**
	 * 更新下载状态
	 * 
	 * @param index
	 */
	public void updateStatus(int index) {
		Logger.log("changePlayer", "-----changePlayer---PopDownloadPlayer--downloadSe--index:" + index);
		// Switching to status mode shows the status text and hides the progress layout, and
		// updateProgress does not reverse either change.
		if(statusText.getVisibility() == View.INVISIBLE){
			statusText.setVisibility(View.VISIBLE);
		}
		if(showLayout.getVisibility() == View.VISIBLE){
			showLayout.setVisibility(View.INVISIBLE);
		}
		
		
		
		// Indexes 0 to 3 map to download succeeded, download failed, install started and install
		// failed, while any other index leaves the previous text in place.
		switch (index) {
		case 0:
			statusText.setText("下载成功");
			break;
		case 1:
			statusText.setText("下载失败");
			break;
		case 2:
			statusText.setText("开始安装");
			break;
		case 3:
			statusText.setText("安装失败");
			break;
		default:
			break;
		}

	}

	/**
	 * 更新进度条
	 * @param text 进度条上显示文本
	 * @param percent 百分比值（0-100）
	 */
	public void updateProgress(String text,int percent) {
		Logger.log("changePlayer", "-----changePlayer---PopDownloadPlayer--setValue--text:" + text + "  value:" + percent);
		//update TextView Text
		if ( text != null && text.equals("") == false) {
			titleText.setText(text);
		}
		// update ProgressBar
		progressBar.setValue(percent);
	}
}
