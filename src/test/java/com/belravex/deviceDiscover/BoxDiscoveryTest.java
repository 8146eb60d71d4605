package com.belravex.deviceDiscover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belravex.arpdiscover.DevicesDiscoverByArp;
import com.belravex.arpdiscover.DevicesInfo;
import com.belravex.arpdiscover.DevicesListener;
import com.quadarix.config.HostSetting;
import com.quadarix.modules.device.ModuleLoader;
import com.quadarix.util.DeviceUtil;
import com.quadarix.stub.StandInServer;
import com.quadarix.stub.TvBoxStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The phone finds the TV box by multicast and by the subnet scan, all on loopback. */
@RunWith(RobolectricTestRunner.class)
public class BoxDiscoveryTest {
    private final StandInServer server = new StandInServer();
    private TvBoxStandIn box;
    private int port;

    @Before
    public void setUp() throws Exception {
        String host = server.start(0);
        System.setProperty(HostSetting.PROPERTY, host);
        port = HostSetting.boxPort(0);
        box = new TvBoxStandIn("客厅").start(port);
    }

    @After
    public void tearDown() {
        box.stop();
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    static void waitFor(List<?> list) throws InterruptedException {
        for (int i = 0; i < 100 && list.isEmpty(); i++) {
            Thread.sleep(50);
        }
    }

    private static class Found implements IDeviceClient.IStateChageCb {
        final List<DeviceInfo> added = new CopyOnWriteArrayList<>();

        public void deviceAdd(DeviceInfo info) {
            added.add(info);
        }

        public void deviceRemove(DeviceInfo info) {
        }
    }

    @Test
    public void multicastSearchFindsTheBox() throws Exception {
        DeviceClientImp client = new DeviceClientImp();
        Found found = new Found();
        client.setStateChageCb(found);
        client.start(RuntimeEnvironment.getApplication());
        client.search();
        waitFor(found.added);
        client.stop();
        assertEquals("客厅", found.added.get(0).getDeviceName());
        assertEquals(box.accessUrl(), found.added.get(0).getDeviceAccessUrl());
    }

    @Test
    public void theAppsOwnBoxSideAnnouncesItself() throws Exception {
        box.stop();
        DeviceInfo me = DeviceInfo.fromJson("{\"deviceName\":\"书房\",\"deviceIp\":\"127.0.0.2\","
                + "\"deviceAccessUrl\":\"http://127.0.0.2:1/?Action=\"}");
        DeviceServerImp tv = new DeviceServerImp();
        List<String> searchers = new CopyOnWriteArrayList<>();
        tv.setStateChageCb(new IDeviceServer.IStateChageCb() {
            public void deviceAdd(String message) {
                searchers.add(message);
            }

            public void deviceRemove(String message) {
            }
        });
        tv.start(RuntimeEnvironment.getApplication(), me);
        DeviceClientImp client = new DeviceClientImp();
        Found found = new Found();
        client.setStateChageCb(found);
        client.start(RuntimeEnvironment.getApplication());
        client.search();
        waitFor(found.added);
        client.stop();
        tv.stop();
        assertEquals("书房", found.added.get(0).getDeviceName());
        assertTrue(searchers.get(0).contains("M-SEARCH"));
    }

    @Test
    public void subnetScanFindsTheBoxByPing() throws Exception {
        List<DevicesInfo> added = new CopyOnWriteArrayList<>();
        DevicesDiscoverByArp scan = DevicesDiscoverByArp.getInstance(RuntimeEnvironment.getApplication());
        scan.setDevicesListener(new DevicesListener() {
            public void addDevices(DevicesInfo info) {
                added.add(info);
            }

            public void removeDevices(DevicesInfo info) {
            }
        });
        scan.startSearch();
        waitFor(added);
        scan.stopSearch();
        assertEquals(TvBoxStandIn.IP, added.get(0).getIp());
        assertEquals(box.accessUrl(), added.get(0).getUrl());
    }

    @Test
    public void moduleLoaderListsTheBoxOnceFromBothSearches() {
        ModuleLoader.getInstance().init(RuntimeEnvironment.getApplication());
        ModuleLoader.getInstance().load();
        assertEquals(1, DeviceUtil.boxNames.size());
        assertEquals("客厅", DeviceUtil.boxNames.get(0));
        assertEquals(TvBoxStandIn.IP, DeviceUtil.deviceIps.get(0));
        assertEquals(box.accessUrl(), DeviceUtil.boxUrls.get(0));
    }
}
