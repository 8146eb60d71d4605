/*
 * Looks up the required toolbar view in the given source, casts it and stores it in the activity's
 * toolbar field. Unbind clears that field so the activity no longer holds the view.
 */
package com.quadarix.activity.base;

import android.view.View;

import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.quadarix.widget.CenterTitleToolBar;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
