/*
 * Provides a bottom control bar: a row of buttons plus a menu panel that animates in and out.
 * Every click on a menu button first hides the panel, then reports a fixed command string through
 * the SpeechCallBack if one was set with setCallBack. The speech button is handled on touch
 * instead, so press and release are reported separately. Panel visibility changes only when an
 * animation ends, inside its listener.
 */
package com.quadarix.baseView.speechView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadarix.activity.R;
import com.quadarix.baseView.callback.SpeechCallBack;

public class BottomView extends RelativeLayout {

	/************ 按钮部分 ************/
	private ImageButton homeButton;
	private ImageButton backButton;
	private ImageButton listButton;
	/**
	 * Package-private, like offOnButton, hiddenView and listener, so other classes in this package
	 * can reach it directly.
	 */
	ImageButton speechButton;
	private ImageButton numkeyButton;
	private ImageButton volumeDownButton;
	private ImageButton volumeUpButton;
	ImageButton offOnButton;
	/**
	 * This is the menu panel that toggleView and hideView animate, and it counts as shown only
	 * while its visibility is VISIBLE.
	 */
	LinearLayout hiddenView;


	public BottomView(Context context) {
		super(context);
		initView();
	}

	public BottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public BottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * 初始化主页面上的控件
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_sc_bottomview,
				this);
		homeButton = (ImageButton) findViewById(R.id.button_home);
		backButton = (ImageButton) findViewById(R.id.button_back);
		listButton = (ImageButton) findViewById(R.id.button_list);
		speechButton = (ImageButton) findViewById(R.id.button_speech);
		numkeyButton = (ImageButton) findViewById(R.id.button_numkey);
		volumeDownButton = (ImageButton) findViewById(R.id.button_volume_down);
		volumeUpButton = (ImageButton) findViewById(R.id.button_volume_up);
		offOnButton = (ImageButton) findViewById(R.id.button_off_on);

		hiddenView = (LinearLayout) findViewById(R.id.view_hidden);

		// 设置按钮监听触发事件
		homeButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		listButton.setOnClickListener(clickListener);
		offOnButton.setOnClickListener(clickListener);
		volumeUpButton.setOnClickListener(clickListener);
		volumeDownButton.setOnClickListener(clickListener);
		numkeyButton.setOnClickListener(clickListener);

		// The speech button uses a touch listener rather than a click listener so that press and
		// release are reported separately.
		speechButton.setOnTouchListener(touchListener);
	}

	/**
	 * 切换显示菜单
	 */
	final void toggleView() {
		// The panel stays VISIBLE while the hide animation runs, so a second call before it ends
		// starts the hide animation again.
		if (hiddenView.getVisibility() == View.VISIBLE) {
			// 菜单显示时,隐藏菜单信息
			Animation hiddenAnim = AnimationUtils.loadAnimation(getContext(),
					R.anim.speech_hidden_in);
			hiddenView.startAnimation(hiddenAnim);
			hiddenAnim.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					hiddenView.setVisibility(View.INVISIBLE);
				}
			});

		} else if (hiddenView.getVisibility() == View.INVISIBLE
				|| hiddenView.getVisibility() == View.GONE) {
			// 菜单隐藏时,显示菜单信息
			hiddenView.setVisibility(View.INVISIBLE);
			// The panel was just made INVISIBLE, so a GONE panel regains its layout space before
			// the show animation plays; it becomes VISIBLE only when the animation ends.
			Animation hiddenAnim = AnimationUtils.loadAnimation(getContext(),
					R.anim.speech_hidden_out);
			hiddenView.startAnimation(hiddenAnim);
			hiddenAnim.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					hiddenView.setVisibility(View.VISIBLE);
				}
			});
		}

	}

	/**
	 * 隐藏菜单
	 */
	public void hideView() {
		// Unlike toggleView, this does nothing when the panel is already INVISIBLE or GONE, so
		// every button can call it unconditionally.
		if (hiddenView.getVisibility() == View.VISIBLE) {
			// 菜单显示时,隐藏菜单信息
			Animation hiddenAnim = AnimationUtils.loadAnimation(getContext(),
					R.anim.speech_hidden_in);
			hiddenView.startAnimation(hiddenAnim);
			hiddenAnim.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					hiddenView.setVisibility(View.INVISIBLE);
				}
			});

		}
	}

	/**
	 * 菜单按钮点击事件
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each branch hides the menu and then sends its command string only when a callback is
			// set; ids without a branch are ignored.
			if (v.getId() == R.id.button_back) {
				// 返回按钮
				hideView();
				if (getCallBack()) {
					listener.callBack("back");
				}

			} else if (v.getId() == R.id.button_list) {
				// 列表按钮
				hideView();
				if (getCallBack()) {
					listener.callBack("list");
				}

			} else if (v.getId() == R.id.button_home) {
				// Home按钮
				hideView();
				if (getCallBack()) {
					listener.callBack("home");
				}

			} else if (v.getId() == R.id.button_off_on) {
				// off on
				hideView();
				if (getCallBack()) {
					listener.callBack("off on");
				}

			} else if (v.getId() == R.id.button_volume_up) {
				// vol+
				hideView();
				if (getCallBack()) {
					listener.callBack("volume_up");
				}

			} else if (v.getId() == R.id.button_volume_down) {
				// vol-
				hideView();
				if (getCallBack()) {
					listener.callBack("volume_down");
				}

			} else if (v.getId() == R.id.button_numkey) {
				// 数字键
				hideView();
				if (getCallBack()) {
					listener.callBack("numkey");
				}

			}
		}
	};

	/** 控制语音按钮点击事件 **/
	private long lastTime = 0;
	/**
	 * lastTime holds the time of the previous press. A press more than 500 ms later shows
	 * p_2_sc_speech_e and a quicker one shows p_2_sc_speech_fo, and both report speech down and
	 * hide the menu.
	 */
	private OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if ((System.currentTimeMillis() - lastTime) > 500) {
					speechButton.setImageResource(R.drawable.p_2_sc_speech_e);
					if (getCallBack()) {
						listener.callBack("speech down");
					}
					hideView();
				} else {
					speechButton.setImageResource(R.drawable.p_2_sc_speech_fo);
					if (getCallBack()) {
						listener.callBack("speech down");
					}
					hideView();
				}
				// This is updated on every press, quick or not, so a run of taps less than 500 ms
				// apart keeps taking the quick branch.
				lastTime = System.currentTimeMillis();
			} else if( event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				// Release or cancel always restores the p_2_sc_speech_fo image and reports speech up.
				speechButton.setImageResource(R.drawable.p_2_sc_speech_fo);
				if (getCallBack()) {
					listener.callBack("speech up");
				}
			}
			// Returning false leaves the event unconsumed, so the button's own touch handling
			// still runs.
			return false;
		}
	};
	
	/**提供语音处理回调接口*/
	SpeechCallBack listener = null;
	
	/**
	 * True when a callback is set, and every listener call is guarded by it.
	 */
	public boolean getCallBack() {
		return listener!=null;
	}

	public void setCallBack(SpeechCallBack listener) {
		this.listener = listener;
	}
}
