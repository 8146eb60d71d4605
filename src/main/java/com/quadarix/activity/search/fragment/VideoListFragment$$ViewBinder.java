/*
 * Extends the LoadingFragment binder. The parent's bindings run first, then the video grid is
 * bound and the two divider sizes are read as pixel values. unbind likewise clears the parent's
 * fields before nulling the grid.
 */
package com.quadarix.activity.search.fragment;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.quadarix.fragment.base.LoadingFragment$$ViewBinder;

public class VideoListFragment$$ViewBinder<T extends com.quadarix.activity.search.fragment.VideoListFragment> extends LoadingFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.grid_video_list, "field 'gridVideoList'");
    target.gridVideoList = finder.<RecyclerView>castView(view, R.id.grid_video_list, "field 'gridVideoList'");
    Resources res = finder.getContext(source).getResources();
    // getDimensionPixelSize rounds the dimension to whole pixels and keeps a nonzero size at least
    // 1.
    target.hDivider = res.getDimensionPixelSize(R.dimen.grid_video_list_h_divider);
    target.vDivider = res.getDimensionPixelSize(R.dimen.grid_video_list_v_divider);
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.gridVideoList = null;
  }
}
