package com.quadarix.api.Video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.quadarix.api.exception.StatusErrorException;
import com.quadarix.config.HostSetting;
import com.quadarix.model.video.VideoDetail;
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
    public void movieComesWithStillsTrailersAndSources() throws Exception {
        VideoDetail movie = VideoClient.get().getVideo("mv1001").execute().body();
        assertEquals("长河落日", movie.getMetadata().getTitle());
        assertEquals(4, movie.getMetadata().getStills().size());
        assertEquals(3, movie.getMetadata().getPoster().size());
        assertEquals("终极预告", movie.getTrailerFiles()[1].getTitle());
        assertEquals(2, movie.getMediaFiles().size());
        assertNull(movie.getEpisodes());
    }

    @Test
    public void seriesComesWithEpisodesEachPlayable() throws Exception {
        VideoDetail series = VideoClient.get().getVideo("tv2001").execute().body();
        assertEquals(3, series.getEpisodes().size());
        String second = series.getEpisodes().get(1).getSid();
        assertEquals("2", VideoClient.get().getVideo(second).execute().body().getMetadata().getEpisode());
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
