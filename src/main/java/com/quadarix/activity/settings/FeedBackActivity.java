/*
 * Feedback form that sends the user's text through the Umeng feedback agent. onCreate sets the
 * layout, binds the fields, and sets the title. It installs a toolbar submit action and a text
 * watcher that tints that action by whether any content is typed. Submit checks the content, adds
 * it as a user reply with any contact info, syncs, thanks the user, and closes the screen.
 */
package com.quadarix.activity.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadarix.activity.R;
import com.quadarix.activity.base.BaseActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;

public class FeedBackActivity extends BaseActivity {

    @Bind(R.id.feedback_content)
    EditText feedbackContent;
    @Bind(R.id.feedback_contact_info)
    EditText contactEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        setTitle("意见反馈");
        // The toolbar comes from BaseActivity, so this must follow the bind and layout calls.
        toolbar.setActionBtn("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String conversionStr = feedbackContent.getText().toString();
                // Empty content only shows a prompt toast and keeps the screen open.
                // Whitespace-only text is not empty and is sent.
                if (TextUtils.isEmpty(conversionStr)) {
                    Toast.makeText(FeedBackActivity.this.getApplicationContext(), "请输入反馈内容", Toast.LENGTH_SHORT).show();
                } else {
                    // A new agent is created on each submit. The reply is added before sync so
                    // that the sync includes it.
                    FeedbackAgent agent = new FeedbackAgent(FeedBackActivity.this);
                    addUserReply(conversionStr, agent);
                    agent.sync();
                    Toast.makeText(FeedBackActivity.this.getApplicationContext(), "谢谢您的反馈,我们会认真听取您的建议", Toast.LENGTH_SHORT).show();
                    // The screen closes right after sync is called.
                    FeedBackActivity.this.finish();
                }
            }
        });

        // Only afterTextChanged does anything; the other two callbacks are empty.
        feedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any content gives the action button the blue_light color, and clearing the field
                // resets it to black20. This only affects color, since the submit handler checks
                // the content itself.
                if (!TextUtils.isEmpty(s)) {
                    FeedBackActivity.this.setActionBtnColor(FeedBackActivity.this.getResources().getColor(R.color.blue_light));
                } else {
                    FeedBackActivity.this.setActionBtnColor(FeedBackActivity.this.getResources().getColor(R.color.black20));
                }
            }
        });
    }


    /**
     * Appends the text to the agent's default conversation. If a contact was typed, it also stores
     * that contact in the user info.
     */
    private void addUserReply(String proString, final FeedbackAgent agent) {
        Conversation conversation = agent.getDefaultConversation();
        conversation.addUserReply(proString);
        String contact = contactEditText.getText().toString();
        // An empty contact field skips the user info update entirely.
        if (!TextUtils.isEmpty(contact)) {

            final UserInfo userInfo = agent.getUserInfo();
            HashMap<String, String> contactMap = new HashMap<>();

            // The contact is stored as a single entry under the key "plain", replacing the map
            // passed to setContact.
            contactMap.put("plain", contact);
            userInfo.setContact(contactMap);
            agent.setUserInfo(userInfo);
            // updateUserInfo runs on its own thread, so it can still be running after the activity
            // finishes.
            new Thread() {
                @Override
                public void run() {
                    agent.updateUserInfo();
                }
            }.start();


        }


    }

}
