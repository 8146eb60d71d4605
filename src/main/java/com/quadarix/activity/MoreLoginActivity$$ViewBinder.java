/*
 * Binds MoreLoginActivity's views by id after the base binder has run. It looks up the user and
 * password inputs, the login text button and the progress bar, and stores each one on the target.
 * It also hooks the button to moreTvLogin. unbind clears the same four fields after the base
 * unbind.
 */
package com.quadarix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadarix.R;
import com.quadarix.activity.base.BaseActivity$$ViewBinder;

public class MoreLoginActivity$$ViewBinder<T extends com.quadarix.activity.MoreLoginActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails at bind time on a missing id and puts the quoted field description in
    // its message, so these ids must match the layout.
    view = finder.findRequiredView(source, R.id.login_et_user, "field 'loginEtUser'");
    target.loginEtUser = finder.castView(view, R.id.login_et_user, "field 'loginEtUser'");
    view = finder.findRequiredView(source, R.id.login_et_pwd, "field 'loginEtPwd'");
    target.loginEtPwd = finder.castView(view, R.id.login_et_pwd, "field 'loginEtPwd'");
    view = finder.findRequiredView(source, R.id.login_tv_more, "field 'loginTvMore' and method 'moreTvLogin'");
    target.loginTvMore = finder.castView(view, R.id.login_tv_more, "field 'loginTvMore'");
    // The listener goes on the same view just stored in loginTvMore. The debouncing base filters
    // rapid repeat clicks, so a quick double tap does not start two login requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view) {
          target.moreTvLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.login_pb_login, "field 'loginPbLogin'");
    target.loginPbLogin = finder.castView(view, R.id.login_pb_login, "field 'loginPbLogin'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.loginEtUser = null;
    target.loginEtPwd = null;
    target.loginTvMore = null;
    target.loginPbLogin = null;
  }
}
