/*
 * Binds SettingCacheActivity's two storage option items and their container by id after the base
 * binder has run. Each option item gets a debouncing click listener that calls the target method
 * with the same name as its field. unbind nulls the three fields after the base unbind.
 */
package com.quadarix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadarix.R;
import com.quadarix.activity.base.BaseActivity$$ViewBinder;

public class SettingCacheActivity$$ViewBinder<T extends com.quadarix.activity.SettingCacheActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description names both the field and the click method, so a missing id fails here before
    // either one is wired.
    view = finder.findRequiredView(source, R.id.setting_base_rl_disk, "field 'settingBaseRlDisk' and method 'settingBaseRlDisk'");
    target.settingBaseRlDisk = finder.castView(view, R.id.setting_base_rl_disk, "field 'settingBaseRlDisk'");
    // target is declared final so the anonymous listener can capture it. The click calls the
    // method settingBaseRlDisk on the activity, not the view field of the same name.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view) {
          target.settingBaseRlDisk();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_cache_rl_sdcard, "field 'settingCacheRlSdcard' and method 'settingCacheRlSdcard'");
    target.settingCacheRlSdcard = finder.castView(view, R.id.setting_cache_rl_sdcard, "field 'settingCacheRlSdcard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view) {
          target.settingCacheRlSdcard();
        }
      });
    // The container gets no click listener. It only receives choices through setChildChoose.
    view = finder.findRequiredView(source, R.id.setting_cache_rl_set, "field 'settingCacheRlSet'");
    target.settingCacheRlSet = finder.castView(view, R.id.setting_cache_rl_set, "field 'settingCacheRlSet'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.settingBaseRlDisk = null;
    target.settingCacheRlSdcard = null;
    target.settingCacheRlSet = null;
  }
}
