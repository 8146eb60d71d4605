/*
 * Stand-in for the iFlytek speech SDK (not served): the cloud login, which cannot happen here.
 */
package com.iflytek.speech;

import android.content.Context;

public class SpeechUser {
    private static final SpeechUser sUser = new SpeechUser();

    public static SpeechUser getUser() {
        return sUser;
    }

    public void login(Context context, String user, String password, String params, Object listener) {
    }
}
