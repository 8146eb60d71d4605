/*
 * Keeps NatificationService running. On each system time tick, sent once a minute, it searches the
 * running services for that class name and starts the service only when it is missing. When a
 * package is removed, it starts the service without checking; if the service already runs,
 * startService only delivers another start request.
 */
package com.quadarix.activity.newActivity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadarix.activity.NatificationService;

import java.util.List;

public class NatificationStartBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_TIME_TICK)) {//分钟启动一次
            boolean isRuning = false;
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList = manager
                    .getRunningServices(Integer.MAX_VALUE);
            // The match is on the fully qualified class name as a string, so the name must stay in
            // step with the service's actual package and class.
            for (int i = 0; i < serviceList.size(); i++) {
                if ("com.quadarix.activity.NatificationService".equals(serviceList.get(i).service
                        .getClassName())) {
                    isRuning = true;
                    break;
                }
            }
            if (!isRuning) {
                Intent startServiceIntent = new Intent(context, NatificationService.class);
                context.startService(startServiceIntent);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            context.startService(new Intent(context, NatificationService.class));
        }

    }
}
