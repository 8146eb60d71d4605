/* Stand-in for the Sina Weibo SDK (not served): members as the app calls them, obfuscated names too. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** An image to share; a(Bitmap) is setImageObject under its obfuscated name. */
public class ImageObject {
    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void a(Bitmap bitmap) {
        setImageObject(bitmap);
    }
}
