/*
 * ScrollView that stops intercepting a gesture once it has moved further sideways than vertically,
 * leaving horizontal drags to its children.
 */
package com.quadarix.activity.newActivity.special;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private float lastX, lastY;
    
    private float totalDy;
    private float totalDx;

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                totalDx = 0;
                totalDy = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                float curY = event.getY();
                // Distances accumulate as absolute steps since ACTION_DOWN, so back-and-forth
                // movement counts too: steps of (10,3) then (5,8) give 15 against 11.
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // Declines interception while horizontal travel leads; otherwise ScrollView's own
                // check decides, so a mainly vertical drag still scrolls.
                if(totalDx > totalDy) {
                    return false;
                }
                break;
            default:
                break;
        }
        
        return super.onInterceptTouchEvent(event);
    }
}
