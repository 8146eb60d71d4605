/* Stand-in for the Sina Weibo SDK (not served): members as the app calls them, obfuscated names too. */
package com.sina.weibo.sdk.api.a;

import android.content.Context;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/** WeiboShareSDK under its obfuscated name. */
public class o {
    public static g a(Context context, String appKey) {
        return (g) WeiboShareSDK.createWeiboAPI(context, appKey);
    }
}
