package com.quadarix.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 搜索设备的水波纹：rippleStart 后向外扩散的圆环，持续一次搜索的时长后自动停止；开始、停止时通知监听者
 */
public class RippleView extends View {

    private static final int RIPPLE_TIME = 5 * 1000;
    private static final int RIPPLE_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;
    private RippleStateListener mRippleStateListener;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.WHITE);
    }

    public void setRippleStateListener(RippleStateListener listener) {
        mRippleStateListener = listener;
    }

    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    public void rippleStart() {
        if (isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, RIPPLE_COUNT);
        mAnimator.setDuration(RIPPLE_TIME);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mFraction = 0;
                invalidate();
                if (mRippleStateListener != null) {
                    mRippleStateListener.stopState();
                }
            }
        });
        if (mRippleStateListener != null) {
            mRippleStateListener.startState();
        }
        mAnimator.start();
    }

    public void rippleStop() {
        if (isRunning()) {
            mAnimator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isRunning()) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            float f = (mFraction + (float) i / RIPPLE_COUNT) % 1f;
            mPaint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, mPaint);
        }
    }

    public interface RippleStateListener {
        void startState();

        void stopState();
    }
}
