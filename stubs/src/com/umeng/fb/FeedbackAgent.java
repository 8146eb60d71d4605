/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb, not served; its service cannot be reached here).
 * Keeps the default conversation and the user's contact info in memory while the app runs;
 * sync() marks the replies as sent.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

    private static final Conversation conversation = new Conversation();
    private static UserInfo userInfo = new UserInfo();

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return conversation;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public boolean updateUserInfo() {
        return true;
    }

    public void sync() {
        conversation.markSent();
    }
}
