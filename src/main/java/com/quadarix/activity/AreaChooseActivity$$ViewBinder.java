package com.quadarix.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quadarix.activity.base.BaseActivity$$ViewBinder;

/**
 * Binds the area list's RecyclerView to the activity's field after the parent binder has bound its
 * own views. unbind clears the field so the activity no longer holds the view.
 */
public class AreaChooseActivity$$ViewBinder<T extends AreaChooseActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

    View view;
      // findRequiredView fails when the layout has no view with this id, and the string names the
      // field in that error.
      view = finder.findRequiredView(source, R.id.area_choose_rcv, "field 'areaChooseRcv'");
      target.areaChooseRcv = finder.castView(view, R.id.area_choose_rcv, "field 'areaChooseRcv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only this class's field is cleared here; the parent unbind clears the rest.
    target.areaChooseRcv = null;
  }
}
