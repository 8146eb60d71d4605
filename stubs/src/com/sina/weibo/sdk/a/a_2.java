/* Stand-in for the Sina Weibo SDK (weibosdkcore, not served): names as the app calls them, obfuscated ones too; keeps what is sent. */
package com.sina.weibo.sdk.a;

import android.content.Context;

/** WeiboAuth (app key, redirect URL, scope) under its obfuscated name. */
public class a_2 {
    public final Context context;

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
    }
}
