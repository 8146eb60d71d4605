/* Stand-in for the Sina Weibo SDK (weibosdkcore, not served): names as the app calls them, obfuscated ones too; keeps what is sent. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }

    /** setImageObject under its obfuscated name */
    public void a(Bitmap bitmap) {
        image = bitmap;
    }
}
