/*
 * A relative layout that gives pressed feedback by changing its own transparency through
 * ViewUtils.processAlpha. The feedback can be switched off with setAlpha(true), which also makes
 * the layout swallow its touches.
 */
package com.quadarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.quadarix.Utils.ViewUtils;

public class AlphaRelativeLayout extends RelativeLayout {
    private boolean isAlpha;

    public AlphaRelativeLayout(Context context) {
        super(context);
    }

    public AlphaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAlpha() {
        return isAlpha;
    }

    /**
     * Takes a boolean, so it overloads View.setAlpha(float) rather than overriding it. It only
     * toggles the blocked state and never changes the view's opacity itself.
     */
    public void setAlpha(boolean alpha) {
        isAlpha = alpha;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While blocked, every touch reaching this layout is consumed without calling super, so
        // its own click handling never runs.
        if (!isAlpha) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Down applies the pressed look. Up and cancel both restore it, so a gesture
                    // that is cancelled does not leave the layout faded.
                    ViewUtils.processAlpha(true, this);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ViewUtils.processAlpha(false, this);
                    break;

            }
            return super.onTouchEvent(event);
        }
        return true;
    }

}
