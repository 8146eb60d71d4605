/*
 * Binds the fragment's mainContentList field to the required main_content_list view, failing with
 * the field name if the view is absent. Unbind clears the field, which the fragment triggers in
 * onDestroyView.
 */
package com.quadarix.activity.favorite;

import android.view.View;

import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.quadarix.component.recyclerview.EMRecyclerView;

public class FavoriteArticleFragment$$ViewBinder<T extends FavoriteArticleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_content_list, "field 'mainContentList'");
    target.mainContentList = finder.castView(view, R.id.main_content_list, "field 'mainContentList'");
  }

  @Override public void unbind(T target) {
    target.mainContentList = null;
  }
}
