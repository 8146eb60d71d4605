package com.quadarix.baseView.speechView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 第一次进遥控器时的语音教学层：说明怎样按住说话，点一下就结束。 */
public class SpeechTeachView extends LinearLayout {
    private SpeechTeachCallback callback;

    public SpeechTeachView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        TextView text = new TextView(context);
        text.setText("按住底部的话筒说出指令，松开后电视就会执行\n点一下开始使用");
        text.setTextColor(0xFFFFFFFF);
        text.setGravity(Gravity.CENTER);
        addView(text);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onTeachEnd();
                }
            }
        });
    }

    public void setDate(SpeechTeachCallback callback) {
        this.callback = callback;
    }
}
