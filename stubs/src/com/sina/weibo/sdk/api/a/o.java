/* Stand-in for the Sina Weibo SDK (weibosdkcore, not served): names as the app calls them, obfuscated ones too; keeps what is sent. */
package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/** WeiboShareSDK under its obfuscated name. */
public class o {
    public static g a(Context context, String appKey) {
        return new g() {
            public boolean b() {
                return true;
            }

            public int c() {
                return WeiboShareSDK.SUPPORT_API;
            }

            public boolean d() {
                return true;
            }

            public boolean a(Activity activity, i request) {
                WeiboShareSDK.sent.add(request);
                return true;
            }

            public boolean a(Intent intent, f handler) {
                return false;
            }
        };
    }
}
