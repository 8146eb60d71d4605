/*
 * Connects a DiscoveryFragment to its view: bind looks up the required view with id
 * main_content_list and stores it, cast, in dailyRecyclerList, and unbind sets that field back to
 * null.
 */
package com.quadarix.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class DiscoveryFragment$$ViewBinder<T extends com.quadarix.activity.home.DiscoveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_content_list, "field 'dailyRecyclerList'");
    target.dailyRecyclerList = finder.castView(view, R.id.main_content_list, "field 'dailyRecyclerList'");
  }

  @Override
  public void unbind(T target) {
    target.dailyRecyclerList = null;
  }
}
