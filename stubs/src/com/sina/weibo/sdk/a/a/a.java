/* Stand-in for the Sina Weibo SDK (not served): members as the app calls them, obfuscated names too. */
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.c;

/** SsoHandler: a(listener) signs in at once as the stand-in account; a(int, int, Intent) has nothing to finish. */
public class a {
    public static final String UID = "1000001";
    private final Activity activity;

    public a(Activity activity, a_2 authInfo) {
        this.activity = activity;
    }

    public void a(c listener) {
        Bundle values = new Bundle();
        values.putString("uid", UID);
        values.putString("access_token", "standin-weibo-token");
        values.putString("expires_in", "2592000");
        listener.a(values);
    }

    public void a(int requestCode, int resultCode, android.content.Intent data) {
    }
}
