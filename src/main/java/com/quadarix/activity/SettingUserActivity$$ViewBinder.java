/*
 * Looks up five views of the user settings screen by id, casts them to the activity's field types
 * and stores them on the activity, after the base binder has handled its own fields. The avatar
 * view also gets a click listener that calls chooseAvatar. unbind clears the base fields first and
 * then the same five fields.
 */
package com.quadarix.activity;

import android.view.View;

import butterknife.ButterKnife;

public class SettingUserActivity$$ViewBinder<T extends com.quadarix.activity.SettingUserActivity> extends com.quadarix.activity.base.BaseActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a layout without this view stops binding here.
    view = finder.findRequiredView(source, R.id.setting_user_civ_logo, "field 'settingUserCivLogo' and method 'chooseAvatar'");
    target.settingUserCivLogo = finder.castView(view, R.id.setting_user_civ_logo, "field 'settingUserCivLogo'");
    // The debouncing listener ignores a tap that follows the previous one too closely, so a quick
    // double tap does not call chooseAvatar twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.chooseAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_user_ed_nike, "field 'settingUserEdNike'");
    target.settingUserEdNike = finder.castView(view, R.id.setting_user_ed_nike, "field 'settingUserEdNike'");
    view = finder.findRequiredView(source, R.id.setting_user_rb_male, "field 'settingUserRbMale'");
    target.settingUserRbMale = finder.castView(view, R.id.setting_user_rb_male, "field 'settingUserRbMale'");
    view = finder.findRequiredView(source, R.id.setting_user_rb_female, "field 'settingUserRbFemale'");
    target.settingUserRbFemale = finder.castView(view, R.id.setting_user_rb_female, "field 'settingUserRbFemale'");
    view = finder.findRequiredView(source, R.id.setting_base_rg, "field 'settingBaseRg'");
    target.settingBaseRg = finder.castView(view, R.id.setting_base_rg, "field 'settingBaseRg'");
  }

  @Override public void unbind(T target) {
    // The base class releases its fields before this class nulls its own five, the same order as
    // bind.
    super.unbind(target);

    target.settingUserCivLogo = null;
    target.settingUserEdNike = null;
    target.settingUserRbMale = null;
    target.settingUserRbFemale = null;
    target.settingBaseRg = null;
  }
}
