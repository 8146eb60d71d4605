/*
 * Connects the guide screen's two image buttons to enterTvTool and enterOther through debouncing
 * listeners, after the base binder has run. No fields are bound, so unbind only defers to the
 * base.
 */
package com.quadarix.activity.tool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadarix.activity.R;
import com.quadarix.activity.base.BaseActivity$$ViewBinder;

public class TvGuideActivity$$ViewBinder<T extends TvGuideActivity>
    extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // If this id is missing from the layout, binding fails with the quoted method description.
    view = finder.findRequiredView(source, R.id.tv_guide_iv_tv_tool, "method 'enterTvTool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterTvTool();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_guide_iv_other, "method 'enterOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterOther();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
