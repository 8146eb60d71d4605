/* Stand-in for the Sina Weibo SDK (weibosdkcore, not served): names as the app calls them, obfuscated ones too; keeps what is sent. */
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.a_2;

import java.util.ArrayList;
import java.util.List;

/** SsoHandler under its obfuscated name. With no Weibo app, authorize() only records the request. */
public class a {
    /** Every authorization that was asked for, oldest first. */
    public static final List<a_2> authorized = new ArrayList<a_2>();
    public final Activity activity;
    public final a_2 auth;

    public a(Activity activity, a_2 auth) {
        this.activity = activity;
        this.auth = auth;
    }

    public void authorize() {
        authorized.add(auth);
    }

    /** authorize(WeiboAuthListener): records the request, then signs in at once as the stand-in user. */
    public void a(com.sina.weibo.sdk.a.c listener) {
        authorized.add(auth);
        android.os.Bundle values = new android.os.Bundle();
        values.putString("uid", "weibo-standin-uid");
        values.putString("access_token", "weibo-standin-token");
        values.putString("expires_in", "157679999");
        values.putString("userName", "微博用户");
        listener.a(values);
    }

    /** authorizeCallBack under its obfuscated name. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
