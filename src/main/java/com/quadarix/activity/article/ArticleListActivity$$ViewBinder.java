/*
 * Binds ArticleListActivity's list view by id on top of the fields BaseActivity's binder handles.
 */
package com.quadarix.activity.article;

import android.view.View;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class ArticleListActivity$$ViewBinder<T extends com.quadarix.activity.article.ArticleListActivity> extends com.quadarix.activity.base.BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds BaseActivity's fields first; the same order applies in unbind.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.main_content_list, "field 'superRecyclerView'");
    target.superRecyclerView = finder.castView(view, R.id.main_content_list, "field 'superRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.superRecyclerView = null;
  }
}
