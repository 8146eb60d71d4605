/*
 * About screen that shows the app version and closes on the back tap. onCreate sets the layout,
 * binds the views, and writes the version label. In debug builds a tap on the version opens
 * GitLogActivity. onDestroy releases the bound view references.
 */
package com.quadarix.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadarix.activity.BuildConfig;
import com.quadarix.activity.R;
import com.quadarix.activity.Application;

/**
 * 关于
 */
public class AboutActivity extends Activity {

    @Bind(R.id.about_tv_app_version)
    TextView aboutTvAppVersion;


    @OnClick(R.id.about_back)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // Produces text such as "V 1.2(build5)" for version name 1.2 and version code 5, with no
        // space before the build number.
        aboutTvAppVersion.setText("V " + Application.getVersionName() + "(build" + Application.getVersionCode() + ")");
    }

    @OnClick(R.id.about_tv_app_version)
    void gitLog() {
        // In release builds the tap does nothing.
        if (BuildConfig.DEBUG) {
            startActivity(new Intent(this, GitLogActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, aboutTvAppVersion is null, so nothing may touch it after destroy.
        ButterKnife.unbind(this);
    }
}
