/*
 * Slides its content into place with a Scroller animation. initOpen and open start a scroll from
 * the full measured height back to 0, and computeScroll applies each step and requests another
 * frame until the Scroller finishes. open runs only while the header is flagged hidden. It first
 * resets the linked MovieDetailScrollView to the top, so setScrollView must be called beforehand.
 */
package com.quadarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class MovieDetailHeaderFrameLayout extends FrameLayout {
    private Scroller mScroller;
    private boolean mIsHide = false;
    private MovieDetailScrollView mMovieDetailScrollView;

    public MovieDetailHeaderFrameLayout(Context context) {
        this(context, null);
    }

    public MovieDetailHeaderFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieDetailHeaderFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
    }

    public void initOpen(int time) {
        // Needs a measured view. For a height of 300 and a time of 500, the scroll runs from y 300
        // to 0 over 500 ms; before measurement nothing moves.
        mScroller.startScroll(0, getMeasuredHeight(), 0, -getMeasuredHeight(), time);
        invalidate();

    }

    public void open(int time) {
        if (mIsHide) {
            mMovieDetailScrollView.scrollTo(0, 0);
            scrollTo(0, getMeasuredHeight());
            mScroller.startScroll(0, getMeasuredHeight(), 0, -getMeasuredHeight(), time);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    public void setIsHide(boolean b) {
        mIsHide = b;
    }

    public boolean getIsHide() {
        return mIsHide;
    }

    public void setScrollView(MovieDetailScrollView scroll) {
        mMovieDetailScrollView = scroll;
    }
}
