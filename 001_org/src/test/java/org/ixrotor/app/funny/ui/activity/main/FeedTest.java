/*
 * Tests the tabbed feed of MainActivity and holds the helpers the other main-screen tests share:
 * launching the screen, picking a tab by title, reading its list and cards, and waiting. Workers
 * answer on real threads and post their replies to the main looper, so idleUntil alternates real
 * sleeps with idling the looper until a condition holds. The tests check each tab's item type and
 * newest-first order, paging and refreshing, the empty view when the network is unreachable, and
 * the read marker restored from saved timestamps.
 */
package org.ixrotor.app.funny.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.melsabex.assistant.dadapter.recyclerview.TRecyclerView;
import com.melsabex.assistant.dadapter.recyclerview.TRecyclerViewAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import adapter.item.AbstractItem;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.config.OnlineConfigTest;
import org.ixrotor.app.funny.config.SettingsHelper;
import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;
import org.ixrotor.app.funny.ui.view.EmptyStateView;
import org.ixrotor.universal.kit.http.EasyHttp;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The feed tabs of the main screen, loading through FunnyDataHandler from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /** Runs the main looper, where the workers' replies arrive, until done (at most 10 s). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give about 10 s of real time; the assertion after the loop evaluates
        // done once more, so a timeout fails instead of returning quietly.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private final List<ActivityController<MainActivity>> screens = new ArrayList<>();

    /** The main screen, once the online switches (which tabs there are) have arrived; kept in screens. */
    public static MainActivity launch(List<ActivityController<MainActivity>> screens) throws Exception {
        // The tabs depend on the online switches, so the screen is built only after they arrive.
        OnlineConfigTest.awaitOnlineParams();
        screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        // Returns the activity of the controller just added, the last in the list.
        return screens.get(screens.size() - 1).get();
    }

    private MainActivity launch() throws Exception {
        return launch(screens);
    }

    @After
    public void tearDown() {
        screens.forEach(ActivityController::destroy);
    }

    static void select(MainActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(tab, false);
    }

    static TRecyclerView list(MainActivity activity, int tab) {
        return activity.pagerAdapter.getPage(tab).getView().findViewById(R.id.fragment_blog_review_list);
    }

    /** The cards of the tab's list, in order: the footer and anything else left out. */
    static List<FunnyBaseItem> items(MainActivity activity, int tab) {
        TRecyclerViewAdapter adapter = (TRecyclerViewAdapter) list(activity, tab).getAdapter();
        List<FunnyBaseItem> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Only FunnyBaseItem entries are kept; the footer and marker rows of other types drop
            // out, so indexes here can differ from adapter positions.
            if (adapter.getItem(i) instanceof FunnyBaseItem) {
                items.add((FunnyBaseItem) adapter.getItem(i));
            }
        }
        return items;
    }

    public static TRecyclerView awaitItems(MainActivity activity, int tab, int count) throws InterruptedException {
        idleUntil(() -> items(activity, tab).size() >= count);
        return list(activity, tab);
    }

    static int tab(MainActivity activity, String title) {
        for (int i = 0; i < activity.pagerAdapter.getCount(); i++) {
            if (title.equals(activity.pagerAdapter.getPageTitle(i).toString())) {
                return i;
            }
        }
        // An unknown title fails with the title as the message.
        throw new AssertionError(title);
    }

    /** Items newest first, each of the type. */
    private static void assertNewestFirst(List<FunnyBaseItem> items, int type) {
        for (int i = 0; i < items.size(); i++) {
            assertEquals(type, items.get(i).getType());
            // Timestamps must not increase from one item to the next; equal neighbours pass.
            assertTrue(i == 0 || items.get(i - 1).getTimestamp() >= items.get(i).getTimestamp());
        }
    }

    @Test
    public void eachTabShowsItsOwnItemsNewestFirst() throws Exception {
        MainActivity activity = launch();
        // the first tab loads on start; 节日短信 is left to the empty-view test
        awaitItems(activity, 0, 15);
        assertEquals(15, items(activity, 0).size());
        assertNewestFirst(items(activity, 0), 1);
        // Each tab title maps to the item type its cards must carry; Map.of keeps no order, so the
        // tabs are visited in any order.
        for (Map.Entry<String, Integer> tab : Map.of("搞笑图片", 2, "高清美女", 3, "脑筋急转弯", 6, "时尚物语", 5).entrySet()) {
            int index = tab(activity, tab.getKey());
            select(activity, index);
            awaitItems(activity, index, 15);
            assertEquals(15, items(activity, index).size());
            assertNewestFirst(items(activity, index), tab.getValue());
        }
    }

    private static void pull(View view) {
        // A drag from y 50 down to y 400 over 60 ms, sent to the list's parent, which handles the
        // pull-to-refresh gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 90, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void atTheEndTheNextPageFollowsThenFabAndPullBringBackTheNewest() throws Exception {
        MainActivity activity = launch();
        TRecyclerView list = awaitItems(activity, 0, 15);
        List<FunnyBaseItem> first = items(activity, 0);

        // Scrolling far past the end reaches the footer, which loads the next page of 15.
        list.scrollBy(0, 100000);
        awaitItems(activity, 0, 30);
        List<FunnyBaseItem> both = items(activity, 0);
        assertEquals(30, both.size());
        assertNewestFirst(both, 1);
        // The first page stays in place and the 30 items are all distinct, so the new page was
        // appended without duplicates.
        assertEquals(first, both.subList(0, 15));
        assertEquals(30, new HashSet<>(both).size());

        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fab brings the list back to position 0.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        pull((View) list.getParent());
        // The refresh replaces the 30 items with the newest 15, equal to the first page.
        idleUntil(() -> items(activity, 0).size() == 15);
        assertEquals(first, items(activity, 0));
    }

    @Test
    public void emptyTabShowsTheEmptyViewAndItsReloadLoads() throws Exception {
        MainActivity activity = launch();
        awaitItems(activity, 0, 15);
        int tab = tab(activity, "节日短信");
        // the cloud table cannot be reached: its answer is empty
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes every connection through the proxy fail; evictAll drops pooled connections
        // so the next request opens a new one and meets the bad port.
        System.setProperty("http.proxyPort", "1");
        EasyHttp.getInstance().getHttpBuilder().build().connectionPool().evictAll();
        TRecyclerView list;
        try {
            select(activity, tab);
            list = list(activity, tab);
            // the footer's state 2: the reply has been handled
            TRecyclerViewAdapter adapter = (TRecyclerViewAdapter) list.getAdapter();
            // Waits until the footer, the last adapter item, reaches display type 2; the finally
            // block restores the port even if the wait times out.
            idleUntil(() -> ((AbstractItem) adapter.getItem(adapter.getItemCount() - 1)).getDisplayType() == 2);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The empty view is the second child of the list's parent.
        View empty = ((ViewGroup) list.getParent()).getChildAt(1);
        assertTrue(empty instanceof EmptyStateView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // With the port restored, the empty view's click reloads the tab.
        empty.performClick();
        awaitItems(activity, tab, 15);
        assertNewestFirst(items(activity, tab), 7);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void readMarkerJumpsToWhereReadingStopped() throws Exception {
        MainActivity activity = launch();
        awaitItems(activity, 0, 15);
        List<FunnyBaseItem> page = items(activity, 0);
        // The first screen is destroyed so the next one starts with the saved markers.
        screens.remove(0).destroy();
        // read before: from the 5th item down to the 12th
        long start = page.get(4).getTimestamp(), end = page.get(11).getTimestamp();
        // The keys carry the item type of the first tab, 1.
        SettingsHelper.putLong("funny_type_1_start_timestamp", start);
        SettingsHelper.putLong("funny_type_1_end_timestamp", end);

        MainActivity again = launch();
        TRecyclerView list = awaitItems(again, 0, 15);
        TRecyclerViewAdapter adapter = (TRecyclerViewAdapter) list.getAdapter();
        int marker = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Keeps the last position whose view type is 1, the read marker row.
            if (adapter.getItemViewType(i) == 1) {
                marker = i;
            }
        }
        assertEquals(start, ((FunnyBaseItem) adapter.getItem(marker)).getTimestamp());
        list.scrollToPosition(marker);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Clicking the marker loads from where reading stopped, so the first item afterwards is no
        // newer than end.
        list.findViewHolderForAdapterPosition(marker).itemView.findViewById(R.id.content).performClick();

        idleUntil(() -> items(again, 0).get(0).getTimestamp() <= end);
        assertNewestFirst(items(again, 0), 1);
        assertEquals(15, items(again, 0).size());
    }
}
