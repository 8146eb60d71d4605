/*
 * A row that can slide into an edit mode showing a check box. open animates the content group 37dp
 * to the right while the check box grows from nothing; close reverses both. The WithoutAnimate
 * variants jump straight to the end state. The fields are bound in onFinishInflate, so none of
 * these methods may run before inflation completes.
 */
package com.quadarix.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.Utils.DimenUtil;
import com.quadarix.activity.R;

public class ArticleRelativeLayout extends RelativeLayout {
    /**
     * Opening takes 300 ms and closing half that, 150 ms.
     */
    private static final int OPEN_TIME = 300;
    private static final int CLOSE_TIME = 150;
    @Bind(R.id.favorite_item_check)
    CheckBox mCheckBox;

    @Bind(R.id.favorite_item_content)
    ViewGroup mRightItem;


    public ArticleRelativeLayout(Context context) {
        this(context, null);
    }

    public ArticleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until the XML children exist; they are not yet added when the constructor
        // runs.
        ButterKnife.bind(this);
    }

    private void checkBoxOpenAnim() {
        AnimatorSet set = new AnimatorSet();
        // Scaling both axes together from 0 to 1 makes the check box grow evenly instead of
        // stretching along one axis.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mCheckBox, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mCheckBox, "scaleY", 0f, 1f);
        set.playTogether(scaleX, scaleY);
        set.setDuration(OPEN_TIME);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The box becomes visible only at the start, since after a close it is INVISIBLE.
                mCheckBox.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    private void checkBoxCloseAnim() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mCheckBox, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mCheckBox, "scaleY", 1f, 0f);
        set.playTogether(scaleX, scaleY);
        set.setDuration(CLOSE_TIME);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The box is hidden only once the shrink ends, so the shrink stays visible.
                // INVISIBLE rather than GONE keeps its space in the layout.
                mCheckBox.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    public void open() {
        // 37dp is converted to pixels for the screen density, about 111 px at density 3.0.
        mRightItem.animate().translationX(DimenUtil.dip2px(getContext(), 37f))
                .setInterpolator(new AccelerateDecelerateInterpolator()).start();
        checkBoxOpenAnim();
    }

    public void openWithoutAnimate() {
        mRightItem.setTranslationX(DimenUtil.dip2px(getContext(), 37f));
        // A finished close animation leaves the box at scale 0. Resetting the scale is needed, or
        // the box would be visible but zero-sized.
        mCheckBox.setScaleX(1f);
        mCheckBox.setScaleY(1f);
        mCheckBox.setVisibility(VISIBLE);
    }

    public void close() {
        mRightItem.animate().translationX(0)
                .setInterpolator(new AccelerateDecelerateInterpolator()).start();
        checkBoxCloseAnim();
    }

    public void closeWithoutAnimate() {
        mRightItem.setTranslationX(0);
        // The scale is left as it is; both open paths set it back to 1.
        mCheckBox.setVisibility(INVISIBLE);
    }
}
