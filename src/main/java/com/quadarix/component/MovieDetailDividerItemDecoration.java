package com.quadarix.component;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quadarix.Utils.DimenUtil;

/**
 * 详情页剧照网格的间隔：通栏的头图下留一条缝，两列剧照之间、行与行之间各留一条缝
 */
public class MovieDetailDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public MovieDetailDividerItemDecoration(Context context) {
        mSpace = DimenUtil.dip2px(context, 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mSpace;
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.getSpanSize() == 1) {
            if (lp.getSpanIndex() == 0) {
                outRect.right = mSpace / 2;
            } else {
                outRect.left = mSpace / 2;
            }
        }
    }
}
