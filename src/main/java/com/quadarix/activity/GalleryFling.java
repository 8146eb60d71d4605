/*
 * Replaces Gallery's fling with a one-item step: a right swipe moves back one item and a left
 * swipe moves forward one item. A second forward fling while already on the last item opens
 * LoginActivity.
 */
package com.quadarix.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.quadarix.manager.DataCallback;
import com.quadarix.util.ActivityRegistry;

public class GalleryFling extends Gallery {
	
	/**
	 * Set by a forward fling that lands on the last item, and cleared by a backward fling from any
	 * position except the first.
	 */
	private boolean atEnd=false;
	
	public GalleryFling(Context context, AttributeSet attrs){
		super(context,attrs);
	}

	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
		if (e2.getX() > e1.getX())	return true;
		return false;
	}
    
    private DataCallback flingListener = new FlingCallback(this);
	
    @Override  
    public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {   	    	
    	int keyCode;          	
    	GuideAdapter ga = (GuideAdapter) this.getAdapter();
    	int pos = ga.getPosition();
    	int max = ga.getCount() - 1;
    	
    	if(isFlingRight(e1,e2)){
 
    		if(pos!=0){
    			atEnd=false;
    		}
    		keyCode = KeyEvent.KEYCODE_DPAD_LEFT;

    	}else{
    		
    		//判断是否执行登录界面
    		if(pos == max && atEnd){
    			ActivityRegistry.launch(this.getContext(),LoginActivity.class);
    		}else if(pos==max){
    			atEnd=true;
    		}
 
    		keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
    	}
    	
    	// The step is made by simulating a DPAD key, with a null event.
    	this.onKeyDown(keyCode, null);
    	return true;
    }


}
