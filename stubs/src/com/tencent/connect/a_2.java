/* Stand-in for the Tencent open SDK (open_sdk, not served): UserInfo under its obfuscated name. getUserInfo answers
 * with the stand-in user's nickname and avatar. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.b.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    private final QQToken token;

    public a_2(Context context, QQToken token) {
        this.token = token;
    }

    /** getUserInfo */
    public void a(IUiListener listener) {
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("nickname", "QQ用户")
                    .put("figureurl_qq_1", "http://q.qlogo.example/" + token.openId + "/50"));
        } catch (JSONException e) {
            listener.onError(e);
        }
    }
}
