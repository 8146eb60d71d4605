/* Stand-in for the Sina Weibo SDK (not served): members as the app calls them, obfuscated names too. */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
