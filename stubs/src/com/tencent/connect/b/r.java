/* Stand-in for the Tencent open SDK (open_sdk, not served): QQAuth under its obfuscated name; one session per app id. */
package com.tencent.connect.b;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class r {
    private static final Map<String, QQToken> sessions = new HashMap<String, QQToken>();
    private final QQToken token;

    private r(QQToken token) {
        this.token = token;
    }

    /** createInstance */
    public static synchronized r a(String appId, Context context) {
        if (!sessions.containsKey(appId)) {
            sessions.put(appId, new QQToken());
        }
        return new r(sessions.get(appId));
    }

    /** isSessionValid */
    public boolean b() {
        return token.accessToken != null;
    }

    /** getQQToken */
    public QQToken a() {
        return token;
    }
}
