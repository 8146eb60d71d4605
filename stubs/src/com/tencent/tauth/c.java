/* Stand-in for the Tencent open SDK (open_sdk, not served): Tencent under its obfuscated name. With no QQ app,
 * login signs in at once as a stand-in user and answers the listener. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.b.QQToken;
import com.tencent.connect.b.r;

import org.json.JSONException;
import org.json.JSONObject;

public class c {
    private final String appId;

    private c(String appId) {
        this.appId = appId;
    }

    /** createInstance */
    public static c a(String appId, Context context) {
        return new c(appId);
    }

    /** login: the session of this app id now holds the stand-in user's openid and token. */
    public int a(Activity activity, String scope, IUiListener listener) {
        QQToken token = r.a(appId, activity).a();
        token.openId = "qq-standin-openid";
        token.accessToken = "qq-standin-token";
        try {
            listener.onComplete(new JSONObject().put("openid", token.openId).put("access_token", token.accessToken)
                    .put("expires_in", 7776000));
        } catch (JSONException e) {
            listener.onError(e);
        }
        return 0;
    }

    /** onActivityResult: no QQ activity ever answers here. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
