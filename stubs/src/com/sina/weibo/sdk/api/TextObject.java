/* Stand-in for the Sina Weibo SDK (not served): members as the app calls them, obfuscated names too. */
package com.sina.weibo.sdk.api;

/** A text to share; g is the same field under its obfuscated name. */
public class TextObject {
    public String text;
    public String g;

    public String content() {
        return text != null ? text : g;
    }
}
