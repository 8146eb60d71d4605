/*
 * A Butter Knife binder that wires TransparentToolBar's annotated fields to its inflated child
 * views. Each required view is found by id, cast and assigned; the back button gets a debounced
 * click that calls back(), and the favorite and share buttons get touch listeners that forward to
 * the target's handlers. It then resolves the two bound colours from the source's resources.
 * unbind clears only the view fields.
 */
package com.quadarix.widget;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadarix.activity.R;

public class TransparentToolBar$$ViewBinder<T extends TransparentToolBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Butter Knife throws if a required id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'back'");
    target.toolbarBack = finder.castView(view, R.id.toolbar_back, "field 'toolbarBack'");
    // The debouncing listener drops rapid repeat clicks, so finish is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_favorite, "field 'toolbarFavorite' and method 'onTouchFavorite'");
    target.toolbarFavorite = finder.castView(view, R.id.toolbar_favorite, "field 'toolbarFavorite'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Passing the target's return value through lets its false result leave normal click
        // handling in place.
        return target.onTouchFavorite(p0,p1);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_share, "field 'toolbarShare' and method 'onTouchShare'");
    target.toolbarShare = finder.castView(view, R.id.toolbar_share, "field 'toolbarShare'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchShare(p0,p1);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_divider, "field 'toolbarDivider'");
    target.toolbarDivider = view;
    // The colours are resolved once at bind time from the source's context.
    Resources res = finder.getContext(source).getResources();
    target.dividerColor = res.getColor(R.color.toolbar_divider);
    target.backgroundColor = res.getColor(R.color.colorf5);
  }

  /**
   * The colour fields are ints and keep their values after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbarBack = null;
    target.toolbarFavorite = null;
    target.toolbarShare = null;
    target.toolbarDivider = null;
  }
}
