/* Stand-in for the Sina Weibo SDK (not served): members as the app calls them, obfuscated names too. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.a.c;
import com.sina.weibo.sdk.api.a.f;
import com.sina.weibo.sdk.api.a.g;
import com.sina.weibo.sdk.api.a.i;

import java.util.ArrayList;
import java.util.List;

/**
 * The share API as if the Weibo app were installed: every request succeeds at once; the shared texts are kept
 * in {@link #shared} (an image adds "[image]"), and the sharing activity gets a success response.
 */
public class WeiboShareSDK {
    public static final List<String> shared = new ArrayList<String>();

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new Api();
    }

    static void share(TextObject text, ImageObject image) {
        shared.add((text == null ? "" : text.content()) + (image == null ? "" : "[image]"));
    }

    static class Api implements IWeiboShareAPI, g {
        public boolean registerApp() { return true; }
        public boolean isWeiboAppSupportAPI() { return true; }
        public int getWeiboAppSupportAPI() { return 10351; }

        public boolean sendRequest(final Activity activity, SendMultiMessageToWeiboRequest request) {
            share(request.multiMessage.textObject, request.multiMessage.imageObject);
            if (activity instanceof IWeiboHandler.Response) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        ((IWeiboHandler.Response) activity).onResponse(new BaseResponse());
                    }
                });
            }
            return true;
        }

        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) { return false; }

        public boolean b() { return isWeiboAppSupportAPI(); }
        public int c() { return getWeiboAppSupportAPI(); }
        public boolean d() { return registerApp(); }

        public boolean a(final Activity activity, i request) {
            share(request.b.a, request.b.b);
            if (activity instanceof f) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        ((f) activity).a(new c());
                    }
                });
            }
            return true;
        }

        public boolean a(Intent intent, f handler) { return false; }
    }
}
