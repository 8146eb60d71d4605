/* Stand-in for the Sina Weibo SDK (not served): members as the app calls them, obfuscated names too. */
package com.sina.weibo.sdk.api.a;

import com.sina.weibo.sdk.api.h;

/** SendMultiMessageToWeiboRequest under its obfuscated name: a = transaction, b = multiMessage. */
public class i {
    public String a;
    public h b;
}
