package com.quadarix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.quadarix.config.HostSetting;
import com.quadarix.play.model.PlayItem;
import com.quadarix.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NatificationServiceTest {

    @Test
    public void followedTitlesWithNewEpisodesGiveOneNotification() throws Exception {
        StandInServer server = new StandInServer();
        System.setProperty(HostSetting.PROPERTY, server.start(0));
        try {
            for (String sid : new String[] {"t2001", "t2003", "m1001"}) {
                PlayItem item = new PlayItem();
                item.sid = sid;
                MoreTVHelperApplication.addFavorite(item);
            }
            NatificationService service = Robolectric.buildService(NatificationService.class).create().get();
            service.showNotification();
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = shadowOf(manager).getNotification(R.string.app_name);
            assertEquals("你有2个关注的节目更新了新剧集", shadowOf(notification).getContentTitle());
        } finally {
            server.stop();
            System.clearProperty(HostSetting.PROPERTY);
        }
    }
}
