/* Stand-in for the WeChat open SDK (libammsdk, old openapi package): not served; keeps what the app sends. */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
