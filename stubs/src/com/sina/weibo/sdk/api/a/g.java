/* Stand-in for the Sina Weibo SDK (not served): members as the app calls them, obfuscated names too. */
package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Intent;

/** IWeiboShareAPI under its obfuscated name: b isWeiboAppSupportAPI, c getWeiboAppSupportAPI, d registerApp. */
public interface g {
    boolean b();

    int c();

    boolean d();

    boolean a(Activity activity, i request);

    boolean a(Intent intent, f handler);
}
