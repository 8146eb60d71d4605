/*
 * Binds the login screen's views and clicks onto a LoginActivity after the base activity binding
 * has run, and clears those fields again on unbind. bind looks up each view by id in the source
 * through the ButterKnife finder, casts it to the field's declared type and stores it on the
 * target. Five views also get debounced click listeners that call the matching LoginActivity
 * method. One local view variable is reused for every lookup, so each listener goes onto the view
 * found just before it.
 */
package com.quadarix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadarix.activity.base.BaseActivity$$ViewBinder;
import com.quadarix.widget.AlphaRelativeLayout;
import com.quadarix.widget.CaptchaTextView;
import com.quadarix.widget.SettingEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so the base activity's fields are set before the login
        // fields; unbind mirrors this by calling super before nulling its own fields.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted description when the id is not in the layout, and
        // castView fails when the found view is not the field's type, so renaming or retyping any
        // of these ids breaks binding when the screen opens.
        view = (View) finder.findRequiredView(source, R.id.login_tv_area, "field 'loginTvArea'");
        target.loginTvArea = (TextView) finder.castView(view, R.id.login_tv_area, "field 'loginTvArea'");
        view = (View) finder.findRequiredView(source, R.id.login_et_phone, "field 'loginEtPhone'");
        target.loginEtPhone = (SettingEditText) finder.castView(view, R.id.login_et_phone, "field 'loginEtPhone'");
        view = (View) finder.findRequiredView(source, R.id.login_iv_image_identify_code, "field 'loginIvImageIdentifyCode' and method 'updateCaptcha'");
        target.loginIvImageIdentifyCode = (ImageView) finder.castView(view, R.id.login_iv_image_identify_code, "field 'loginIvImageIdentifyCode'");
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the
        // main thread, so a fast double tap on the captcha image reloads it only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.updateCaptcha();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_dt_image_identify, "field 'loginDtImageIdentify'");
        target.loginDtImageIdentify = (EditText) finder.castView(view, R.id.login_dt_image_identify, "field 'loginDtImageIdentify'");
        view = (View) finder.findRequiredView(source, R.id.login_rl_image_identify, "field 'loginRlImageIdentify'");
        target.loginRlImageIdentify = (RelativeLayout) finder.castView(view, R.id.login_rl_image_identify, "field 'loginRlImageIdentify'");
        view = (View) finder.findRequiredView(source, R.id.login_tv_num_identify, "field 'loginTvNumIdentify'");
        target.loginTvNumIdentify = (CaptchaTextView) finder.castView(view, R.id.login_tv_num_identify, "field 'loginTvNumIdentify'");
        view = (View) finder.findRequiredView(source, R.id.login_et_identify, "field 'loginEtIdentify'");
        target.loginEtIdentify = (SettingEditText) finder.castView(view, R.id.login_et_identify, "field 'loginEtIdentify'");
        // The login button is both stored in loginTvNomalLogin and wired to start the SMS-code
        // login through captchaLogin.
        view = (View) finder.findRequiredView(source, R.id.login_tv_nomal_login, "field 'loginTvNomalLogin' and method 'captchaLogin'");
        target.loginTvNomalLogin = (TextView) finder.castView(view, R.id.login_tv_nomal_login, "field 'loginTvNomalLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.captchaLogin();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_pb_login, "field 'loginPbLogin'");
        target.loginPbLogin = (ProgressBar) finder.castView(view, R.id.login_pb_login, "field 'loginPbLogin'");
        // The id login_fl_identify is stored as mRootLogin, and tapping it requests an SMS code
        // through smsCaptcha.
        view = (View) finder.findRequiredView(source, R.id.login_fl_identify, "field 'mRootLogin' and method 'smsCaptcha'");
        target.mRootLogin = (AlphaRelativeLayout) finder.castView(view, R.id.login_fl_identify, "field 'mRootLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.smsCaptcha();
            }
        });
        // The area row and the more-login text get no field; only their click listeners are
        // attached.
        view = (View) finder.findRequiredView(source, R.id.login_rl_area, "method 'selectArea'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.selectArea();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_tv_more_login, "method 'moreTvLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.moreTvLogin();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Every field assigned in bind is nulled here, so the activity stops holding these views
        // after unbind.
        target.loginTvArea = null;
        target.loginEtPhone = null;
        target.loginIvImageIdentifyCode = null;
        target.loginDtImageIdentify = null;
        target.loginRlImageIdentify = null;
        target.loginTvNumIdentify = null;
        target.loginEtIdentify = null;
        target.loginTvNomalLogin = null;
        target.loginPbLogin = null;
        target.mRootLogin = null;
    }
}
