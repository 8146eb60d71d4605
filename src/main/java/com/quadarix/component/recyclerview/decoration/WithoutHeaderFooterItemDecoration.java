/*
 * Draws dividers through DividerItemDecoration but skips the static header and footer rows added
 * by HeaderViewRecyclerAdapter. The four constructors only forward to the parent's matching
 * constructors. The single change in behaviour is isDecorated, which tests each child's view
 * holder type.
 */
package com.quadarix.component.recyclerview.decoration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.quadarix.component.recyclerview.HeaderViewRecyclerAdapter;

public class WithoutHeaderFooterItemDecoration extends DividerItemDecoration {
    public WithoutHeaderFooterItemDecoration(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithoutHeaderFooterItemDecoration(Context context, AttributeSet attrs, boolean showFirstDivider, boolean showLastDivider) {
        super(context, attrs, showFirstDivider, showLastDivider);
    }

    public WithoutHeaderFooterItemDecoration(Context context, int dividerId) {
        super(context, dividerId);
    }

    public WithoutHeaderFooterItemDecoration(Drawable drawable) {
        super(drawable);
    }


    /**
     * Header and footer views are not decorated.
     */
    @Override
    protected boolean isDecorated(View child, RecyclerView parent) {
        // The child must be a direct child of parent, otherwise getChildViewHolder throws.
        final RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
        boolean shouldDecorate = true;
        // The check matches StaticViewHolder and any subclass of it; every other holder type is
        // decorated.
        if(holder instanceof HeaderViewRecyclerAdapter.StaticViewHolder) {
            shouldDecorate = false;
        }
        return shouldDecorate;
    }
}
