/*
 * Binds the remote control screen. The slide area is stored on the activity's field, and the five
 * buttons are routed to the minus, add, home, back and menu methods. Lookups happen after the base
 * bind, and unbind clears the one field after the base unbind.
 */
package com.quadarix.activity.tool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadarix.activity.R;
import com.quadarix.activity.base.BaseActivity$$ViewBinder;
import com.quadarix.widget.MoreTvSlideView;

public class TvToolActivity$$ViewBinder<T extends com.quadarix.activity.tool.TvToolActivity>
		extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tool_msv_slide_area, "field 'toolMsvSlideArea'");
    target.toolMsvSlideArea = finder.castView(view, R.id.tool_msv_slide_area, "field 'toolMsvSlideArea'");
    // Button ids carry method descriptions, so a missing id reports which handler could not be
    // wired.
    view = finder.findRequiredView(source, R.id.tool_tv_iv_minus, "method 'selectMinus'");
    // Debouncing keeps a quick double tap from sending the same command twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectMinus();
      }
    });
    view = finder.findRequiredView(source, R.id.tool_tv_iv_add, "method 'selectAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectAdd();
      }
    });
    view = finder.findRequiredView(source, R.id.tool_tv_tv_home, "method 'selectHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectHome();
      }
    });
    view = finder.findRequiredView(source, R.id.tool_tv_tv_back, "method 'selectBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tool_tv_tv_menu, "method 'selectMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectMenu();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the slide area field is cleared; the click listeners stay on their views.
    target.toolMsvSlideArea = null;
  }
}
