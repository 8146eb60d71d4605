/*
 * Delays showing a progress wheel by MIN_DELAY and, once it is visible, keeps it up for at least
 * MIN_SHOW_TIME. It counts show and hide calls so the wheel goes away only when every show() has
 * been matched by a hide(). setVisibility is routed into show() and hide(), which post the two
 * runnables, and the runnables call changeVisibility, which goes straight to the superclass.
 * Pending runnables are dropped on attach and on detach.
 */
package com.quadarix.component.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class ContentLoadingProgressWheel extends ProgressBar {

    // Minimum time the wheel stays visible once it has been shown.
    private static final int MIN_SHOW_TIME = 500; // ms

    // Delay before the wheel is actually shown after show() is called.
    private static final int MIN_DELAY = 500; // ms

    /**
     * -1 means the delayed show has not made the wheel visible; otherwise this is the wall-clock
     * time when it became visible.
     */
    private long mStartTime = -1;

    private boolean mPostedHide = false;

    private boolean mPostedShow = false;

    private boolean mDismissed = false;

    /**
     * Net count of show() minus hide() calls; the wheel is hidden only once this is zero or less.
     */
    private int mShowCount;

    private final Runnable mDelayedHide = new Runnable() {
        @Override
        public void run() {
            mPostedHide = false;
            mStartTime = -1;
            // A show() may still be outstanding when this runs, so the count is checked again
            // before hiding.
            if(mShowCount <= 0){
                changeVisibility(View.GONE);
            }
        }
    };

    private final Runnable mDelayedShow = new Runnable() {
        @Override
        public void run() {
            mPostedShow = false;
            // A hide() that brings the count to zero during the MIN_DELAY wait sets mDismissed, so a
            // short load never makes the wheel appear.
            if (!mDismissed) {
                mStartTime = System.currentTimeMillis();
                changeVisibility(View.VISIBLE);
            }
        }
    };

    public ContentLoadingProgressWheel(Context context) {
        super(context);
    }

    public ContentLoadingProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks();
    }

    private void removeCallbacks() {
        removeCallbacks(mDelayedHide);
        removeCallbacks(mDelayedShow);
        mPostedHide = false;
        mPostedShow = false;
    }

    @Override
    public void setVisibility(int visibility) {
        // Any value other than VISIBLE, including INVISIBLE, counts as a hide() and lowers
        // mShowCount.
        if (visibility == View.VISIBLE) {
            show();
        } else {
            hide();
        }
    }

    /**
     * Skips the show/hide counting and the timers; the runnables use this so they do not re-enter
     * show() or hide().
     */
    public void changeVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void hide() {
        mShowCount--;
        if (mShowCount <= 0) {
            mDismissed = true;
            removeCallbacks(mDelayedShow);
            mPostedShow = false;
        }
        long diff = System.currentTimeMillis() - mStartTime;
        // Example: visible at t=1000 and hidden at t=1300 gives diff=300, below 500, so the hide
        // is posted 200 ms later. If the wheel was never shown (mStartTime -1), it hides at once
        // when the count reaches zero.
        if (((diff >= MIN_SHOW_TIME) || (mStartTime == -1)) && mShowCount <= 0) {
            changeVisibility(View.GONE);
        } else {
            // Shown too briefly, or still requested elsewhere:
            // post a delayed message to hide it later.
            if (!mPostedHide) {
                postDelayed(mDelayedHide, MIN_SHOW_TIME - diff);
                mPostedHide = true;
            }
        }
    }

    public void show() {
        // Reset the start time.
        mStartTime = -1;
        mDismissed = false;
        mShowCount++;
        removeCallbacks(mDelayedHide);
        mPostedHide = false;
        // Only one show is pending at a time, and repeated show() calls keep the first timer
        // rather than restarting the delay.
        if (!mPostedShow) {
            postDelayed(mDelayedShow, MIN_DELAY);
            mPostedShow = true;
        }
    }
}
