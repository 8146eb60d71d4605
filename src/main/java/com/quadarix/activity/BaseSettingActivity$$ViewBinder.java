package com.quadarix.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadarix.activity.base.BaseActivity$$ViewBinder;
import com.quadarix.widget.SettingItemView;

/**
 * Binds four views of the settings layout to the activity's fields and attaches click handlers
 * that call the activity's methods. Ten views are looked up. The wifi and notify items get both a
 * field and a handler; the logout and setting containers get only a field; six others get only a
 * handler. Every handler is a DebouncingOnClickListener, which ignores further clicks until it
 * re-enables itself, so a quick double tap calls the method once. unbind clears only the four
 * fields and leaves the listeners on the views.
 */
public class BaseSettingActivity$$ViewBinder<T extends BaseSettingActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

    View view;
      // The description names both the field and the method, so a missing view reports both in the
      // failure message.
      view = finder.findRequiredView(source, R.id.setting_base_rl_wifi, "field 'settingBaseRlWifi' and method 'settingBaseRlWifi'");
      target.settingBaseRlWifi = finder.castView(view, R.id.setting_base_rl_wifi, "field 'settingBaseRlWifi'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.settingBaseRlWifi();
        }
      });
      view = finder.findRequiredView(source, R.id.setting_base_rl_notify, "field 'settingBaseRlNotify' and method 'settingBaseRlNotify'");
      target.settingBaseRlNotify = finder.castView(view, R.id.setting_base_rl_notify, "field 'settingBaseRlNotify'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.settingBaseRlNotify();
        }
      });
      // The logout container is bound only so initData can show or hide it; taps go to the
      // separate logout button below.
      view = finder.findRequiredView(source, R.id.setting_base_ll_logout, "field 'settingBaseLlLogout'");
      target.settingBaseLlLogout = finder.castView(view, R.id.setting_base_ll_logout, "field 'settingBaseLlLogout'");
      view = finder.findRequiredView(source, R.id.setting_base_ll_setting, "field 'settingBaseLlSetting'");
      target.settingBaseLlSetting = finder.castView(view, R.id.setting_base_ll_setting, "field 'settingBaseLlSetting'");
      // A handler-only binding: the view is not stored, so nothing has to be cleared for it in
      // unbind.
      view = finder.findRequiredView(source, R.id.setting_base_rl_setting, "method 'enterAccountSetting'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.enterAccountSetting();
        }
      });
      // This click ends up in exitLogin, which signs out and posts a LogoutEvent that closes the
      // activity.
      view = finder.findRequiredView(source, R.id.setting_base_ftv_logout, "method 'exitLogin'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.exitLogin();
        }
      });
      view = finder.findRequiredView(source, R.id.setting_base_rl_cache, "method 'settingBaseRlCache'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.settingBaseRlCache();
        }
      });
      view = finder.findRequiredView(source, R.id.setting_base_feedback, "method 'feedBack'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.feedBack();
        }
      });
      view = finder.findRequiredView(source, R.id.setting_base_rl_update, "method 'checkUpdate'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.checkUpdate();
        }
      });
      // Views looked up here must exist in activity_setting_base, or binding fails when the screen
      // is created.
      view = finder.findRequiredView(source, R.id.setting_base_rl_our, "method 'obout'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.obout();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only fields are nulled; the click listeners still hold the target until the views themselves
    // are released.
    target.settingBaseRlWifi = null;
    target.settingBaseRlNotify = null;
    target.settingBaseLlLogout = null;
    target.settingBaseLlSetting = null;
  }
}
