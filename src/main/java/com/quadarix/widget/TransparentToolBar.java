/*
 * A toolbar overlay whose background fades from transparent to opaque light grey as callers feed
 * setTransparency a fraction. At 70% it swaps its icons from the light set to the dark set and
 * shows the divider. mCurrentState and isFavorite drive the icons, and each change re-derives them
 * through updateFavoriteIcon and updateShareIcon. open and close slide the bar vertically with a
 * Scroller that computeScroll advances frame by frame. The back button finishes the hosting
 * activity.
 */
package com.quadarix.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.quadarix.activity.R;

public class TransparentToolBar extends RelativeLayout {

    @Bind(R.id.toolbar_back)
    ImageView toolbarBack;

    @Bind(R.id.toolbar_favorite)
    ImageView toolbarFavorite;

    @Bind(R.id.toolbar_share)
    ImageView toolbarShare;

    @Bind(R.id.toolbar_divider)
    View toolbarDivider;

    @BindColor(R.color.toolbar_divider)
    int dividerColor;

    @BindColor(R.color.colorf5)
    int backgroundColor;
    // 收藏按钮当前是否是“已收藏”状态
    private boolean isFavorite = false;
    // 当前背景是白色或黑色
    private int mCurrentState = STATE_WHITE;
    /**
     * STATE_WHITE pairs with the light icons and a hidden divider; STATE_BLACK pairs with the dark
     * icons and a visible divider.
     */
    public static final int STATE_WHITE = 0x01;
    public static final int STATE_BLACK = 0x02;
    /**
     * Starting at -1 means the first setTransparency call always applies, since a real alpha is
     * 0..255.
     */
    int preAlpha = -1;
    private Scroller mScroller;

    public TransparentToolBar(Context context) {
        this(context, null);
    }

    public TransparentToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransparentToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.toolbar_transparent, this);
        // Binding must follow inflation so the bound ids exist among the children.
        ButterKnife.bind(this);
        // A clickable bar consumes touches instead of letting them fall through to views beneath
        // it.
        this.setClickable(true);
        mScroller = new Scroller(context);
    }

    /**
     * 显示分享按钮
     */

    public void enableShare() {
        if (toolbarShare != null) {
            toolbarShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true selects light icons and hides the divider; false selects dark icons and shows it.
     */
    public void setBackGroundRes(boolean flag) {
        if (flag) {
            toolbarBack.setImageResource(R.drawable.icon_back_light_normal);
            mCurrentState = STATE_WHITE;
            toolbarDivider.setVisibility(View.INVISIBLE);
        } else {
            toolbarBack.setImageResource(R.drawable.icon_back_black_normal);
            mCurrentState = STATE_BLACK;
            toolbarDivider.setVisibility(View.VISIBLE);
        }
        this.updateFavoriteIcon();
        this.updateShareIcon();
    }


    public int getCuurentState() {
        return mCurrentState;
    }

    @OnClick(R.id.toolbar_back)
    void back() {
        Context context = this.getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 显示工具栏，time 为动画用时
     */
    public void open(int time) {
        // Opens only when the bar is fully hidden (scrollY equals its height), scrolling back by
        // minus its height to 0 over time milliseconds.
        if (getScrollY() == getMeasuredHeight()) {
            mScroller.startScroll(0, getScrollY(), 0, -getMeasuredHeight(), time);
            invalidate();
        }
    }

    /**
     * 隐藏工具栏，time 为动画用时
     */
    public void close(int time) {
        // Closes only when the bar is at rest at 0, scrolling its content up by its full height so
        // it leaves view.
        if (getScrollY() == 0) {
            mScroller.startScroll(0, getScrollY(), 0, getMeasuredHeight(), time);
            invalidate();
        }
    }

    public void setTransparency(float percent) {

        if (percent > 1f)
            percent = 1f;
        if (percent < 0)
            percent = 0f;

        // Rounds to the nearest integer, so 0.5 gives 127.5 + 0.5, which truncates to 128.
        int alpha = (int) (percent * 255 + 0.5f);
        // Repeated calls with the same alpha skip all redraws.
        if (preAlpha == alpha)
            return;
        preAlpha = alpha;
        // Alpha goes in the top byte over RGB f5f5f5, so alpha 128 gives 0x80f5f5f5.
        int color = 0x00f5f5f5 | (alpha << 24);
        this.setBackgroundColor(color);
        // The alpha is ORed with dividerColor, so any alpha bits already in that colour combine
        // with it.
        toolbarDivider.setBackgroundColor((alpha << 24) | dividerColor);
        // Icons switch only when the fraction crosses 0.7 in the direction that changes state, so
        // setBackGroundRes is not called again on every scroll step.
        if (percent >= 0.7f && mCurrentState == STATE_WHITE) {
            this.setBackGroundRes(false);
        } else if (percent < 0.7f && mCurrentState == STATE_BLACK) {
            this.setBackGroundRes(true);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's position and requests another frame until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
        this.updateFavoriteIcon();
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    @OnTouch(R.id.toolbar_favorite)
    public boolean onTouchFavorite(View v, MotionEvent event) {

        int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The pressed image depends on whether the item is already a favorite.
                toolbarFavorite.setImageResource(isFavorite ? R.drawable.icon_favorite_ok_press : R.drawable.icon_favorite_press);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                updateFavoriteIcon();
                break;
        }
        // Returning false passes the event on, so the view's own click handling still runs.
        return false;
    }

    @OnTouch(R.id.toolbar_share)
    public boolean onTouchShare(View v, MotionEvent event) {

        int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                toolbarShare.setImageResource(R.drawable.icon_share_press);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                updateShareIcon();
                break;
        }
        return false;
    }

    private void updateFavoriteIcon() {
        // Favorite state overrides the theme; otherwise the light or dark outline follows
        // mCurrentState.
        toolbarFavorite.setImageResource(this.isFavorite ? R.drawable.icon_favorite_ok_normal : mCurrentState == STATE_WHITE ? R.drawable.icon_favorite_light_normal : R.drawable.icon_favorite_black_normal);
    }

    private void updateShareIcon() {
        toolbarShare.setImageResource(mCurrentState == STATE_WHITE ? R.drawable.icon_share_light_normal : R.drawable.icon_share_black_normal);
    }

    public void showFavorite() {
        toolbarFavorite.setVisibility(View.VISIBLE);
    }

    public void hideFavorite() {
        // INVISIBLE keeps the button's layout space, so the share button does not move.
        toolbarFavorite.setVisibility(View.INVISIBLE);
    }
}
