/* Stand-in for the Sina Weibo SDK (weibosdkcore, not served): names as the app calls them, obfuscated ones too; keeps what is sent. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
    /** Every share request sent through either API form, oldest first. */
    public static final List<Object> sent = new ArrayList<Object>();
    /** The API level the stand-in Weibo app reports. */
    public static final int SUPPORT_API = 10351;

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            public boolean registerApp() {
                return true;
            }

            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            public int getWeiboAppSupportAPI() {
                return SUPPORT_API;
            }

            public boolean sendRequest(Activity activity, BaseRequest request) {
                sent.add(request);
                return true;
            }

            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }
        };
    }
}
