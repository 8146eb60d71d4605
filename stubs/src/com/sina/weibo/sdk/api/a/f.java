/* Stand-in for the Sina Weibo SDK (weibosdkcore, not served): names as the app calls them, obfuscated ones too; keeps what is sent. */
package com.sina.weibo.sdk.api.a;

/** IWeiboHandler.Response under its obfuscated name. */
public interface f {
    void a(c response);
}
