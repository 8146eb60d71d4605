package com.quadarix.Utils;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * 动画工具：创建并启动一个整数 ValueAnimator
 */
public class AnimationUtil {

    public static ValueAnimator createValueAnimator(int from, int to, int duration, int repeatCount,
                                                    ValueAnimator.AnimatorUpdateListener updateListener,
                                                    Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        if (updateListener != null) {
            animator.addUpdateListener(updateListener);
        }
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }
}
