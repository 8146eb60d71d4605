/*
 * Connects a LoadingFragment to its progress bar view: bind looks up the required progressBar id
 * in the source view tree and stores it in the field, and unbind sets that field back to null.
 */
package com.quadarix.fragment.base;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

@SuppressWarnings("ALL")
public class LoadingFragment$$ViewBinder<T extends LoadingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
  }
}
