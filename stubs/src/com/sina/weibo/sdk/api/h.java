/* Stand-in for the Sina Weibo SDK (not served): members as the app calls them, obfuscated names too. */
package com.sina.weibo.sdk.api;

/** WeiboMultiMessage under its obfuscated name: a = textObject, b = imageObject. */
public class h {
    public TextObject a;
    public ImageObject b;
}
