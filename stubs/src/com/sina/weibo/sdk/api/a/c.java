/* Stand-in for the Sina Weibo SDK (weibosdkcore, not served): names as the app calls them, obfuscated ones too; keeps what is sent. */
package com.sina.weibo.sdk.api.a;

/** BaseResponse under its obfuscated name: b errCode, c errMsg. */
public class c {
    public int b;
    public String c;
}
