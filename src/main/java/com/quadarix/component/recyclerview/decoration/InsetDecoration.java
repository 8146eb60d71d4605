/*
 * Gives every item of a RecyclerView the same margin on all four sides, sized from a dimension
 * resource.
 */
package com.quadarix.component.recyclerview.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

public class InsetDecoration extends RecyclerView.ItemDecoration {

    private int mInsets;

    public InsetDecoration(Context context, int sizeDemenRes) {
        // The resource is converted to whole pixels once, here; getItemOffsets reuses this value
        // for every item.
        mInsets = context.getResources().getDimensionPixelSize(sizeDemenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.set(mInsets, mInsets, mInsets, mInsets);
    }
}
