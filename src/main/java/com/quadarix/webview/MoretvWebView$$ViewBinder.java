/*
 * Binds the progress wheel, the web view and the error view of the MoretvWebView layout to its
 * fields by id, and nulls all three on unbind.
 */
package com.quadarix.webview;

import android.view.View;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class MoretvWebView$$ViewBinder<T extends com.quadarix.webview.MoretvWebView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the inflated layout must contain every id. The description
    // string names the field when the lookup fails.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.video_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.video_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = view;
  }

  @Override public void unbind(T target) {
    target.progress = null;
    target.webView = null;
    target.errorView = null;
  }
}
