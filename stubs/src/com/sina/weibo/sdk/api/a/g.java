/* Stand-in for the Sina Weibo SDK (weibosdkcore, not served): names as the app calls them, obfuscated ones too; keeps what is sent. */
package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Intent;

/** IWeiboShareAPI under its obfuscated name: b() supported, c() API level, d() register, a(..) send / handle. */
public interface g {
    boolean b();

    int c();

    boolean d();

    boolean a(Activity activity, i request);

    boolean a(Intent intent, f handler);
}
