/*
 * Full-screen number panel with a back button. Digit presses from the embedded NumberPanelView
 * become callback actions 5 to 14. The back button, the back key, a panel swipe and a downward
 * two-press gesture along either screen edge all end in handleBack, which resets the panel and
 * sends action 1. The edge bands and the required drop are sized from the screen at construction.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.quadarix.model.Channel;
import com.quadarix.activity.R;
import com.quadarix.util.Logger;
import com.quadarix.manager.DanmuManager;

import java.util.ArrayList;

public class NumControlView extends RelativeLayout
{
	String tag = "NumControlView";
	
	private Context context;
	private ImageButton backButton;
	
	private ArrayList items;
	
	int lastX = -1, lastY = -1;
	private int moveWidthThreshold = 60;// 水平方向手势有效范围，在【left,left+threshold】和【right-threshold,threshold】范围内，上下拉会有效，其他范围则无效
	private int moveHeightThreshold = 40;
	
	private int screenWidth = 0;

	private NumControlCallback callback;
	
	private NumberPanelView contentView;
	
	public NumControlView(Context context)
	{
		super(context);
		init(context);
	}
	
	public NumControlView(Context context, AttributeSet attrs)
	{
		super(context, attrs);	
		init(context);
	}
	
	public NumControlView(Context context, AttributeSet attrs,int defStyle)
	{
		super(context, attrs, defStyle);	
		init(context);
	}
	
	private Channel getItem(int position)
	{
		return DanmuManager.getInstance().getChannel(position);
	}	
	
	/**
	 * Sets both gesture thresholds to one sixth of the screen, replacing the 60 and 40 defaults;
	 * e.g. a 1920 by 1080 screen gives 320 and 180. When no channels are loaded, the channel
	 * callback is cleared first.
	 */
	private void initSizes()
	{
		ArrayList channellist=DanmuManager.getInstance().getChannelList();
		if(channellist==null || channellist.size()==0){
			DanmuManager.getInstance().setChannelCallback(null);
		}
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		moveWidthThreshold = (int)(screenWidth * 0.16666667F);
		moveHeightThreshold = (int)(screenHeight * 0.16666667F);
	}
	
	private void init(Context context)
	{
		// context must be set before initViews, which inflates from it, and before initSizes,
		// which reads its display metrics.
		this.context = context;
		initViews();
		initSizes();
	}
	
	/**
	 * True only when the previous and current touches lie in the same edge band, left or right,
	 * and the current touch is at least moveHeightThreshold lower. With a width of 1920, presses
	 * at (100,200) and then (150,400) pass: both X values are under 320, and the drop of 200 is at
	 * least 180.
	 */
	final boolean isVerticalSwipe(int currentX, int currentY)	
	{
		boolean flag = false;
		if (((lastX < moveWidthThreshold) && (currentX < moveWidthThreshold)) || ((screenWidth - currentX < moveWidthThreshold) && (screenWidth - lastX < moveWidthThreshold)))
		{
			int moveY = currentY - lastY;
			if (moveY>=moveHeightThreshold){
				flag=true;
				Logger.debug(tag, "if(moveY>=MAX_MOVEHEIGHT)");
			}
		}

		return flag;
	}
	
	private void initViews()
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.activity_numcontrol, this, true);
		
		backButton = ((ImageButton)rootView.findViewById(R.id.btn_back));
		backButton.setOnClickListener(backClickListener);
		
		RelativeLayout parentLayout = (RelativeLayout)this.findViewById(R.id.bg_numcontrol);
		parentLayout.setOnTouchListener(touchListener);
		
		RelativeLayout addviewlayout=(RelativeLayout)this.findViewById(R.id.layout_add_view);
        contentView=new NumberPanelView(context);
        contentView.setCallBack(controlListener);
        addviewlayout.addView(contentView);
	}

	private View.OnClickListener backClickListener = new View.OnClickListener()
	{

		public void onClick(View v)
		{
			backButton.requestFocus();
			handleBack();
		}
	};
	
	private OnTouchListener touchListener= new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_DOWN is handled, so the gesture compares two separate presses, not
			// one drag. The first press seeds lastX and lastY, which gives a drop of zero.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				int x = (int)event.getRawX();
				int y = (int)event.getRawY();
				if(lastX == -1 || lastY == -1){
					lastX = x;
					lastY = y;
				}
				if (isVerticalSwipe(x, y))
					handleBack();
				lastX = x;
				lastY = y;
			}
			// Every touch on the background is consumed.
			return true;
		}
	};
	
	final void handleBack()
	{
		Logger.debug(tag, "setBackEvent");
		if(contentView!=null)	contentView.reset();
		if (callback!=null)
			callback.onAction(1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			handleBack();
			break;
		}
		return true;
	}

	
	public void setCallback(NumControlCallback callback)
	{
		this.callback = callback;
	}
	
	
	private NumControlListener controlListener=new NumControlListener(){

		@Override
		public void onBtnClick(int param) {

	        // Digits 0 to 9 map to actions 5 to 14. setCallback must come before any digit press,
	        // because callback is called directly here.
	        if(param>=0 && param<10)
	              callback.onAction(param+5);
		}

		@Override
		public void onSwipeVertical() {
			
			handleBack();
		}
		
	};
	
}
