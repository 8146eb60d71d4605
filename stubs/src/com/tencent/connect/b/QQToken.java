/* Stand-in for the Tencent open SDK (open_sdk, not served): the signed-in session's token; d() is getOpenId. */
package com.tencent.connect.b;

public class QQToken {
    public String openId;
    public String accessToken;

    public String d() {
        return openId;
    }
}
