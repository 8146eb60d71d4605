/*
 * A RecyclerView that carries a linked MovieDetailScrollView along with its own scrolling by
 * passing on each vertical delta. setScrollView must be called before the first scroll, since
 * onScrolled uses the view without a null check.
 */
package com.quadarix.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MovieDetailInRecyclerView extends RecyclerView {
    private int moveY;
    private MovieDetailScrollView mMovieDetailScrollView;

    public MovieDetailInRecyclerView(Context context) {
        super(context);
    }

    public MovieDetailInRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieDetailInRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        moveY += dy;
        mMovieDetailScrollView.scrollTo(0, mMovieDetailScrollView.getScrollY() + dy);

        // Once the summed deltas return to 0, any offset left in the outer view is cleared.
        if (moveY == 0 && mMovieDetailScrollView.getScrollY() > 0) {
            mMovieDetailScrollView.scrollTo(0, 0);

        }
    }

    public void setScrollView(MovieDetailScrollView v) {
        mMovieDetailScrollView = v;
    }

}
