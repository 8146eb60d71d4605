/*
 * Binds NormalArticalHolder's title, tag and image views by id within the row view. Each view is
 * required, so a row layout missing any of them fails at bind time.
 */
package com.quadarix.activity.article;

import android.view.View;

import butterknife.ButterKnife;

import com.quadarix.activity.R;

public class NormalArticalHolder$$ViewBinder<T extends com.quadarix.activity.article.NormalArticalHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'title'");
    target.title = finder.castView(view, R.id.item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.item_tag, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.item_tag, "field 'tagView'");
    view = finder.findRequiredView(source, R.id.item_img, "field 'img'");
    target.img = finder.castView(view, R.id.item_img, "field 'img'");
  }

  /**
   * Clears the three view references.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.tagView = null;
    target.img = null;
  }
}
