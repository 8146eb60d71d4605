/*
 * Connects a PersonalCenterFragment to its view. bind stores five views in fields and gives six
 * views debounced click listeners. The login row and the login header both call processLogin, and
 * the edit button calls enterAccountEdit. The favourite, settings and cache rows get listeners
 * only, with no field. unbind clears the five fields but leaves the listeners on the views.
 */
package com.quadarix.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadarix.activity.R;

public class PersonalCenterFragment$$ViewBinder<T extends com.quadarix.activity.home.PersonalCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // each of these ids must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.personal_civ_user_logo, "field 'personalCivUserLogo'");
    target.personalCivUserLogo = finder.castView(view, R.id.personal_civ_user_logo, "field 'personalCivUserLogo'");
    view = finder.findRequiredView(source, R.id.personal_tv_user_nike, "field 'personalTvUserNike'");
    target.personalTvUserNike = finder.castView(view, R.id.personal_tv_user_nike, "field 'personalTvUserNike'");
    // The same view object receives both the field and the listener, so tapping it calls
    // processLogin on the target.
    view = finder.findRequiredView(source, R.id.personal_ll_user_login, "field 'personalLlUserLogin' and method 'processLogin'");
    target.personalLlUserLogin = finder.castView(view, R.id.personal_ll_user_login, "field 'personalLlUserLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.personal_rl_login, "field 'personalRlLogin' and method 'processLogin'");
    target.personalRlLogin = finder.castView(view, R.id.personal_rl_login, "field 'personalRlLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.personal_ib_edit, "field 'personalIbEdit' and method 'enterAccountEdit'");
    target.personalIbEdit = finder.castView(view, R.id.personal_ib_edit, "field 'personalIbEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterAccountEdit();
      }
    });
    // Only a listener is attached here; the fragment keeps no field for this row.
    view = finder.findRequiredView(source, R.id.personal_rl_favourite, "method 'enterFavourite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterFavourite();
      }
    });
    view = finder.findRequiredView(source, R.id.personal_rl_settings, "method 'enterSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSettings();
      }
    });
    view = finder.findRequiredView(source, R.id.personal_rl_cache, "method 'enterCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterCache();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the fragment checks personalLlUserLogin for null to know whether
    // its view is still bound.
    target.personalCivUserLogo = null;
    target.personalTvUserNike = null;
    target.personalLlUserLogin = null;
    target.personalRlLogin = null;
    target.personalIbEdit = null;
  }
}
