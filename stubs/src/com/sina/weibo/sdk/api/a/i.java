/* Stand-in for the Sina Weibo SDK (weibosdkcore, not served): names as the app calls them, obfuscated ones too; keeps what is sent. */
package com.sina.weibo.sdk.api.a;

/** SendMultiMessageToWeiboRequest under its obfuscated name: a transaction, b message. */
public class i {
    public String a;
    public com.sina.weibo.sdk.api.h b;
}
