/*
 * Draws a progress bar by sliding a fixed-width value image sideways instead of resizing it. Each
 * constructor inflates the layout, measures the image once and starts at zero. setValue then turns
 * a 0 to 100 percentage into a left margin.
 */
package com.quadarix.baseView.settingPop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quadarix.activity.R;

public class DownloadPlayerProgress extends FrameLayout {
	private ImageView valueImage;
	private int valueWidth;

	public DownloadPlayerProgress(Context context) {
		super(context);
		initView();
	}

	public DownloadPlayerProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DownloadPlayerProgress(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_download_player_progress, this);
		valueImage = (ImageView) findViewById(R.id.download_play_progress_value);
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		valueImage.measure(w, h);
		// This is the natural width from the unspecified measure above, and every margin is a
		// fraction of it.
		valueWidth = valueImage.getMeasuredWidth();

		setValue(0);
	}

	/**
	 * 设置进度条长度
	 * 
	 * @param value
	 *            (0-100）
	 */
	public void setValue(int value) {
		LayoutParams params;
		if (valueImage.getLayoutParams() == null ) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		} else {
			params = (LayoutParams) valueImage.getLayoutParams();
		}
		
		// The margin runs from minus the full width at 0 to zero at 100: with a width of 200, a
		// value of 30 gives (30 - 100) * 200 / 100 = -140.
		int left = (value - 100) * valueWidth / 100;
		params.leftMargin = left;
		valueImage.setLayoutParams(params);
	}
}
