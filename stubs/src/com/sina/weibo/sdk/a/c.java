/* Stand-in for the Sina Weibo SDK (not served): members as the app calls them, obfuscated names too. */
package com.sina.weibo.sdk.a;

import android.os.Bundle;

/** WeiboAuthListener: a(Bundle) on success (uid, access_token, expires_in), a() when cancelled. */
public interface c {
    void a(Bundle values);

    void a();
}
