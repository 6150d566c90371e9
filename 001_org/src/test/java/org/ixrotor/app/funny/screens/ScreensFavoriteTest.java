/*
 * Opens FavoriteFunnyActivity under Robolectric against the shared FavoriteStore, which
 * noFavourites empties before each test so that no test sees another's entries. One test checks
 * the empty state and the back button. The other stores one item, opens a Feed activity beside the
 * screen, and walks the remove dialog twice, first declining and then confirming. Feed records the
 * index of each matching task it handles, and the second test polls until the removal reaches it.
 */
package org.ixrotor.app.funny.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsabex.assistant.dadapter.recyclerview.TRecyclerView;
import com.melsabex.assistant.mvcs.aidl.Task;
import com.melsabex.assistant.mvcs.common.BaseFragmentActivity;

import org.dorlerio.android.dialog.CustomDialog;
import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.common.FavoriteStore;
import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;
import org.ixrotor.app.funny.ui.activity.mine.FavoriteFunnyActivity;
import org.ixrotor.app.funny.ui.view.EmptyStateView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites screen: the stored favourites, its empty text, removing with its confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensFavoriteTest {

    /** A screen open beside the favourites, noting the rebind messages it gets. */
    public static class Feed extends BaseFragmentActivity {
        /**
         * Indexes of matching tasks, in the order they were handled.
         */
        final List<Integer> rebinds = new ArrayList<>();

        @Override
        public boolean handleTask(Task task) {
            if ("action_message".equals(task.getKey()) && 300 == task.getType()) {
                rebinds.add(task.getIndex());
            }
            // Passes every task on, so the activity's usual handling still runs.
            return super.handleTask(task);
        }
    }

    @Before
    public void noFavourites() {
        // Walks a copy, so removing favourites does not change the collection being iterated.
        for (FunnyBaseItem item : new ArrayList<>(FavoriteStore.getInstance().getFavorites())) {
            FavoriteStore.getInstance().removeFavorite(item);
        }
    }

    private static EmptyStateView emptyView(TRecyclerView list) {
        ViewGroup parent = (ViewGroup) list.getParent();
        // The empty view is the list's next sibling in the same parent.
        return (EmptyStateView) parent.getChildAt(parent.indexOfChild(list) + 1);
    }

    @Test
    public void withNoneItShowsItsEmptyText() {
        FavoriteFunnyActivity activity = Robolectric.buildActivity(FavoriteFunnyActivity.class).setup().get();
        TRecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, list.getVisibility());
        EmptyStateView empty = emptyView(list);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Child 1 of the empty view holds its text.
        assertEquals("你还没有任何收藏哦，看到自己喜欢的可以收藏起来哦~", ((TextView) empty.getChildAt(1)).getText().toString());

        // The left title-bar button finishes the activity.
        activity.findViewById(R.id.id_textview_titale_bar_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removingAsksThenOkRemovesAndTellsTheFeed() throws Exception {
        FunnyBaseItem item = new FunnyBaseItem(1500000000L);
        // Id 7 is the index the Feed should record on removal.
        item.setId(7);
        item.setTitle("老王去超市买菜");
        FavoriteStore.getInstance().addFavorite(item);
        // Built before the favourites screen, so it is already open when the removal is announced.
        Feed feed = Robolectric.buildActivity(Feed.class).setup().get();
        FavoriteFunnyActivity activity = Robolectric.buildActivity(FavoriteFunnyActivity.class).setup().get();
        TRecyclerView list = activity.findViewById(R.id.recycler_view);
        // Idling lets the list bind its rows; without it the view holder for position 0 is not
        // there yet.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("老王去超市买菜", ((TextView) row.findViewById(R.id.title)).getText().toString());

        row.findViewById(R.id.recycler_item_store).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要取消收藏当前的条目？", ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString());
        // Button 1 closes the dialog and keeps the favourite, as the next asserts show.
        ScreensSettingTest.button(dialog, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FavoriteStore.getInstance().isFavorite(item));
        assertEquals(1, list.getAdapter().getItemCount());

        row.findViewById(R.id.recycler_item_store).performClick();
        // Button 0 of the same dialog object confirms, removing the item and emptying the list.
        ScreensSettingTest.button(dialog, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FavoriteStore.getInstance().isFavorite(item));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, emptyView(list).getVisibility());
        // The rebind arrives asynchronously, so the test polls up to 250 times, 20 ms apart,
        // idling the main looper each round.
        for (int i = 0; i < 250 && feed.rebinds.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one rebind, carrying the removed item's id.
        assertEquals("[7]", feed.rebinds.toString());
    }
}
