package com.belravex.videoParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belravex.videoParser.callback.IParseCallback;
import com.belravex.videoParser.result.ParsedResultInfo;
import com.quadarix.config.HostSetting;
import com.quadarix.stub.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoParserTest {
    private final StandInServer server = new StandInServer();

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    private Object[] parse(VideoParser parser, String page) throws InterruptedException {
        final BlockingQueue<Object[]> got = new ArrayBlockingQueue<>(1);
        parser.Parse(page, new IParseCallback() {
            @Override
            public void onParseEvent(ParseType t, ErrorType e, ParsedResultInfo info, String url) {
                got.add(new Object[] {t, e, info, url});
            }
        });
        return got.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void fetchesTheLuaBundleAndParsesAPageIntoStreams() throws Exception {
        System.setProperty(HostSetting.PROPERTY, server.start(0));
        VideoParser parser = VideoParser.GetInstance();
        parser.SetContext(RuntimeEnvironment.getApplication());
        assertTrue(parser.Init());

        String page = "http://v.videosite.example/play/mv1001-tencent.html";
        Object[] ok = parse(parser, page + "&flag=.moretv");
        assertEquals(IParseCallback.ParseType.PARSE_OK, ok[0]);
        ParsedResultInfo info = (ParsedResultInfo) ok[2];
        assertEquals("m3u8", info.getCurext());
        assertTrue(info.getUseHttpAgent());
        assertEquals(2, info.getUrllist().size());
        assertEquals("http://v.videosite.example/hls/mv1001-tencent/HD/index.m3u8",
                info.getUrllistByBittype("HD").dullist.get(0).url);
        assertEquals(2, info.getPointlist().size());
        assertEquals(page + "&flag=.moretv", ok[3]);

        // a page the site does not have: the script's error comes back as a failed parse
        Object[] bad = parse(parser, "http://v.videosite.example/play/gone1.html&flag=.moretv");
        assertEquals(IParseCallback.ParseType.PARSE_FAILED, bad[0]);
        assertEquals(IParseCallback.ErrorType.ERROR_PARSER_LUA, bad[1]);

        // a plain stream address needs no parsing
        Object[] plain = parse(parser, "http://v.videosite.example/hls/mv1001-tencent/SD/index.m3u8");
        assertEquals(IParseCallback.ParseType.PARSE_OK, plain[0]);
        assertEquals(1, ((ParsedResultInfo) plain[2]).getUrllist().size());
    }
}
