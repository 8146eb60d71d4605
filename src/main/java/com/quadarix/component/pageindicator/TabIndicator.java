/*
 * A tab bar placed over a ViewPager. As the pager scrolls, the title row slides sideways so the
 * target page's title moves toward the circle indicator, while the two titles involved fade
 * between black and black40. Nothing animates on its own: onPageScrolled turns the pager's scroll
 * fraction into a play time and reads the value from two ValueAnimators that are never started.
 * setViewPager must be called before scrolling or tab clicks have any effect, and title positions
 * are measured once in a runnable posted after layout.
 */
package com.quadarix.component.pageindicator;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadarix.activity.R;

import java.util.List;

public class TabIndicator extends RelativeLayout implements ViewPager.OnPageChangeListener {

    @Bind(R.id.tab_title)
    protected ViewGroup tabTitleLayout;
    @Bind(R.id.tab_indicator)
    protected CirclePageIndicator pageIndicator;
    @Bind({R.id.indicator_1, R.id.indicator_2, R.id.indicator_3})
    List<View> indicatorBtns;

    private ViewPager viewPager;

    /**
     * -1 means no pixel sample since the last reset; the first sample is only stored, so direction
     * can be judged from the next one.
     */
    private int lastOffsetPixel = -1;
    private boolean scrollRight = true;


    /**
     * Animator length in ms and also the scale for play times: a scroll fraction f maps to f*200
     * ms.
     */
    private static final long DURATION = 200;


    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.component_tab_indicator, this, true);
        ButterKnife.bind(this);

        // Runs after layout so getLeft and getWidth hold real values; until then childOffset is
        // null and scrolling moves nothing.
        post(new Runnable() {
            @Override
            public void run() {
                offset = pageIndicator.getLeft() - tabTitleLayout.getLeft();

                childOffset = new float[tabTitleLayout.getChildCount()];
                for (int i = 0; i < childOffset.length; i++) {
                    View child = tabTitleLayout.getChildAt(i);
                    // Horizontal centre of title i within the row; for example, left 40 and width
                    // 81 give 40+40=80 through integer division.
                    childOffset[i] = child.getLeft() + child.getWidth() / 2;
                }
            }
        });

        valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(DURATION);
        // A null interpolator gives linear interpolation, so play time maps proportionally to
        // value.
        valueAnimator.setInterpolator(null);
        // Play time 0 yields black and DURATION yields black40.
        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                getResources().getColor(R.color.black),
                getResources().getColor(R.color.black40));
        colorAnimator.setDuration(DURATION);
        colorAnimator.setInterpolator(null);
    }

    @OnClick({R.id.indicator_1, R.id.indicator_2, R.id.indicator_3})
    public void onClickTab(View tab) {
        // Tab taps are ignored until setViewPager has run.
        if (viewPager == null) {
            return;
        }
        int id = tab.getId();
        if ( id == R.id.indicator_1){
            viewPager.setCurrentItem(0);
        }else if ( id == R.id.indicator_2){
            viewPager.setCurrentItem(1);
        }else if ( id == R.id.indicator_3){
            viewPager.setCurrentItem(2);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // The circle indicator and this view both listen to the same pager.
        pageIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        this.viewPager = viewPager;
    }

    private float[] childOffset;
    private float offset;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // The pixel offset is positive only while between pages, so direction is updated only
        // then.
        if (positionOffsetPixels > 0) {
            if (lastOffsetPixel == -1) {
                lastOffsetPixel = positionOffsetPixels;
                return;
            }
            //**Internal Error** onPageScrolled 方法中position 和 positionOffset 值不正常，对此特殊处理
            scrollRight = position - lastPage > 0 || (position == lastPage && positionOffsetPixels - lastOffsetPixel > 0);

            lastOffsetPixel = positionOffsetPixels;
        }

        if (childOffset == null) {
            return;
        }

        //**Internal Error** onPageScrolled 方法中position 和 positionOffset 值不正常，对此特殊处理
        if (lastPage != position || Math.abs(positionOffset - lastPositionOffset) > 0.9f) {
            lastOffsetPixel = -1;
            needRestNextPos = true;
        }
        lastPage = position;
        lastPositionOffset = positionOffset;

        if (positionOffset > 0) {
            // The target and slide range are recomputed only after a reset or before the animator
            // has any values; otherwise the range chosen at the start of the gesture is kept.
            if (needRestNextPos || valueAnimator.getValues() == null || valueAnimator.getValues().length == 0) {
                lastScrollDir = scrollRight;
                // Leftward scrolls report the left page as position, so the target is position
                // itself; rightward ones target the next page.
                this.scrollToPosition = scrollRight ? position + 1 : position;
                // Translation that brings the target title's centre to the indicator's child
                // offset; for example, offset 300, getChildOffset 40 and centre 200 give 140.
                float dx = offset + pageIndicator.getChildOffset(scrollToPosition) - childOffset[this.scrollToPosition];
                // Starts from the current translation, so a new target continues from wherever the
                // row is.
                valueAnimator.setFloatValues(tabTitleLayout.getTranslationX(), dx);
                needRestNextPos = false;
                lastScrollDir = scrollRight;
            }

            mPageOffset = positionOffset;
            // In a leftward scroll the fraction falls as the scroll proceeds, so it is inverted:
            // at 0.25 a right scroll plays 50 ms and a left one 150 ms.
            valueAnimator.setCurrentPlayTime((long) ((lastScrollDir ? positionOffset : 1 - positionOffset) * DURATION));
            tabTitleLayout.setTranslationX((Float) valueAnimator.getAnimatedValue());

            // The title at position moves toward black40 as the fraction grows, and the other
            // title toward black; at 0.3 they get 60 and 140 ms. Every title-row child must be a
            // TextView, and index position+1 must exist.
            if (scrollRight) {
                colorAnimator.setCurrentPlayTime((long) (positionOffset * DURATION));
                ((TextView) tabTitleLayout.getChildAt(position)).setTextColor((Integer) colorAnimator.getAnimatedValue());
                colorAnimator.setCurrentPlayTime((long) ((1 - positionOffset) * DURATION));
                ((TextView) tabTitleLayout.getChildAt(scrollToPosition)).setTextColor((Integer) colorAnimator.getAnimatedValue());
            } else {
                // In a left scroll scrollToPosition equals position, so the neighbour is addressed
                // as position+1.
                colorAnimator.setCurrentPlayTime((long) (positionOffset * DURATION));
                ((TextView) tabTitleLayout.getChildAt(position)).setTextColor((Integer) colorAnimator.getAnimatedValue());
                colorAnimator.setCurrentPlayTime((long) ((1 - positionOffset) * DURATION));
                ((TextView) tabTitleLayout.getChildAt(position + 1)).setTextColor((Integer) colorAnimator.getAnimatedValue());
            }
        }
    }

    private int lastPage;
    private float mPageOffset;
    private boolean lastScrollDir = false;

    private int scrollToPosition;

    /**
     * True makes the next positive fraction pick a new target; it is set initially, on a page
     * change, and when the pager goes idle.
     */
    boolean needRestNextPos = true;

    /**
     * Selection needs no work, because all updates come from scroll callbacks.
     */
    @Override
    public void onPageSelected(int position) {
    }
    private float lastPositionOffset = 0f;

    ValueAnimator valueAnimator;
    ValueAnimator colorAnimator;

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
            // Idle ends the gesture, so the next drag samples afresh and picks a new target;
            // dragging and settling change nothing.
            case ViewPager.SCROLL_STATE_IDLE:
                lastOffsetPixel = -1;
                needRestNextPos = true;
                break;
        }
    }
}
