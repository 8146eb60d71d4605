/* Stand-in for the Sina Weibo SDK (weibosdkcore, not served): names as the app calls them, obfuscated ones too; keeps what is sent. */
package com.sina.weibo.sdk.api;

/** WeiboMultiMessage under its obfuscated name: a text, b image. */
public class h {
    public TextObject a;
    public ImageObject b;
}
