/* Stand-in for the Sina Weibo SDK (not served): members as the app calls them, obfuscated names too. */
package com.sina.weibo.sdk.a;

import android.content.Context;

/** AuthInfo: app key, redirect URL and scope of the sign-in. */
public class a_2 {
    public final String appKey, redirectUrl, scope;

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
