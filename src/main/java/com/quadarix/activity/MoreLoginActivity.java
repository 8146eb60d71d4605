/*
 * Screen where a user logs in with a name and a password. A click on the login text trims both
 * inputs. When neither is empty, it swaps the button text for a progress bar and sends an
 * asynchronous login call that carries the device's app UUID. On failure, a status error is mapped
 * to a toast and the button is restored. On success, the account goes to the account manager, a
 * login event is posted and the screen closes. Typing in the user field toggles the button's ready
 * or normal look.
 */
package com.quadarix.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadarix.Account.AccountMgr;
import com.quadarix.R;
import com.quadarix.activity.base.BaseActivity;
import com.quadarix.api.account.AccountClient;
import com.quadarix.api.exception.StatusErrorException;
import com.quadarix.api.retrofit.MoretvCallback;
import com.quadarix.event.AccountEvent;
import com.quadarix.foundation.Device;
import com.quadarix.model.AccountInfo;
import com.quadarix.model.MoretvBaseData;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * @description： MoreTV登录界面
 */
public class MoreLoginActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.login_et_user)
    EditText loginEtUser;
    @Bind(R.id.login_et_pwd)
    EditText loginEtPwd;
    @Bind(R.id.login_tv_more)
    TextView loginTvMore;
    @Bind(R.id.login_pb_login)
    ProgressBar loginPbLogin;

    @OnClick(R.id.login_tv_more)
    void moreTvLogin() {
        String mobile = loginEtUser.getText().toString().trim();
        String userPwd = loginEtPwd.getText().toString().trim();
        // If either field is empty after trimming, for example a password of only spaces, the
        // click does nothing: no message and no progress bar.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(userPwd)) {
            setProgressBarShow();
            requestLogin(mobile, userPwd);
        }
    }

    /**
     * 发起请求
     */
    private void requestLogin(String userName, String userPwd) {
        Call<AccountInfo> call = AccountClient.get().loginByMoretv(userName,userPwd, Device.getAppUUID());
        call.enqueue(new MoretvCallback<AccountInfo>() {
            @Override
            public void onDataFailure(Throwable t) {
                // Only a StatusErrorException carries server status data, and that status goes to
                // processLoginStatus. Any other throwable shows the network error toast. Both
                // paths then hide the progress bar and restore the button label.
                if ( t instanceof StatusErrorException )  {
                    MoretvBaseData data = ((StatusErrorException)t).getMoretvBaseData();
                    processLoginStatus(data.getStatus());
                }else {
                    Toast.makeText(MoreLoginActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
                setProgressBarHide();
            }

            @Override
            public void onSuccess(AccountInfo data) {
                // The progress bar is not hidden on this path, because processLoginSuccess closes
                // the activity.
                processLoginSuccess(data);
            }
        });
    }

    /**
     * 登录状态结果码
     */
    private void processLoginStatus(String status) {
        // Only status "001" produces a message, the login_user_info_fail toast. Every other status
        // falls to default silently and leaves just the restored button.
        switch (status) {
            case "001":
                Toast.makeText(this,getString(R.string.login_user_info_fail),Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * 登录成功
     */
    private void processLoginSuccess(AccountInfo account) {
        Toast.makeText(this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
        // The account is handed to AccountMgr first. Only then is a LoginEvent with the same
        // account posted, and after that the screen finishes.
        AccountMgr.get().login(account);
        EventBus.getDefault().post(new AccountEvent.LoginEvent(account));
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.more_login));
        setContentView(R.layout.activity_more_login);
        initListener();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        loginEtUser.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the user field is watched. The button takes the ready style as soon as that field
        // holds one character, even a space, whatever the password holds. The click handler still
        // checks both trimmed fields.
        if ( s.toString().length() >= 1 ) {
            loginTvMore.setTextColor(getResources().getColor(R.color.white));
            loginTvMore.setBackgroundResource(R.drawable.shape_login_ready);
        }else {
            loginTvMore.setTextColor(getResources().getColor(R.color.black20));
            loginTvMore.setBackgroundResource(R.drawable.shape_login_nomal);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 显示进度条
     */
    private void setProgressBarShow() {
        loginPbLogin.setVisibility(View.VISIBLE);
        // Clears the button text so the progress bar shows in its place. setProgressBarHide puts
        // the login label back.
        loginTvMore.setText("");
    }

    /**
     * 隐藏进度条
     */
    private void setProgressBarHide() {
        loginPbLogin.setVisibility(View.GONE);
        loginTvMore.setText(getString(R.string.login));
    }
}
