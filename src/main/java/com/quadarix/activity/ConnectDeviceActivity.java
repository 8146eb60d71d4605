/*
 * Shows a title-less connecting screen with a status message, adds itself to ActivityRegistry's
 * shared activity list, and starts a ConnectTask for this activity as soon as it is created.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.quadarix.util.ActivityRegistry;

public class ConnectDeviceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_connect_device);
		ActivityRegistry.activities.add(this);
		((TextView) findViewById(R.id.connect_box_name)).setText("正在尝试与Acme设备连接...");
        new ConnectTask(this).execute();
	}

}
