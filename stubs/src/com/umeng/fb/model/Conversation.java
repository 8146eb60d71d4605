/*
 * Stand-in for the Umeng feedback SDK's conversation (see com.umeng.fb.FeedbackAgent).
 */
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final List<String> replies = new ArrayList<>();
    private int sent;

    public synchronized void addUserReply(String content) {
        replies.add(content);
    }

    /** Replies that sync() has sent. */
    public synchronized List<String> getSentReplies() {
        return new ArrayList<>(replies.subList(0, sent));
    }

    public synchronized void markSent() {
        sent = replies.size();
    }
}
