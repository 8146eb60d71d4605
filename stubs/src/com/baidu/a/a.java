/*
 * Stand-in for the Baidu OAuth SDK (a sign-in service that cannot be reached here).
 * a(...) signs in at once and hands the listener a token for the PCS stand-in.
 */
package com.baidu.a;

import android.app.Activity;

import java.util.UUID;

public class a {

    /** What the sign-in answers. */
    public interface Listener {
        void onComplete(Response response);

        void onException(String message);

        void onCancel();
    }

    public static class Response {
        public final String accessToken;
        public final String userName;

        Response(String accessToken, String userName) {
            this.accessToken = accessToken;
            this.userName = userName;
        }
    }

    /** startOAuth: apiKey and the scopes asked for, the answer goes to the listener on the main thread. */
    public void a(Activity activity, final String apiKey, String[] permissions, final Listener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (apiKey == null || apiKey.length() == 0) {
                    listener.onException("no api key");
                } else {
                    listener.onComplete(new Response(UUID.randomUUID().toString(), "cloud_user"));
                }
            }
        });
    }
}
