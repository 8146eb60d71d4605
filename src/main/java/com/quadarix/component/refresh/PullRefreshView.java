/*
 * Backs a pull-to-refresh header that switches between an action image and a progress view, both
 * inflated from a layout. Each header callback posts its visibility changes to the next animation
 * frame, so they take effect in posting order rather than at call time. pulledOut and pushedIn
 * play preloaded rotate animations on the image, while setRotate rotates it directly and at once.
 * The two views and two animations are loaded once in init and shared by every callback.
 */
package com.quadarix.component.refresh;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.quadarix.activity.R;

public class PullRefreshView extends FrameLayout implements PullRefreshHeaderView {

    private Animation mRotateUpAnimation;

    private Animation mRotateDownAnimation;

    private View mProgress;

    private View mActionImage;

    public PullRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullRefreshView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Because the layout is attached to this view, inflate returns this FrameLayout itself, so
        // the lookups below search its newly added children.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.pull_refresh_view, this, true);
        mRotateUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_down);
        // The layout must supply views with the platform progress and icon ids, since every
        // callback dereferences both without null checks.
        mProgress = content.findViewById(android.R.id.progress);
        mActionImage = content.findViewById(android.R.id.icon);
        setChildrenDrawingCacheEnabled(true);
        setChildrenDrawnWithCacheEnabled(true);
    }

    @Override
    public void refreshStarted() {
        postOnAnimationCompat(new Runnable() {
            @Override
            public void run() {
                // Clearing first ensures no rotation started by pulledOut or pushedIn stays
                // attached to the image while it is hidden.
                mActionImage.clearAnimation();
                mActionImage.setVisibility(GONE);
                mProgress.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Posts a {@link Runnable} to be run on the next animation frame, via {@link ViewCompat}.
     *
     * @param action The Runnable that will be executed.
     */
    public void postOnAnimationCompat(Runnable action) {
        // State changes therefore run on the view's thread just before a frame is drawn, in the
        // order they were posted.
        ViewCompat.postOnAnimation(this, action);
    }

    @Override
    public void refreshFinished() {
        postOnAnimationCompat(new Runnable() {
            @Override
            public void run() {
                mActionImage.clearAnimation();
                mActionImage.setVisibility(GONE);
                mProgress.setVisibility(GONE);
            }
        });
    }

    @Override
    public void visiable() {
        postOnAnimationCompat(new Runnable() {
            @Override
            public void run() {
                mActionImage.setVisibility(VISIBLE);
                mProgress.setVisibility(GONE);
            }
        });
    }

    @Override
    public void invisiable() {
        postOnAnimationCompat(new Runnable() {
            @Override
            public void run() {
                mActionImage.setVisibility(GONE);
                mProgress.setVisibility(GONE);
            }
        });
    }

    @Override
    public void pulledOut() {
        postOnAnimationCompat(new Runnable() {
            @Override
            public void run() {
                mProgress.setVisibility(GONE);
                // Clearing before starting ends a rotation still running from the opposite
                // gesture, so the new one begins from its own start.
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            }
        });
    }

    @Override
    public void pushedIn() {
        postOnAnimationCompat(new Runnable() {
            @Override
            public void run() {
                mProgress.setVisibility(GONE);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateDownAnimation);
            }
        });
    }

    @Override
    public void setRotate(float drgee) {
        // Runs at once rather than posted, so a hide still queued by an earlier callback can hide
        // the image again after this call. Rotation accumulates: at 30 degrees, a call with 15
        // leaves it at 45.
        if (mActionImage.getVisibility() != VISIBLE) {
            mActionImage.setVisibility(VISIBLE);
        }
        mActionImage.setRotation(mActionImage.getRotation() + drgee);
    }
}
