/*
 * Binds PhotoViewActivity's pager and index text by id. It also resolves the white and white54
 * colors from the source context's resources into int fields. unbind clears only the two view
 * fields and leaves the color ints as they were set.
 */
package com.quadarix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.quadarix.R;

public class PhotoViewActivity$$ViewBinder<T extends PhotoViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.photoview_pager, "field 'photoViewPager'");
    target.photoViewPager = finder.castView(view, R.id.photoview_pager, "field 'photoViewPager'");
    view = finder.findRequiredView(source, R.id.photo_index_text, "field 'photoIndexText'");
    target.photoIndexText = finder.castView(view, R.id.photo_index_text, "field 'photoIndexText'");
    // The colors are copied as plain ints at bind time and hold no view references, which is why
    // unbind leaves them untouched.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.colorWhite = res.getColor(R.color.white);
    target.colorWhite54 = res.getColor(R.color.white54);
  }

  @Override
  public void unbind(T target) {

    target.photoViewPager = null;
    target.photoIndexText = null;
  }
}
