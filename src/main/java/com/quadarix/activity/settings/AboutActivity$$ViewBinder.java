/*
 * Binds the about screen's views: the version TextView, with its click hooked to gitLog, and the
 * back view, whose click calls back. Both lookups are required ids.
 */
package com.quadarix.activity.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The version view serves as both a bound field and a click target, so one lookup serves both.
    view = finder.findRequiredView(source, com.quadarix.activity.R.id.about_tv_app_version, "field 'aboutTvAppVersion' and method 'gitLog'");
    target.aboutTvAppVersion = finder.<TextView>castView(view, com.quadarix.activity.R.id.about_tv_app_version, "field 'aboutTvAppVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gitLog();
      }
    });
    // The back view is only given a listener and is not kept in a field.
    view = finder.findRequiredView(source, com.quadarix.activity.R.id.about_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Only the version field is cleared. The back view's listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.aboutTvAppVersion = null;
  }
}
