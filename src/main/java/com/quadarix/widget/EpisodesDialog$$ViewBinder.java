/*
 * Binds an EpisodesDialog to its content view. The pager and its tab strip are looked up by id and
 * stored on the dialog, and the exit button gets a debounced click listener that calls close.
 * unbind clears only the two view fields; the listener stays on the exit button.
 */
package com.quadarix.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadarix.activity.R;
import com.quadarix.component.pageindicator.MovieDetailSetPagerTab;

public class EpisodesDialog$$ViewBinder<T extends EpisodesDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.movie_detail_set_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.movie_detail_set_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.movie_detail_set_tabs, "field 'mMovieDetailSetPagerTab'");
        target.mMovieDetailSetPagerTab = finder.castView(view, R.id.movie_detail_set_tabs, "field 'mMovieDetailSetPagerTab'");
        // The exit view is required even though no field keeps it, so a missing id stops binding.
        view = finder.findRequiredView(source, R.id.movie_detail_iv_set_exit, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.close();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mViewPager = null;
        target.mMovieDetailSetPagerTab = null;
    }
}
