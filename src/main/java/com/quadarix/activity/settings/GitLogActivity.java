package com.quadarix.activity.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quadarix.activity.BuildConfig;

/**
 * 调试版本的构建信息：版本、构建类型、渠道与 git 提交
 */
public class GitLogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("version: " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")\n"
                + "build: " + BuildConfig.BUILD_TYPE + " " + BuildConfig.FLAVOR + "\n"
                + "git: " + BuildConfig.GIT_SHA);
        setContentView(text);
    }
}
