package com.quadarix.component;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：列之间 hSpace，行之间 vSpace，每列宽度均分
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int hSpace;
    private final int vSpace;
    private final int spanCount;

    public GridItemDecoration(int space, int spanCount) {
        this(space, space, spanCount);
    }

    public GridItemDecoration(int hSpace, int vSpace, int spanCount) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        outRect.left = column * hSpace / spanCount;
        outRect.right = hSpace - (column + 1) * hSpace / spanCount;
        if (position >= spanCount) {
            outRect.top = vSpace;
        }
    }
}
