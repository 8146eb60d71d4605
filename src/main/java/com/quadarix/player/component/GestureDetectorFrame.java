package com.quadarix.player.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 播放手势层: 一次滑动按起始方向定为横向(快进快退)或纵向(音量), 距离以dp计(向左/向上为正); 抬手结束滑动; 单击.
 */
public class GestureDetectorFrame extends FrameLayout {

    public interface GestureListener {
        void scrollX(float distance);

        void scrollY(float distance);

        void scrollEnd();

        void onSingleTapUp(MotionEvent e);
    }

    private static final int NONE = 0, HORIZONTAL = 1, VERTICAL = 2;
    private GestureListener gestureListener;
    private int direction = NONE;
    private final GestureDetector detector;

    public GestureDetectorFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onSingleTapUp(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (direction == NONE) {
                    direction = Math.abs(distanceX) > Math.abs(distanceY) ? HORIZONTAL : VERTICAL;
                }
                float density = getResources().getDisplayMetrics().density;
                if (gestureListener != null) {
                    if (direction == HORIZONTAL) {
                        gestureListener.scrollX(distanceX / density);
                    } else {
                        gestureListener.scrollY(distanceY / density);
                    }
                }
                return true;
            }
        });
    }

    public void setGestureListener(GestureListener listener) {
        gestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && direction != NONE) {
            direction = NONE;
            if (gestureListener != null) {
                gestureListener.scrollEnd();
            }
        }
        return true;
    }
}
