/*
 * Episode cell in the movie detail grid that shows one of three backgrounds by play state, plus a
 * play-dot bitmap while playing. setBackGroundRes changes background and mCurrentState together,
 * and onDraw reads that state. Touches only dim the cell and return false; setPressed restores the
 * normal look when the press is cleared.
 */
package com.quadarix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.quadarix.Utils.DimenUtil;
import com.quadarix.activity.R;

/**
 * 影片详情剧集选项
 */
public class MovieDetailTextView extends TextView {
    private Bitmap mBitmap;
    private Paint mPaint;

    public static final int PLAY_STATE_NOMAL = 1;
    public static final int PLAY_STATE_PLAYING = 2;
    public static final int PLAY_STATE_PLAYED = 3;

    /**
     * Starts at PLAY_STATE_NOMAL, matching the background set in init. setCurrentState changes it
     * without touching the background.
     */
    private int mCurrentState = PLAY_STATE_NOMAL; // 当前图片状态
    private int mSetNomalShape = R.drawable.shape_movie_detail_set_nomal;
    private int mSetPlayingShape = R.drawable.shape_movie_detail_set_playing;
    private int mSetPlayedShape = R.drawable.shape_movie_detail_set_played;

    /**
     * init replaces both offsets with 3 dp and 14.5 dp converted to pixels.
     */
    private int mTriangleLeft = 6; // 三角形距离左边的距离
    private int mTriangleTop = 29; // 三角形距离顶部的距离

    private OnItemClickListener mOnItemClickListener;

    public MovieDetailTextView(Context context) {
        this(context, null);
    }

    public MovieDetailTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieDetailTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        init();
    }

    private void init() {
        mTriangleLeft = DimenUtil.dip2px(getContext(), 3);
        mTriangleTop = DimenUtil.dip2px(getContext(), 14.5f);
        setBackgroundResource(mSetNomalShape);
        // Decoded once for each view and reused by every onDraw.
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_play_dot);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(int mCurrentState) {
        this.mCurrentState = mCurrentState;
    }

    public Drawable getDrawable(int drawableRes) {
        return this.getResources().getDrawable(drawableRes);
    }

    /**
     * 1 2 3三种背景
     *
     */
    public void setBackGroundRes(int state) {
        // Values other than 1, 2 and 3 leave both background and state unchanged.
        switch (state) {
            case PLAY_STATE_NOMAL:
                setBackgroundResource(mSetNomalShape);
                mCurrentState = PLAY_STATE_NOMAL;
                break;
            case PLAY_STATE_PLAYING:
                setBackgroundResource(mSetPlayingShape);
                mCurrentState = PLAY_STATE_PLAYING;
                break;
            case PLAY_STATE_PLAYED:
                setBackgroundResource(mSetPlayedShape);
                mCurrentState = PLAY_STATE_PLAYED;
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot is drawn over the text at the fixed offsets, only in the playing state.
        if (mCurrentState == PLAY_STATE_PLAYING) {
            canvas.drawBitmap(mBitmap, mTriangleLeft, mTriangleTop, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // UP and CANCEL restore the full opacity and normal text color that DOWN dimmed.
                getBackground().setAlpha(255);
                setTextColor(getResources().getColor(R.color.black87));
                break;
            case MotionEvent.ACTION_CANCEL:
                getBackground().setAlpha(255);
                setTextColor(getResources().getColor(R.color.black87));
                break;
            case MotionEvent.ACTION_DOWN:
                // Half alpha (127 of 255) and lighter text give the pressed look.
                getBackground().setAlpha(127);
                setTextColor(getResources().getColor(R.color.black40));
                break;
        }
        // Returning false leaves the event unconsumed, so it goes on to the parent.
        return false;
    }

    /** 按下时在 onTouchEvent 里变暗；列表松开或取消按下时恢复 */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (!pressed) {
            getBackground().setAlpha(255);
            setTextColor(getResources().getColor(R.color.black87));
        }
    }

    /**
     * Stores the listener; the grid adapter sets a new one on each getView.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener();
    }
}
