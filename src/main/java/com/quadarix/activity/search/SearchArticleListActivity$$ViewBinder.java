/*
 * Runs the base class binding first, then attaches the required list view with id
 * main_content_list to the activity. On unbind it clears that reference after the base unbind, so
 * the destroyed view is not held.
 */
package com.quadarix.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class SearchArticleListActivity$$ViewBinder<T extends com.quadarix.activity.search.SearchArticleListActivity> extends com.quadarix.activity.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.main_content_list, "field 'superRecyclerView'");
    target.superRecyclerView = finder.castView(view, R.id.main_content_list, "field 'superRecyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.superRecyclerView = null;
  }
}
