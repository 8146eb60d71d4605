/* Stand-in for the Sina Weibo SDK (not served): members as the app calls them, obfuscated names too. */
package com.sina.weibo.sdk.api.a;

/** BaseResponse under its obfuscated name: b = errCode, c = errMsg. */
public class c {
    public int b;
    public String c;
}
