/*
 * A horizontal seek bar: a Button used as a ball, placed over a ProgressBar. Pressing the ball
 * fires onSeekStart, dragging maps the raw screen x to progress and moves both views, and lifting
 * or cancelling fires onSeekEnd. setMax must come first: with max 0 the ball stays at the left and
 * drags yield 0.
 */
package com.quadarix.play.playCtrl;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quadarix.activity.R;
import com.quadarix.util.Logger;

public class PlayProgressBarView extends RelativeLayout {
	private Button seekBall = null;
	private ProgressBar seekProgress = null;
	private Context context = null;
	int touchStartX = 0;
	int touchStartY = 0;
	int dragOffset = 0;
	int lastX = 0;
	
	private int progress = 0;
	/**
	 * Mirrors the ProgressBar max; 0 until setMax is called.
	 */
	private int maxProgress = 0;
	/**
	 * These measurements are cached on first use and never refreshed.
	 */
	private int seekBarWidth = 0;
	private int seekBarRectLeft = 0;
	private int seekBarRectRight = 0;

	private OnPlaySeekBarChangeListener listener;

	public PlayProgressBarView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public PlayProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public PlayProgressBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public void setOnPlaySeekBarChangeListener(
			OnPlaySeekBarChangeListener listener) {
		this.listener = listener;
	}

	private OnTouchListener touchListener =  new OnTouchListener(){
		@Override
		public boolean onTouch(View view , MotionEvent event){
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					notifyStart();
					break;
				case MotionEvent.ACTION_MOVE:
					// Half the ball width is added to the raw x before mapping.
					updateProgressFromX((int)event.getRawX()+seekBall.getWidth()/2);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					notifyEnd();
					break;
				default:
					break;
			}
			return true;
		}
	};
	
	/**
	 * x is clamped to the bar's on-screen edges and mapped linearly. With left 100, width 500, max
	 * 1000 and x 350: 250 / 500 * 1000 = 500.
	 */
	final void updateProgressFromX(int x){
		getSeekBarWidth();
		if(seekBarRectRight==0){
			Rect rect = new Rect();
			seekProgress.getGlobalVisibleRect(rect);
			seekBarRectLeft = rect.left;
			seekBarRectRight = rect.right;
		}
		if (x>seekBarRectRight) {
			x = seekBarRectRight;			
		}
		if (x < seekBarRectLeft) {
			x = seekBarRectLeft;			
		}
		// Only this path stores progress, so getProgress returns the last dragged value, not one
		// passed to setProgress.
		progress = (int)((float)(x-seekBarRectLeft)/seekBarWidth*maxProgress);
		Logger.log("test", "x:"+x+" seekBarRectLeft:"+seekBarRectLeft+" rect.right:"+seekBarRectRight+ " width:"+seekBarWidth+" progress:"+progress+" seekBarMax:"+maxProgress);
		setProgress(progress);
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is attached to this view, so its children become direct children.
		View view = inflater.inflate(R.layout.view_play_seekbar_view, this,true);
		seekBall = (Button) view.findViewById(R.id.seek_ball);
		seekProgress = (ProgressBar) view.findViewById(R.id.seek_progress);
		seekBall.setOnTouchListener(touchListener);
	}

	private int getSeekBarWidth() {
		if(seekBarWidth==0){
			seekBarWidth = seekProgress.getWidth();
		}
		return seekBarWidth;
	}
		
	void notifyStart() {
		if (listener != null) {
			listener.onSeekStart(this);
		}
	}

	void notifyEnd() {
		if (listener != null) {
			listener.onSeekEnd(this);
		}
	}

	public int getProgress() {
		return progress;
	}

	public void setMax(int max) {
		seekProgress.setMax(max);
		this.maxProgress = max;
	}

	public void setProgress(int progress) {
		RelativeLayout.LayoutParams seekBallParam = (RelativeLayout.LayoutParams) seekBall
				.getLayoutParams();
		RelativeLayout.LayoutParams seekProgressParam = (RelativeLayout.LayoutParams) seekProgress
				.getLayoutParams();
		// The ball's margin scales with the bar width: progress 250 of 1000 on a 400 px bar gives
		// 100 px. A max of 0 would divide by zero, so the margin falls back to 0.
		if (maxProgress > 0)
			seekBallParam.leftMargin = (int) ((progress / (float) maxProgress) * getSeekBarWidth());
		else
			seekBallParam.leftMargin = 0;
		seekBall.setLayoutParams(seekBallParam);
		seekProgress.setProgress(progress);
	}

	public void setSecondaryProgress(int secondaryProgress) {
		seekProgress.setSecondaryProgress(secondaryProgress);
	}
}
