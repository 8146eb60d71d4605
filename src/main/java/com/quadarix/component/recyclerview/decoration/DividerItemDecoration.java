package com.quadarix.component.recyclerview.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竖直列表的分割线：画在每个需要装饰的条目下方（可选首项上方），最后一项默认不画；isDecorated 决定哪些条目画
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private boolean mShowFirstDivider;
    private boolean mShowLastDivider;

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Context context, AttributeSet attrs, boolean showFirstDivider, boolean showLastDivider) {
        this(context, attrs);
        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }

    public DividerItemDecoration(Context context, int dividerId) {
        mDivider = ContextCompat.getDrawable(context, dividerId);
    }

    public DividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    protected boolean isDecorated(View child, RecyclerView parent) {
        return true;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return mDivider != null && isDecorated(child, parent)
                && (mShowLastDivider || position != parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(view, parent)) {
            outRect.bottom = mDivider.getIntrinsicHeight();
            if (mShowFirstDivider && parent.getChildAdapterPosition(view) == 0) {
                outRect.top = mDivider.getIntrinsicHeight();
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
                mDivider.draw(c);
                if (mShowFirstDivider && parent.getChildAdapterPosition(child) == 0) {
                    mDivider.setBounds(left, child.getTop() - mDivider.getIntrinsicHeight(), right, child.getTop());
                    mDivider.draw(c);
                }
            }
        }
    }
}
