package org.welnorel.ffplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LibFfplayTest {

    @Test
    public void nativeEventsReachTheListenersOnTheMainLooper() throws Exception {
        File libs = new File("target/ffplay");
        assertTrue("stubs/native/build.sh needs gcc", new File(libs, "libffplay.so").exists());
        LibFfplay.SetLibFolder(libs.getAbsolutePath());
        LibFfplay player = LibFfplay.getInstance();
        final ArrayList<String> events = new ArrayList<String>();
        player.setOnPreparedListener(mp -> events.add("prepared"));
        player.setOnSeekCompleteListener(mp -> events.add("seek " + mp.getCurrentPosition()));
        player.setOnSetSubtitleListener((mp, text) -> events.add("sub " + text));

        player.setDataSource("http://127.0.0.1/a.m3u8");
        player.prepareAsync();
        player.seekTo(5000);
        SubtitleHandler.getInstance().onParse(1, "0,0,Default,,0,0,0,,你好\\N世界");
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[prepared, seek 5000, sub 你好\n世界]", events.toString());
        player.release();
        player.deinit();
    }
}
