/*
 * Shows the current account's avatar, nickname and login platform, and lets the user switch to a
 * Weibo or QQ login. refreshAccountView reads the stored nickname, login type and avatar URL
 * through AppUtils and fills the views. onClick records the chosen platform in the loginType field
 * and starts that platform's flow. onActivityResult then uses the same field to route the returned
 * result, refreshes the view and closes the screen. fetchQqUserInfo does nothing until loginQq has
 * run, since isLoggedIn stays false while qqShareApi is null.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadarix.modules.login.SinaLoginListener;
import com.quadarix.modules.image.ImageLoadTask;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.AppUtils;
import com.sina.weibo.sdk.a.a_2;

import org.json.JSONObject;

/**
 * 切换账号界面
 * */
public class ChangAccountActivity extends Activity implements OnClickListener {

    private ImageButton backButton;//返回按钮
    private Button sinaLoginButton ;//新浪微博按钮
    private Button qqLoginButton ;//QQ按钮
    private ImageView userAvatar;
    private ImageView loginLogo;
    private TextView userName;

    /* QQ */
    public com.tencent.connect.b.r qqShareApi;
    public String qqAppId = "YOUR_QQ_APP_ID";

    /* Sina WeiBo */
    private a_2 sinaAuthInfo;
    private com.sina.weibo.sdk.a.a.a sinaSsoHandler;
    /**
     * Set by onClick before a login starts: 0 for the Weibo button, 1 for QQ, and -1 until either
     * is pressed. Any value other than 1 takes the Weibo branch in onActivityResult.
     */
    public int loginType = -1; // 0新浪 1qq

    String imgUrlFromQQ;
    SettingAdapter sa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chang_account);

        ActivityRegistry.activities.add(this);
        // The adapter is only notified after the Weibo button changes
        // SettingListActivity.itemTitles.
        sa = new SettingAdapter(this);
        sinaAuthInfo = new a_2(this, "YOUR_WEIBO_APP_KEY", "http://www.redirect.example", "all");

        // Binds views and listeners. It runs again on every login result, so its lookups and
        // listener wiring must stay repeatable.
        refreshAccountView();
    }

    /* 更新账号界面视图 */
    public void refreshAccountView(){
        backButton = (ImageButton) findViewById(R.id.chang_account_back_set);
        sinaLoginButton =(Button) findViewById(R.id.chang_login_sina_button);
        qqLoginButton =(Button) findViewById(R.id.chang_login_qq_button);
        sinaLoginButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        userAvatar = (ImageView) findViewById(R.id.current_login_user_img);
        loginLogo = (ImageView) findViewById(R.id.current_login_logo);
        userName = (TextView) findViewById(R.id.current_login_user_name);

        //设置默认头像
        userAvatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_zhanghao_noimg));

        //设置用户名
        String nickName = AppUtils.getNickname(this);
        // This local hides the loginType field and holds the stored platform string. Any value
        // other than "qq" shows the Weibo icon.
        String loginType = AppUtils.getLoginType(this);

        //设置登陆平台标识
        if ("qq".equals(loginType)){
            loginLogo.setBackgroundResource(R.drawable.login_qq_icon);
        }else{
            loginLogo.setBackgroundResource(R.drawable.login_sina_icon);
        }
        userName.setText(nickName);
        //设置用户头像
        String avatarUlr = AppUtils.getAvatarUrl(this);
        Log.i("set_account_uimg","set_account_uimg------"+avatarUlr);
        if (avatarUlr.length()==0){
            //无头像时保留默认头像
        }else if (avatarUlr.indexOf("://")!=-1&&"qq".equals(loginType)){
            //qq头像
            String imgUrlThumb = avatarUlr.replace("/50","/100");
            new ImageLoadTask().execute(imgUrlThumb, userAvatar);
        }else if(avatarUlr.indexOf("://")==-1){
            String imgUrlThumb = "http://"+avatarUlr;
            new ImageLoadTask().execute(imgUrlThumb, userAvatar);
        }else{
            //sina头像
            String imgUrlThumb = avatarUlr;
            new ImageLoadTask().execute(imgUrlThumb, userAvatar);
        }
    }

    public boolean isLoggedIn(Context context) {
        boolean isLoggedIn = false ;
        // With no qqShareApi yet, the result stays false and no toast is shown. Otherwise a failed
        // check shows the toast on the given context.
        if (null != qqShareApi) {
            isLoggedIn = qqShareApi.b() && qqShareApi.a().d() != null;
            if (!isLoggedIn) {
                Toast.makeText(context, "login and get openId first, please!", Toast.LENGTH_SHORT).show();
            }
        }
        return isLoggedIn;
    }

    public void loginQq(){
        // Earlier instances are dropped, so each attempt starts from new objects built with
        // qqAppId.
        if (null != qqShareApi )qqShareApi = null;
        if (null != mTencent)mTencent = null;
        qqShareApi = com.tencent.connect.b.r.a(qqAppId,ChangAccountActivity.this);
        mTencent = com.tencent.tauth.c.a(qqAppId, this);
        final QqLoginListener qqLoginListener = new QqLoginListener(this);
        // The login outcome is delivered to a QqLoginListener bound to this activity.
        mTencent.a(this, "all", qqLoginListener);
    }
    private com.tencent.tauth.c mTencent;

    private com.tencent.connect.a_2 qqUserInfoHelper = null;

    final void fetchQqUserInfo() {
        if (isLoggedIn(this)) {
            // Built only after isLoggedIn passes, from the same qqShareApi used for that check.
            qqUserInfoHelper = new com.tencent.connect.a_2(this, qqShareApi.a());
            qqUserInfoHelper.a(new QqUserInfoListener(this,null,null));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches refresh the view first. The screen then finishes whichever branch ran and
        // whatever the handler returned.
        if (loginType == 1) {
            //QQ
            refreshAccountView();
            if (mTencent.a(requestCode,resultCode,data)) {

            }

        } else {
            //SINA
            refreshAccountView();
            // Null until the Weibo button has been pressed, so a result arriving before that is
            // skipped.
            if (sinaSsoHandler != null) {
                sinaSsoHandler.a(requestCode, resultCode, data);
            }
        }
        finish();

        return;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.chang_login_sina_button: // 新浪登陆
                Log.i("TAG","点击切换微博登陆");
                loginType = 0;
                /* 微博登陆*/
                sinaSsoHandler = new com.sina.weibo.sdk.a.a.a(this, sinaAuthInfo);
                sinaSsoHandler.a(new SinaLoginListener(this,"set"));
                // Changes an entry of a shared static title table, then asks sa to redraw.
                SettingListActivity.itemTitles[1] = R.string.set_weibo;
                sa.notifyDataSetChanged();
                break;
            case R.id.chang_login_qq_button: // qq登陆
                loginType = 1;
                loginQq();
                break;

            case R.id.chang_account_back_set:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void updateUserInfo(JSONObject userInfo) {
        // Runs UserInfoUpdater on a new thread, off the UI thread.
        new Thread(new UserInfoUpdater(this, userInfo)).start();
    }
}
