package com.quadarix.middleware.urlAgent.luaModule;

import static org.junit.Assert.assertTrue;

import com.quadarix.config.HostSetting;
import com.quadarix.stub.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LuaEngineTest {
    private final StandInServer server = new StandInServer();

    // a rule script: main asks for the page, "got" reads its title or reports the failure
    private static final String RULES = "local result = '[]'\n"
            + "function g_setTimebase(t) end\n"
            + "function main(url) calls = 0 return '{\"nextRule\": \"got\", \"type\": \"data\", \"protocol\": \"http\", \"method\": \"get\", \"urls\": [\"' .. url .. '\"]}' end\n"
            + "calls = 0\n"
            + "function got(ok, html, headers)\n"
            + "  calls = calls + 1\n"
            + "  if ok ~= '1' then return '{\"nextRule\": \"err\", \"errno\": \"0104\", \"errinfo\": \"page failed ' .. calls .. '\"}' end\n"
            + "  result = '[{\"title\": \"' .. html:match('<title>(.-)</title>') .. '\"}]'\n"
            + "  return '{\"nextRule\": \"end\"}'\n"
            + "end\n"
            + "function getFinalResult() return result end\n";

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Test
    public void runsRulesThatFetchPagesAndReportsTheirFailure() throws Exception {
        System.setProperty(HostSetting.PROPERTY, server.start(0));
        File dir = Files.createTempDirectory("lua").toFile();
        Files.write(new File(dir, "conf.json").toPath(), ("{\"SysModule\": {\"Android\": []}, \"BaseModule\": [], \"SocketModule\": [],"
                + " \"BigSite\": [], \"MiddleSite\": [], \"SmallSite\": [], \"LiveSite\": [], \"Entrance\": \"rules.lua\"}").getBytes("UTF-8"));
        Files.write(new File(dir, "rules.lua").toPath(), RULES.getBytes("UTF-8"));
        LuaEngine engine = LuaEngine.GetInstance();
        assertTrue(engine.CheckConf(dir.getPath()));
        assertTrue(engine.Init(dir.getPath()));

        String ok = engine.PaserPage("http://v.videosite.example/play/tv2001e1-tencent.html", 0);
        assertTrue(ok, ok.contains("山城往事 第1集"));
        // a failed fetch goes to the next rule once, whose error comes back
        String bad = engine.PaserPage("http://v.videosite.example/play/gone1.html", 0);
        assertTrue(bad, bad.startsWith("err#errno:0104") && bad.contains("page failed 1"));
    }
}
