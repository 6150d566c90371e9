/*
 * Checks that three FunnyDataServerInterface implementations return the same feed pages. Two of
 * them are loaded from the compiled classes of sibling modules by a URLClassLoader whose parent is
 * the test's loader, so the shared interface resolves to a single class and the cast succeeds; the
 * third is NetworkDataServer, built directly. assertPage holds every page to the same shape and
 * order. A second test sends the start-up task, waits for the bundled jar asset to be copied to
 * dynamicJarPath, and then shows that DataServerLoader.createDataServer returns null here.
 */
package org.ixrotor.app.funny.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.config.StoragePaths;
import org.ixrotor.app.funny.config.TaskNames;
import org.ixrotor.app.funny.support.DataServerLoader;
import org.ixrotor.app.funny.task.BusTest;
import org.ixrotor.universal.kit.dynamicloader.funny.inter.DeviceInfo;
import org.ixrotor.universal.kit.dynamicloader.funny.inter.FunnyDataServerInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The data servers (the plug-ins 002 and 003, loaded as DataServerLoader does with the app's
 * loader as parent, and the in-app NetworkDataServer) against the stand-in server's feed.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginDataServerTest {

    /**
     * Every page request asks for items older than this time.
     */
    private static final long LAST_TIME = 1717200000L;

    private FunnyDataServerInterface plugin(String module) throws Exception {
        // The path is relative to the working directory, so the test has to run from a folder that
        // sits beside the plug-in modules.
        URL classes = new File("../" + module + "/target/classes/").toURI().toURL();
        ClassLoader loader = new URLClassLoader(new URL[]{classes}, getClass().getClassLoader());
        return (FunnyDataServerInterface) loader.loadClass("org.ixrotor.universal.kit.dynamicloader.funny.imlp.FunnyDataServerImplement").newInstance();
    }

    /** One page of the category, newest first, older than LAST_TIME, starting at firstId. */
    private static void assertPage(List<Map<String, String>> page, String firstId) {
        // Twenty items are expected even though each call below passes 15.
        assertEquals(20, page.size());
        assertEquals(firstId, page.get(0).get("id"));
        // Starting previous at LAST_TIME means the first item is also checked as strictly older
        // than the request time. Each item's id must share its first character with firstId, which
        // keeps a page to one category.
        long previous = LAST_TIME;
        for (Map<String, String> item : page) {
            long time = Long.parseLong(item.get("cTime"));
            assertTrue(time < previous);
            assertEquals(firstId.charAt(0), item.get("id").charAt(0));
            previous = time;
        }
    }

    @Test
    public void everyDataServerReadsTheFeedOfItsCategoryAndTime() throws Exception {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setBrand(Build.BRAND);
        for (FunnyDataServerInterface server : new FunnyDataServerInterface[]{plugin("002_imlp"), plugin("003_imlp"), new NetworkDataServer()}) {
            assertPage(server.getHomeData_joke(deviceInfo, LAST_TIME, 15), "1008");
            assertPage(server.getHomeData_qutu(deviceInfo, LAST_TIME, 15), "2007");
            assertPage(server.getHomeData_mm(deviceInfo, LAST_TIME, 15), "3007");
        }
    }

    @Test
    public void bundledPluginIsCopiedAtStartAndAFailedLoadGivesNull() throws Exception {
        File jar = new File(StoragePaths.dynamicJarPath);
        // The copy must not exist before start-up; otherwise the wait below could pass on an old
        // file.
        assertFalse(jar.exists());
        byte[] asset;
        try (InputStream in = FunnyApplication.getInstance().getAssets().open("dynamic_loader/FunnyDataServerImpl_102_dex.jar")) {
            asset = in.readAllBytes();
        }
        // the start-up task the splash screen sends
        ActivityController<BusTest.Screen> controller = Robolectric.buildActivity(BusTest.Screen.class).setup();
        controller.get().logEvent(TaskNames.actionAsynchronizedInit, 17, 1, 200);
        // Polls for up to about 5 s until the copy reaches the asset's length, then compares every
        // byte.
        for (int i = 0; i < 250 && jar.length() < asset.length; i++) {
            Thread.sleep(20);
        }
        controller.destroy();
        assertArrayEquals(asset, Files.readAllBytes(jar.toPath()));
        // under Robolectric no class can be defined from dex: the feed falls back to NetworkDataServer
        assertNull(DataServerLoader.createDataServer());
    }
}
