package com.quadarix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadarix.Account.AccountMgr;
import com.quadarix.api.account.AccountClient;
import com.quadarix.config.HostSetting;
import com.quadarix.foundation.Device;
import com.quadarix.model.AccountInfo;
import com.quadarix.stub.StandInServer;

import java.util.concurrent.Callable;

/** The stand-in server for a test, waiting on the app's background work, and signing in through the stand-in. */
public class StandIn {

    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer();
        System.setProperty(HostSetting.PROPERTY, server.start(0));
        return server;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Signs the test user in with the password of stubs/data/account.json. */
    public static AccountInfo login() throws Exception {
        AccountInfo info = AccountClient.get().loginByMoretv("13800138000", "quadarix1", Device.getAppUUID()).execute().body();
        AccountMgr.get().login(info);
        return info;
    }
}
