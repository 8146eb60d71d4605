/*
 * Binds the check box and the content group of an ArticleRelativeLayout by id, and nulls both on
 * unbind.
 */
package com.quadarix.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class ArticleRelativeLayout$$ViewBinder<T extends com.quadarix.widget.ArticleRelativeLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required lookups, so the layout must provide both ids.
    view = finder.findRequiredView(source, R.id.favorite_item_check, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.favorite_item_check, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.favorite_item_content, "field 'mRightItem'");
    target.mRightItem = finder.castView(view, R.id.favorite_item_content, "field 'mRightItem'");
  }

  @Override public void unbind(T target) {
    target.mCheckBox = null;
    target.mRightItem = null;
  }
}
