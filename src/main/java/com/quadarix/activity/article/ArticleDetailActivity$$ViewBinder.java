/*
 * Binds the detail screen's toolbar and web view container fields to their views by id and
 * attaches click handlers for share, favorite and back. Each lookup is required, so a layout
 * without any of these ids fails during bind.
 */
package com.quadarix.activity.article;

import android.view.View;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class ArticleDetailActivity$$ViewBinder<T extends com.quadarix.activity.article.ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.webview_container, "field 'webviewFrame'");
    target.webviewFrame = finder.castView(view, R.id.webview_container, "field 'webviewFrame'");
    view = finder.findRequiredView(source, R.id.toolbar_share, "method 'share'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
    // target.share() once; the same applies to the two listeners below.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.share();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_favorite, "method 'favorire'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.favorire();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_back, "method 'onback'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onback();
        }
      });
  }

  /**
   * Only the two view fields are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.webviewFrame = null;
  }
}
