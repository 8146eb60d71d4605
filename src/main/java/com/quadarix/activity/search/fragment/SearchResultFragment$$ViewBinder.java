/*
 * Binds SearchResultFragment's six layout views to its fields in bind and sets them all back to
 * null in unbind. The fragment's callbacks rely on that null when they check progressBar or
 * searchResultContent before touching views. divider, searchResultContent and mEmptyView are kept
 * as plain View, so only the other three are cast.
 */
package com.quadarix.activity.search.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.quadarix.activity.search.fragment.component.SearchResultArticle;
import com.quadarix.activity.search.fragment.component.SearchResultVideo;

public class SearchResultFragment$$ViewBinder<T extends com.quadarix.activity.search.fragment.SearchResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.search_video_content, "field 'searchVideoContent'");
    // castView fails if the view at that id is not a SearchResultVideo.
    target.searchVideoContent = finder.<SearchResultVideo>castView(view, R.id.search_video_content, "field 'searchVideoContent'");
    view = finder.findRequiredView(source, R.id.search_article_content, "field 'searchArticleContent'");
    target.searchArticleContent = finder.<SearchResultArticle>castView(view, R.id.search_article_content, "field 'searchArticleContent'");
    view = finder.findRequiredView(source, R.id.search_result_content, "field 'searchResultContent'");
    target.searchResultContent = view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.<ProgressBar>castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.search_tv_empty, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  @Override public void unbind(T target) {
    target.divider = null;
    target.searchVideoContent = null;
    target.searchArticleContent = null;
    target.searchResultContent = null;
    target.progressBar = null;
    target.mEmptyView = null;
  }
}
