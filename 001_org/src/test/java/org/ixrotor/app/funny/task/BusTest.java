/*
 * Sends tasks from a test screen through logEvent and reads what comes back through the Screen
 * subclass, which records each task given to handleTask before the base class handles it. reply
 * polls for the first recorded reply while draining the main looper, where workers post their
 * replies. setUp clears FavoriteStore's instance and DatabaseProvider's database by reflection
 * before building the screen, so each test reopens them inside its own application. The tests then
 * check argument passing and delays, the tables and settings the start-up task leaves behind, and
 * favourites that are added, removed and reloaded.
 */
package org.ixrotor.app.funny.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.melsabex.assistant.mvcs.aidl.Task;
import com.melsabex.assistant.mvcs.common.BaseFragmentActivity;

import org.ixrotor.app.funny.common.FavoriteStore;
import org.ixrotor.app.funny.config.SettingsHelper;
import org.ixrotor.app.funny.config.TaskNames;
import org.ixrotor.app.funny.database.DatabaseProvider;
import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tasks sent by a screen through the handlers FunnyApplication registers, and their replies; the
 * favourites kept in SQLite through the ahiber SQL-map statements.
 */
@RunWith(RobolectricTestRunner.class)
public class BusTest {

    /** A screen that notes each reply: key, type, tag, position, index, extra. */
    public static class Screen extends BaseFragmentActivity {
        /**
         * Replies are added on the main thread; the tests take them off the front in arrival
         * order.
         */
        final List<Object[]> replies = new ArrayList<>();

        @Override
        public boolean handleTask(Task task) {
            // The tests read this array by position: 1 is the type, 3 the position, 4 the index
            // and 5 the extra.
            replies.add(new Object[]{task.getKey(), task.getType(), task.getTag(), task.getPosition(), task.getIndex(), task.extra});
            return super.handleTask(task);
        }
    }

    private ActivityController<Screen> controller;
    private Screen screen;

    @Before
    public void setUp() throws Exception {
        // the store and the database are process singletons: each test starts them in its own app
        store().set(null, null);
        // Both static fields are cleared before the screen is built, so any start-up code run by
        // that build sees them as null.
        Field database = DatabaseProvider.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(null, null);
        controller = Robolectric.buildActivity(Screen.class).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private static Field store() throws NoSuchFieldException {
        // Gives a handle on FavoriteStore's static instance field; get(null) reads it and
        // set(null, null) clears it.
        Field store = FavoriteStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        return store;
    }

    /** Waits for the reply a worker thread forwards to the main thread. */
    private Object[] reply() throws InterruptedException {
        // Waits up to about 5 s; if no reply came, remove(0) throws IndexOutOfBoundsException and
        // the test fails.
        for (int i = 0; i < 250 && screen.replies.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen.replies.remove(0);
    }

    @Test
    public void actionMessageHandsArgsOnAsExtraAndIndex() throws Exception {
        // Type 300 with a single argument comes back with that argument as its index.
        screen.logEvent("action_message", 17, 1, 300, new Object[]{Integer.valueOf(42)});
        Object[] rebind = reply();
        assertEquals(300, rebind[1]);
        assertEquals(42, rebind[4]);

        Object[] preview = {Screen.class.getName(), null, 1, 2, 3, 4};
        // For type 302 the whole argument array comes back as the extra, null included.
        screen.logEvent("action_message", 17, 1, 302, preview);
        assertArrayEquals(preview, (Object[]) reply()[5]);

        // a delayed task arrives once its delay has passed, not before
        screen.logEventLong("action_message", 303, 5000L);
        // 4000 of the 5000 ms delay pass here, and the reply list must still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(screen.replies.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(303, reply()[1]);
    }

    @Test
    public void startupTaskBuildsDatabaseAndLoadsFavourites() throws Exception {
        // The start-up task creates the store on a worker thread, so polling the static field for
        // up to 10 s shows when it has finished.
        screen.logEvent(TaskNames.actionAsynchronizedInit, 17, 1, 200, new Object[0]);
        for (int i = 0; i < 500 && store().get(null) == null; i++) {
            Thread.sleep(20);
        }
        assertTrue(store().get(null) != null);
        // The database file is named after the package; opening it read-only and querying
        // sqlite_master shows that both tables were created.
        File file = screen.getDatabasePath(screen.getPackageName() + ".db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor tables = db.rawQuery("select name from sqlite_master where name in ('funny_store', 'online_param')", null);
        assertEquals(2, tables.getCount());
        tables.close();
        db.close();
    }

    @Test
    public void readPositionIsSaved() throws Exception {
        // Type 201 with a key and a long saves that pair through SettingsHelper; the poll relies
        // on the default 0 being returned until the value is written.
        screen.logEvent(TaskNames.actionAsynchronizedInit, 17, 1, 201, "funny_type_1_end_timestamp", 1500000000L);
        for (int i = 0; i < 250 && SettingsHelper.getLong("funny_type_1_end_timestamp", 0) == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(1500000000L, SettingsHelper.getLong("funny_type_1_end_timestamp", 0));
    }

    private static FunnyBaseItem item(int id, String title) {
        // The timestamp is 1500000000 plus the id, so item 3 gets 1500000003; the extra is JSON
        // containing an apostrophe, to check quoting.
        FunnyBaseItem item = new FunnyBaseItem(1500000000L + id);
        item.setId(id);
        item.setTitle(title);
        item.setExtra("{\"as\":\"it's\"}");
        return item;
    }

    @Test
    public void favouritesPersistAndReloadNewestFirst() throws Exception {
        FavoriteStore store = FavoriteStore.getInstance();
        assertTrue(store.addFavorite(item(1, "one")));
        assertTrue(store.addFavorite(item(2, "two")));
        // a ';' inside a value is no statement separator
        assertTrue(store.addFavorite(item(3, "three; it's")));
        assertTrue(store.removeFavorite(item(2, null)));

        // Clearing the cached instance makes getInstance load again from SQLite instead of
        // returning the list held in memory.
        store().set(null, null);
        List<FunnyBaseItem> reloaded = FavoriteStore.getInstance().getFavorites();
        // Items built with null titles must equal the reloaded ones, so equality here does not
        // depend on the title. The order is newest first, 3 before 1, and the removed item 2 is
        // absent.
        assertEquals(Arrays.asList(item(3, null), item(1, null)), reloaded);
        assertEquals("three; it's", reloaded.get(0).getTitle());
        assertEquals(1500000003L, reloaded.get(0).getTimestamp());
        assertEquals("it's", reloaded.get(0).getExtra("as"));
        assertFalse(FavoriteStore.getInstance().isFavorite(item(2, null)));
    }
}
