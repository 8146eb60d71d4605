/*
 * Connects a FavoriteActivity to its views after the base binder has run. It fills the tab strip,
 * pager, bottom bar and right-hand text fields, and routes clicks on the right and left texts to
 * delete() and selectAll(). Unbinding lets the base binder clear its fields first, then nulls the
 * four fields set here; the click listeners stay attached to the views.
 */
package com.quadarix.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadarix.activity.base.BaseActivity$$ViewBinder;
import com.quadarix.component.pageindicator.MovieDetailSetPagerTab;
import com.quadarix.widget.FavoriteViewPager;
import com.quadarix.widget.SlideBottomTabRelativeLayout;

public class FavoriteActivity$$ViewBinder<T extends FavoriteActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so its bindings are in place before these subclass fields are
    // set.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.setting_favorite_set_tabs, "field 'settingFavoriteSetTabs'");
    target.settingFavoriteSetTabs = finder.castView(view, R.id.setting_favorite_set_tabs, "field 'settingFavoriteSetTabs'");
    view = finder.findRequiredView(source, R.id.setting_favorite_set_pager, "field 'settingFavoriteSetPager'");
    target.settingFavoriteSetPager = finder.castView(view, R.id.setting_favorite_set_pager, "field 'settingFavoriteSetPager'");
    view = finder.findRequiredView(source, R.id.setting_favorite_bottom, "field 'settingFavoriteBottom'");
    target.settingFavoriteBottom = finder.castView(view, R.id.setting_favorite_bottom, "field 'settingFavoriteBottom'");
    view = finder.findRequiredView(source, R.id.setting_favorite_tv_right, "field 'settingFavoriteTvRight' and method 'delete'");
    target.settingFavoriteTvRight = finder.castView(view, R.id.setting_favorite_tv_right, "field 'settingFavoriteTvRight'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on the right text
    // calls delete() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
    // The left text has no field; it is looked up only to attach the selectAll() handler, yet
    // binding still fails if that view is absent.
    view = finder.findRequiredView(source, R.id.setting_favorite_tv_left, "method 'selectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectAll();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.settingFavoriteSetTabs = null;
    target.settingFavoriteSetPager = null;
    target.settingFavoriteBottom = null;
    target.settingFavoriteTvRight = null;
  }
}
