/*
 * A settings screen. Its entries open the account detail (or the login screen when signed out),
 * cache, feedback and about screens, and toggle the wifi and push switches. Signing out calls
 * AccountMgr and posts a LogoutEvent on EventBus. The activity registers for that event in
 * onCreate and unregisters in onDestroy, so it receives its own event, shows a toast and finishes.
 * The update check keeps its Retrofit Call so onDestroy can cancel a request still in flight.
 */
package com.quadarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadarix.Account.AccountMgr;
import com.quadarix.Utils.PushState;
import com.quadarix.activity.base.BaseActivity;
import com.quadarix.activity.settings.AboutActivity;
import com.quadarix.activity.settings.FeedBackActivity;
import com.quadarix.activity.upgrade.AppVersion;
import com.quadarix.api.appmgr.AppMgrClient;
import com.quadarix.event.AccountEvent;
import com.quadarix.widget.SettingItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 设置页面的activity
 */
public class BaseSettingActivity extends BaseActivity {


    @Bind(R.id.setting_base_rl_wifi)
    SettingItemView settingBaseRlWifi;
    @Bind(R.id.setting_base_rl_notify)
    SettingItemView settingBaseRlNotify;
    @Bind(R.id.setting_base_ll_logout)
    LinearLayout settingBaseLlLogout;
    @Bind(R.id.setting_base_ll_setting)
    LinearLayout settingBaseLlSetting;

    @OnClick(R.id.setting_base_rl_setting)
    void enterAccountSetting(){
        processAccountDetail();
    }

    @OnClick(R.id.setting_base_ftv_logout)
    void exitLogin(){
        // Logging out before posting means every subscriber that handles the event already sees
        // the signed-out state.
        AccountMgr.get().logout();
        EventBus.getDefault().post(new AccountEvent.LogoutEvent());
    }

    /**
     * MAIN delivery lets the toast and finish run on the UI thread, even when the event is posted
     * from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent.LogoutEvent event){
        Toast.makeText(this, getString(R.string.login_out), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void processAccountDetail(){
        // The login state is checked on each click, so after signing in the same entry opens the
        // account detail instead.
        if (AccountMgr.get().isLogin()){
            startMySelfActivity(SettingUserActivity.class);
        } else {
            jumpLoginPager();
        }
    }

    /**
     * 跳转登录页面
     */
    private void jumpLoginPager(){
        startMySelfActivity(LoginActivity.class);
    }


    @OnClick(R.id.setting_base_rl_cache)
    void settingBaseRlCache(){
        startMySelfActivity(SettingCacheActivity.class);
    }

    @OnClick(R.id.setting_base_rl_wifi)
    void settingBaseRlWifi(){
        // Flips only the switch on screen; nothing here saves the wifi choice.
        settingBaseRlWifi.setmSwitchState(!settingBaseRlWifi.getSwitchState());
    }

    @OnClick(R.id.setting_base_rl_notify)
    void settingBaseRlNotify(){
        settingBaseRlNotify.setmSwitchState(!settingBaseRlNotify.getSwitchState());
        // Reads the switch back after flipping it, so the saved value matches what is shown, for
        // example off after one tap from on.
        PushState.setPushEnable(getApplicationContext(), settingBaseRlNotify.getSwitchState());
    }


    @OnClick(R.id.setting_base_feedback)
    void feedBack(){
        Intent intent = new Intent(this, FeedBackActivity.class);
        startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before setContentView is fine because the handler touches no views;
        // onDestroy must unregister, or EventBus keeps the finished activity.
        EventBus.getDefault().register(this);
        setTitle(R.string.basic_setting);
        setContentView(R.layout.activity_setting_base);
        // Visibility of the logout container is set once here, so signing in elsewhere doesn't
        // show it until the activity is created again.
        initData();
        // The push switch starts from the saved PushState value.
        settingBaseRlNotify.setmSwitchState(PushState.isPushEnable());
    }

    private void initData(){
        if (AccountMgr.get().isLogin()){
            settingBaseLlLogout.setVisibility(View.VISIBLE);
        } else {
            settingBaseLlLogout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // updateCall stays null until an update check has been started.
        if (updateCall != null){
            updateCall.cancel();
        }
    }

    private void startMySelfActivity(Class<?> myselfActivityClass){
        Intent intent = new Intent(this, myselfActivityClass);
        startActivity(intent);
    }


    private Call<AppVersion> updateCall;


    //检测更新
    @OnClick(R.id.setting_base_rl_update)
    protected void checkUpdate() {
        // Each click replaces the stored call, so onDestroy can cancel only the most recent check.
        updateCall = AppMgrClient.checkUpdate(getApplication(), true);
        // The toast only says a check has started; the result is handled by AppMgrClient.
        Toast.makeText(getApplicationContext(), "正在检测更新", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.setting_base_rl_our)
    protected void obout() {
        startActivity(new Intent(this, AboutActivity.class));
    }
}
