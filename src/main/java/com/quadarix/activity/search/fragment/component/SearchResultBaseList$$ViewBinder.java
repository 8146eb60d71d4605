/*
 * Binds the shared search-result row views and sizes onto a SearchResultBaseList. It looks up
 * three required child views by id, hooks the check-more view's click to onclick, and reads three
 * dimension resources as pixel sizes. Subclass binders call this first and then add their own
 * fields.
 */
package com.quadarix.activity.search.fragment.component;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchResultBaseList$$ViewBinder<T extends com.quadarix.activity.search.fragment.component.SearchResultBaseList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain all three views.
    view = finder.findRequiredView(source, com.quadarix.activity.R.id.search_result_check_more, "field 'searchResultCheckMore' and method 'onclick'");
    target.searchResultCheckMore = finder.castView(view, com.quadarix.activity.R.id.search_result_check_more, "field 'searchResultCheckMore'");
    // Debounced, so rapid repeated taps do not trigger onclick several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick();
      }
    });
    view = finder.findRequiredView(source, com.quadarix.activity.R.id.search_result_count, "field 'searchResultCount'");
    target.searchResultCount = finder.<TextView>castView(view, com.quadarix.activity.R.id.search_result_count, "field 'searchResultCount'");
    view = finder.findRequiredView(source, com.quadarix.activity.R.id.search_result_list, "field 'searchResultList'");
    target.searchResultList = finder.<RecyclerView>castView(view, com.quadarix.activity.R.id.search_result_list, "field 'searchResultList'");
    // Dimensions are taken from the source's context resources and converted to whole pixels.
    Resources res = finder.getContext(source).getResources();
    target.videoDivider = res.getDimensionPixelSize(com.quadarix.activity.R.dimen.horizontal_video_list_divider);
    target.videoItemHeight = res.getDimensionPixelSize(com.quadarix.activity.R.dimen.horizontal_video_item_height);
    target.articleItemHeight = res.getDimensionPixelSize(com.quadarix.activity.R.dimen.horizontal_article_item_height);
  }

  /**
   * Clears only the view references. The int dimension fields keep their values.
   */
  @Override public void unbind(T target) {
    target.searchResultCheckMore = null;
    target.searchResultCount = null;
    target.searchResultList = null;
  }
}
