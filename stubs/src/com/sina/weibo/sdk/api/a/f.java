/* Stand-in for the Sina Weibo SDK (not served): members as the app calls them, obfuscated names too. */
package com.sina.weibo.sdk.api.a;

/** IWeiboHandler.Response under its obfuscated name. */
public interface f {
    void a(c response);
}
