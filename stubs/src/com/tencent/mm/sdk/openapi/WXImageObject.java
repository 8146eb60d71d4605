/* Stand-in for the WeChat open SDK (libammsdk, old openapi package): not served; an image given by its address. */
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imageUrl;
}
