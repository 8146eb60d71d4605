/*
 * Drives phone-number login with an SMS code. Requesting a code first needs a server SMS token,
 * which is fetched once and kept in mToken. The request then sends mobile, area digits, token and,
 * when the image captcha row is shown, the typed image captcha. Status codes from the server
 * decide whether to refresh the token, show or reload the image captcha, or only toast. Logging in
 * sends mobile, area and the typed SMS code; on success the account is recorded through AccountMgr
 * and a LoginEvent is posted, which this same activity receives in order to finish itself.
 */
package com.quadarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadarix.Account.AccountMgr;
import com.quadarix.activity.base.BaseActivity;
import com.quadarix.api.account.AccountClient;
import com.quadarix.api.exception.StatusErrorException;
import com.quadarix.api.retrofit.MoretvCallback;
import com.quadarix.event.AccountEvent;
import com.quadarix.foundation.Device;
import com.quadarix.model.AccountInfo;
import com.quadarix.model.MoretvBaseData;
import com.quadarix.model.Token;
import com.quadarix.widget.AlphaRelativeLayout;
import com.quadarix.widget.CaptchaTextView;
import com.quadarix.widget.SettingEditText;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LoginActivity extends BaseActivity {
    private static final int CHOOSE_AREA_REQUEST_CODE = 0;
    /**
     * The area label is cut after the first occurrence of this character to get the area code sent
     * to the server.
     */
    private static final String CUT_AREA_CHAR = "+";

    @Bind(R.id.login_tv_area)
    TextView loginTvArea;
    @Bind(R.id.login_et_phone)
    SettingEditText loginEtPhone;
    @Bind(R.id.login_iv_image_identify_code)
    ImageView loginIvImageIdentifyCode;
    @Bind(R.id.login_dt_image_identify)
    EditText loginDtImageIdentify;
    @Bind(R.id.login_rl_image_identify)
    RelativeLayout loginRlImageIdentify;
    @Bind(R.id.login_tv_num_identify)
    CaptchaTextView loginTvNumIdentify;
    @Bind(R.id.login_et_identify)
    SettingEditText loginEtIdentify;
    @Bind(R.id.login_tv_nomal_login)
    TextView loginTvNomalLogin;
    @Bind(R.id.login_pb_login)
    ProgressBar loginPbLogin;
    @Bind(R.id.login_fl_identify)
    AlphaRelativeLayout mRootLogin;

    /**
     * Inputs of the latest request, read from the widgets when a send or login starts. mToken
     * persists across requests until a token status clears it, and mCaptcha is only refreshed
     * while the image row is visible.
     */
    private String mMobile;
    private String mArea;
    private String mToken;
    private String mCaptcha;
    private String mIdentifyCode;

    @OnClick(R.id.login_rl_area)
    void selectArea() {
        Intent intent = new Intent(LoginActivity.this, AreaChooseActivity.class);
        // The chosen area comes back through onActivityResult.
        startActivityForResult(intent, CHOOSE_AREA_REQUEST_CODE);
    }

    @OnClick(R.id.login_tv_more_login)
    void moreTvLogin() {
        Intent intent = new Intent(LoginActivity.this, MoreLoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.login_tv_nomal_login)
    void captchaLogin() {
        // checkParams validates the inputs and only then starts the login request.
        checkParams();
    }

    @OnClick(R.id.login_iv_image_identify_code)
    void updateCaptcha() {
        updateImageCaptcha();
    }

    private void updateImageCaptcha() {
        // Because caching is off in options, each call loads CAPTCHA_URL again rather than reusing
        // an earlier image, so the user gets a new image captcha; options must already be built by
        // initData.
        ImageLoader.getInstance().displayImage(AccountClient.CAPTCHA_URL,
                loginIvImageIdentifyCode, options);
    }

    private void checkParams() {
        // An empty mobile or an empty SMS code returns without any message or request.
        mMobile = loginEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mMobile)) {
            return;
        }

        mArea = loginTvArea.getText().toString();
        // Keeps the text after the first "+": in "Area +44" the "+" is at index 5, so substring(6)
        // gives "44"; with no "+" indexOf returns -1 and substring(0) keeps the whole label.
        mArea = mArea.substring(mArea.indexOf(CUT_AREA_CHAR) + 1);

        mIdentifyCode = loginEtIdentify.getText().toString().trim();
        if (TextUtils.isEmpty(mIdentifyCode)) {
            return;
        }

        // The spinner is shown before the request and hidden only on failure; on success the
        // LoginEvent closes the activity.
        setProgressBarShow();
        requestLogin();
    }

    @OnClick(R.id.login_fl_identify)
    void smsCaptcha() {
        mMobile = loginEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mMobile)) {
            return;
        }
        mArea = loginTvArea.getText().toString();
        mArea = mArea.substring(mArea.indexOf(CUT_AREA_CHAR) + 1);

        // The image captcha is required only while its row is visible, which the "015" status
        // turns on; otherwise mCaptcha keeps its earlier value, null at first.
        if (loginRlImageIdentify.getVisibility() == View.VISIBLE) {
            mCaptcha = loginDtImageIdentify.getText().toString().trim();
            if (TextUtils.isEmpty(mCaptcha)) {
                return;
            }
        }

        // Nothing is sent unless the code widget's getState is true. Its action is hidden and its
        // text set to the sending message until a callback either shows the action again or starts
        // the countdown.
        if (loginTvNumIdentify.getState()) {
            loginTvNumIdentify.setActionHide();
            loginTvNumIdentify.setText(getString(R.string.login_send_desc));
            // The token is fetched only when none is cached; processSmsToken then chains straight
            // into requestSmsCode.
            if (mToken == null) {
                requestSmsToken();
            } else {
                requestSmsCode();
            }
        }
    }

    private void requestSmsToken() {
        Call<Token> call = AccountClient.get().getToken(Device.getAppUUID());
        call.enqueue(new MoretvCallback<Token>() {
            @Override
            public void onDataFailure(Throwable t) {
                // On token failure the code widget is re-enabled and its action shown so the user
                // can tap again.
                loginTvNumIdentify.setEnabled(true);
                Toast.makeText(LoginActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                loginTvNumIdentify.setActionShow();
            }

            @Override
            public void onSuccess(Token data) {
                processSmsToken(data);
            }
        });
    }

    private void processSmsToken(Token data) {
        // Caching the token means only the first send, or the first after a token status, needs
        // the extra token call.
        mToken = data.getSms_token();
        requestSmsCode();
    }

    private void requestSmsCode() {
        Call<String> call = AccountClient.get().getIdentifyCode(mMobile, Device
                .getAppUUID(), mArea, mToken, mCaptcha);
        call.enqueue(new MoretvCallback<String>() {
            @Override
            public void onDataFailure(Throwable t) {
                // Only a StatusErrorException carries a server status; any other failure is
                // reported as a network error.
                if (t instanceof StatusErrorException) {
                    MoretvBaseData data = ((StatusErrorException) t).getMoretvBaseData();
                    processSmsCodeStatus(data.getStatus());
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
                // Runs after the status handling for every failure, so the send action becomes
                // available again.
                loginTvNumIdentify.setActionShow();
            }

            @Override
            public void onSuccess() {
                // The countdown starts only after the server accepts the request.
                loginTvNumIdentify.startDownTimer();
                Toast.makeText(LoginActivity.this, getString(R.string.login_sms_code), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void processSmsCodeStatus(String status) {
        switch (status) {
            // Both statuses drop the cached token and fetch a new one, whose success path sends
            // the code again. Statuses not listed here get no message beyond the restored action.
            case "007":
            case "008":
            {
                processSmsTokenError();
                break;
            }
            case "010":
            {
                Toast.makeText(this, getString(R.string.login_sms_phone_error), Toast.LENGTH_SHORT).show();
                break;
            }
            case "011":
            {
                Toast.makeText(this, getString(R.string.login_sms_fail), Toast.LENGTH_SHORT).show();
                break;
            }
            // Wrong image captcha: warns the user and loads a new image.
            case "101":
            {
                processCaptchaError();
                break;
            }
            // Loads an image captcha and shows its row, so the next send must include the typed
            // captcha.
            case "015":{
                processSmsCaptcha();
                break;
            }
        }
    }

    private void processCaptchaError() {
        Toast.makeText(this, getString(R.string.login_sms_captcha_error), Toast.LENGTH_SHORT).show();
        updateImageCaptcha();
    }

    private void processSmsTokenError() {
        // Clearing the token first makes the next request a fresh fetch rather than a reuse.
        mToken = null;
        requestSmsToken();
    }

    private void processSmsCaptcha() {
        Toast.makeText(this, getString(R.string.login_sms_captcha), Toast.LENGTH_SHORT).show();
        updateImageCaptcha();
        loginRlImageIdentify.setVisibility(View.VISIBLE);
    }

    private void requestLogin() {
        Call<AccountInfo> call = AccountClient.get().loginBySms(mMobile, Device.getAppUUID(),
                mIdentifyCode, mArea);
        call.enqueue(new MoretvCallback<AccountInfo>() {
            @Override
            public void onDataFailure(Throwable t) {
                // Failure dispatches on the status, then always reloads the image captcha and
                // hides the spinner so the button shows its login text again.
                if (t instanceof StatusErrorException) {
                    MoretvBaseData data = ((StatusErrorException) t).getMoretvBaseData();
                    processLoginStatus(data.getStatus());
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
                updateImageCaptcha();
                setProgressBarHide();
            }

            @Override
            public void onSuccess(AccountInfo data) {
                processLoginSuccess(data);
            }
        });
    }

    private void processLoginStatus(String status) {
        switch (status) {
            // For this status a new image captcha is loaded and the user warned; statuses other
            // than the three listed add no toast.
            case "103":
            {
                processSmsCaptchaError();
                break;
            }
            case "010":
            {
                Toast.makeText(this, getString(R.string.login_sms_phone_error), Toast.LENGTH_SHORT).show();
                break;
            }
            case "012":
            {
                Toast.makeText(this, getString(R.string.login_request_fail), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    private void processSmsCaptchaError() {
        updateImageCaptcha();
        Toast.makeText(this, getString(R.string.login_phone_captcha_error), Toast.LENGTH_SHORT).show();
    }

    private void processLoginSuccess(AccountInfo data) {
        Toast.makeText(this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
        // The account is stored before the event is posted, so LoginEvent subscribers, including
        // this activity, run after AccountMgr.login has returned.
        AccountMgr.get().login(data);
        EventBus.getDefault().post(new AccountEvent.LoginEvent(data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any login can start ensures the LoginEvent posted on success reaches
        // this activity; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.login));
        setContentView(R.layout.activity_login);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for any LoginEvent posted while registered, whether from this
     * activity or elsewhere, and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent.LoginEvent loginEvent) {
        // 登录监听
        this.finish();
    }

    private void initData() {
        // Connects the phone field to the code widget, the code field to the login button, and the
        // code widget to the tappable layout around it.
        loginEtPhone.setCodeTextView(loginTvNumIdentify);
        loginEtIdentify.setLoginTextView(loginTvNomalLogin);
        loginTvNumIdentify.setParentRootLayout(mRootLogin);

        mRootLogin.setAlpha(true);

        // With memory and disk caching off, every captcha load goes to the network;
        // resetViewBeforeLoading(false) keeps the old image visible while the new one loads.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The area label is replaced only when the picker returns CHOOSE_SUCCESS_CODE; the text
        // comes from the extra keyed by the area_data string resource.
        if (resultCode == AreaChooseActivity.CHOOSE_SUCCESS_CODE) {
            String result = data.getStringExtra(getString(R.string.area_data));
            loginTvArea.setText(result);
        }
    }

    private void setProgressBarShow() {
        loginPbLogin.setVisibility(View.VISIBLE);
        // The button text is blanked so only the spinner shows; setProgressBarHide puts the login
        // text back.
        loginTvNomalLogin.setText("");
    }

    private void setProgressBarHide() {
        loginPbLogin.setVisibility(View.GONE);
        loginTvNomalLogin.setText(getString(R.string.login));
    }

    /**
     * Display options for the captcha image, built in initData and used by each updateImageCaptcha
     * call.
     */
    private DisplayImageOptions options;

}
