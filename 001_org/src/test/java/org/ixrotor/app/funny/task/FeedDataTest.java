/*
 * Tests the feed's data path. A direct call to the REST query helper checks filtering, ordering,
 * paging and key selection. Two further tests send type 100 either through the task bus or through
 * a handler of their own, then wait for FunnyDataHandler's reply on a BusTest.Screen. The merge
 * test also checks the cache file, keyed by a hash of the request, and that a repeated request
 * returns the same objects. The upgrade test waits for the online parameters, then for a log entry
 * and a reply, and compares the jar that was written.
 */
package org.ixrotor.app.funny.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsabex.assistant.mvcs.aidl.Task;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kit.common.net.rest.BmobQueryHelper;

import org.ixrotor.app.funny.config.OnlineConfigTest;
import org.ixrotor.app.funny.config.StoragePaths;
import org.ixrotor.app.funny.config.TaskNames;
import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;
import org.ixrotor.playman.update.android.Md5Util;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The feed worker: the cloud tables and FunnyDataHandler's type 100 through the task bus, against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedDataTest {

    private static final long LAST_TIME = 1717200000L;

    /** Asks for a page of jokes and waits for FunnyDataHandler's reply (key, type, tag, position, index, extra). */
    private static Object[] loadJokes(BusTest.Screen screen) throws InterruptedException {
        // The arguments are 1, the start time, 15 and false; the loop polls for up to 10 s.
        screen.logEvent(TaskNames.actionCoreData, 17, 1, 100, new Object[]{1, LAST_TIME, 15, false});
        for (int i = 0; i < 500 && screen.replies.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen.replies.remove(0);
    }

    @Test
    public void cloudQueryFiltersOrdersPagesAndPicksKeys() {
        // The condition keeps only rows updated at or before the given time.
        String where = "{\"updatedAt\":{\"$lte\":{\"__type\":\"Date\",\"iso\":\"2024-06-01 10:00:00\"}}}";
        // After the condition come skip 2, limit 5 and the sort on createdAt, descending because
        // of the minus sign.
        String body = BmobQueryHelper.query("funny_iq", "id,updatedAt", where, 2, 5, "-createdAt", "YOUR_APP_ID", "YOUR_REST_API_KEY", "YOUR_MASTER_KEY");
        JsonArray results = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("results");
        assertEquals(5, results.size());
        for (int i = 0; i < 5; i++) {
            JsonObject row = results.get(i).getAsJsonObject();
            // ids 16004.. are the rows up to 10:00, newest first; the first two are skipped
            assertEquals(16006 + i, row.get("id").getAsInt());
            assertTrue(row.get("updatedAt").getAsString().compareTo("2024-06-01 10:00:00") <= 0);
            // Each row holds three fields, although only two keys were asked for.
            assertEquals(3, row.size());
        }
    }

    @Test
    public void jokesMergeFeedAndCloudNewestFirstThenComeFromTheCache() throws Exception {
        ActivityController<BusTest.Screen> controller = Robolectric.buildActivity(BusTest.Screen.class).setup();
        Object[] reply = loadJokes(controller.get());
        assertEquals(100, reply[1]);
        // Position 3 of the reply carries the 1 sent as the task's position.
        assertEquals(1, reply[3]);
        List<FunnyBaseItem> items = (List<FunnyBaseItem>) reply[5];
        assertEquals(15, items.size());
        Set<Integer> ids = new HashSet<>();
        long previous = LAST_TIME;
        for (FunnyBaseItem item : items) {
            // Timestamps never rise and none is later than LAST_TIME; equal neighbours are
            // allowed.
            assertTrue(item.getTimestamp() <= previous);
            previous = item.getTimestamp();
            // Dividing an id by 1000 gives its source block, for example 1008 gives 1 and 11005
            // gives 11.
            ids.add(item.getId() / 1000);
        }
        // both the feed (1xxx) and the cloud table funny_text (11xxx)
        assertEquals(Set.of(1, 11), ids);
        // The file name is the base-36 hash of a string built from the type, start time and page
        // count, appended directly to cacheDir with no separator.
        assertTrue(new File(StoragePaths.cacheDir + Md5Util.hashToBase36("type[1]startTime[" + LAST_TIME + "]pageCount[15]")).isFile());

        // the second load is the first one's items
        List<FunnyBaseItem> again = (List<FunnyBaseItem>) loadJokes(controller.get())[5];
        for (int i = 0; i < 15; i++) {
            // assertSame rather than equals: the second list must hold the very same instances as
            // the first.
            assertSame(items.get(i), again.get(i));
        }
        controller.destroy();
    }

    private static boolean upgradeReported() {
        // Searches the Funny log tag for the text the upgrade step writes.
        return ShadowLog.getLogsForTag("Funny").stream().anyMatch(log -> log.msg.contains("升级完成"));
    }

    @Test
    public void newerCoreNamedOnlineIsDownloadedWhereTheLoaderReadsIt() throws Exception {
        // The online parameters have to be loaded first, because they name the newer core.
        OnlineConfigTest.awaitOnlineParams();
        ActivityController<BusTest.Screen> controller = Robolectric.buildActivity(BusTest.Screen.class).setup();
        // a handler of its own: the registered one chose its data server in an earlier test
        FunnyDataHandler handler = new FunnyDataHandler();
        Task task = handler.createTask(100);
        task.setArgs(new Object[]{1, LAST_TIME, 15, false});
        // runRemote runs type 100 on the handler created here; the loop waits up to 10 s for both
        // the log entry and a reply on the screen.
        handler.runRemote(task);
        for (int i = 0; i < 500 && !(upgradeReported() && controller.get().replies.size() > 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(upgradeReported());
        // the stand-in serves the plug-in's class jar, whose bytes differ from the bundled core's
        assertArrayEquals(Files.readAllBytes(new File("../002_imlp/target/plugin-classes.jar").toPath()), Files.readAllBytes(new File(StoragePaths.dynamicJarPath).toPath()));
        controller.destroy();
    }
}
