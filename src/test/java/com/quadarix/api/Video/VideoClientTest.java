package com.quadarix.api.Video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quadarix.api.exception.StatusErrorException;
import com.quadarix.config.HostSetting;
import com.quadarix.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoClientTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        System.setProperty(HostSetting.PROPERTY, server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void unknownProgramIsAStatusError() throws Exception {
        try {
            VideoClient.get().getVideo("nope").execute();
            fail();
        } catch (StatusErrorException e) {
            assertEquals("404", e.getMoretvBaseData().getStatus());
        }
    }
}
