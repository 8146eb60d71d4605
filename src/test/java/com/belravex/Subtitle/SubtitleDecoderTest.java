package com.belravex.Subtitle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SubtitleDecoderTest {

    private static ByteArrayInputStream in(String text, String charset) {
        return new ByteArrayInputStream(text.getBytes(Charset.forName(charset)));
    }

    @Test
    public void srtFileBecomesCues() {
        String srt = "\uFEFF1\r\n00:00:01,500 --> 00:00:03,250\r\n第一行\r\n第二行\r\n\r\n"
                + "2\r\n01:02:03,004 --> 01:02:04,000\r\nlast";
        ArrayList<TextItem> cues = new SrtDecoder().decodeText(in(srt, "UTF-8"));
        assertEquals(2, cues.size());
        assertEquals(1500, cues.get(0).getBeginTime());
        assertEquals(3250, cues.get(0).getEndTime());
        assertEquals("第一行\n第二行", cues.get(0).getTextBody());
        assertEquals(3723004, cues.get(1).getBeginTime());
        assertEquals("last", cues.get(1).getTextBody());
    }

    @Test
    public void aMalformedCueIsSkippedAndTheCuesAfterItKept() {
        String srt = "1\n00:00:01,000 --> 00:00:02,000\nfirst\n\nx\n00:00:03,000 --> 00:00:04,000\nbad\n\n"
                + "3\n00:00:05,000 --> 00:00:06,000\nlast\n";
        ArrayList<TextItem> cues = new SrtDecoder().decodeText(in(srt, "UTF-8"));
        assertEquals(2, cues.size());
        assertEquals("last", cues.get(1).getTextBody());
        String ass = "[Events]\nDialogue: 0,0:00:01.00,0:00:02.00,Default,,0,0,0,,first\n"
                + "Dialogue: 0,bad,0:00:04.00,Default,,0,0,0,,bad\n"
                + "Dialogue: 0,0:00:05.00,0:00:06.00,Default,,0,0,0,,last\n";
        cues = new AssDecoder().decodeText(in(ass, "UTF-8"));
        assertEquals(2, cues.size());
        assertEquals("last", cues.get(1).getTextBody());
    }

    @Test
    public void assDefaultDialoguesBecomeCuesWithCentiseconds() {
        String ass = "[Events]\n; comment, with, many, commas, , , , , ,\n"
                + "Dialogue: 0,0:00:01.51,0:00:02.05,Default,,0,0,0,,{\\pos(192,255)}你好\\N世界\n"
                + "Dialogue: 0,0:00:03.00,0:00:04.00,Sign,,0,0,0,,skipped\n"
                + "Dialogue: 0,10:00:00.5,10:00:01.00,Default,,0,0,0,,late\n";
        ArrayList<TextItem> cues = new AssDecoder().decodeText(in(ass, "GB18030"));
        assertEquals(2, cues.size());
        assertEquals(1510, cues.get(0).getBeginTime());
        assertEquals(2050, cues.get(0).getEndTime());
        assertEquals("你好\n世界", cues.get(0).getTextBody());
        assertEquals(36000500, cues.get(1).getBeginTime());
        assertEquals(36001000, cues.get(1).getEndTime());
    }
}
