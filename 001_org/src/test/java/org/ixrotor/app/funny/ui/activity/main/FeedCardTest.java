/*
 * Exercises the actions on MainActivity's feed cards: copying text, the riddle's answer dialog,
 * sharing a picture card through a chooser, the picture preview and the back-key order, and the
 * favourite box. It relies on FeedTest's helpers to launch the screen, pick a tab by title and
 * wait for items, and adds card(), which gives the list time to lay out so the view holder exists.
 * pictureCard() finds the first still-picture card and scrolls to it; card() can only return
 * holders for positions that have been laid out. Every screen launched is kept in screens and
 * destroyed after the test.
 */
package org.ixrotor.app.funny.ui.activity.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.melsabex.assistant.dadapter.recyclerview.TRecyclerView;
import com.melsabex.assistant.imageloader.core.CacheFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.dorlerio.android.dialog.CustomDialog;
import app.cache.ImageLoaderPaths;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.common.FavoriteStore;
import org.ixrotor.app.funny.config.StoragePaths;
import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;
import org.ixrotor.app.funny.image.ImageLoader;
import org.ixrotor.app.funny.ui.view.SmoothImageView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The actions of a feed card: copy, the riddle's answer, share, and the picture preview.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedCardTest {

    /**
     * Collects each controller launched during a test, so tearDown destroys them even when an
     * assertion fails midway.
     */
    private final List<ActivityController<MainActivity>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        screens.forEach(ActivityController::destroy);
    }

    /** The laid-out card at the position of the tab's list. */
    public static View card(MainActivity activity, int tab, int position) throws InterruptedException {
        // At least 15 items must be present; the 100 ms idle that follows lets the list lay out,
        // since findViewHolderForAdapterPosition returns null for positions not laid out, which
        // would fail on .itemView.
        TRecyclerView list = FeedTest.awaitItems(activity, tab, 15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The position of the first still picture's card of the 搞笑图片 tab, selected and scrolled to. */
    private static int pictureCard(MainActivity activity) throws InterruptedException {
        // the loader's folder and memory are set up once a process, and each test here is a new one
        ImageLoaderPaths.baseDir = StoragePaths.imageDir;
        // Clears the cache CacheFactory returns for 1, so a picture is loaded from scratch rather
        // than taken from another test's memory.
        CacheFactory.getCache(1).clear();
        int tab = FeedTest.tab(activity, "搞笑图片");
        FeedTest.select(activity, tab);
        FeedTest.awaitItems(activity, tab, 15);
        int position = 0;
        // Walks the items until a URL ends in .png; the loop has no bound, so a tab with no such
        // item ends with an IndexOutOfBoundsException from get.
        while (!FeedTest.items(activity, tab).get(position).getPicUrl().endsWith(".png")) {
            position++;
        }
        // Scrolled into view so card() can find a laid-out holder for this position.
        FeedTest.list(activity, tab).scrollToPosition(position);
        return position;
    }

    /**
     * Reads a TextView of the most recently shown dialog; the caller must have opened that dialog
     * first.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void copyPutsTheCardTextOnTheClipboard() throws Exception {
        MainActivity activity = FeedTest.launch(screens);
        card(activity, 0, 0).findViewById(R.id.copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the item's title, the text the card shows.
        assertEquals(FeedTest.items(activity, 0).get(0).getTitle(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("文字内容复制成功~", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void riddleShowsItsAnswerOrTheFallback() throws Exception {
        MainActivity activity = FeedTest.launch(screens);
        int tab = FeedTest.tab(activity, "脑筋急转弯");
        FeedTest.select(activity, tab);
        View answer = card(activity, tab, 0).findViewById(R.id.answer);
        FunnyBaseItem riddle = FeedTest.items(activity, tab).get(0);
        assertEquals(View.VISIBLE, answer.getVisibility());
        answer.performClick();
        assertEquals("答案", dialogText(R.id.titleTextView));
        // The dialog shows the value stored under the item's "as" extra.
        assertEquals(riddle.getExtra("as"), dialogText(R.id.messageTextView));
        ShadowDialog.getLatestDialog().dismiss();

        // one without an answer falls back
        riddle.setExtra("{}");
        answer.performClick();
        assertEquals("我也不知道答案，自己想吧~", dialogText(R.id.messageTextView));
    }

    @Test
    public void sharingAPictureCardSendsItsTextAndPicture() throws Exception {
        MainActivity activity = FeedTest.launch(screens);
        int position = pictureCard(activity);
        int tab = FeedTest.tab(activity, "搞笑图片");
        View share = card(activity, tab, position).findViewById(R.id.share);
        // until the card's picture is in, a share only asks to look at it first
        FeedTest.idleUntil(() -> {
            share.performClick();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(FeedTest.items(activity, tab).get(position).getTitle() + "——来自『笑话集』", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", send.getType());
        // the card's picture: the loader's local copy of what the stand-in served
        String path = ImageLoader.getInstance(activity).loadImage("feed", FeedTest.items(activity, tab).get(position).getPicUrl(), null, null);
        // The stream must be the FileProvider URI for that local file under this authority, so the
        // receiving app can read it.
        assertEquals(FileProvider.getUriForFile(activity, "org.ixrotor.app.funny.fileProvider", new File(path)),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The first four bytes are the PNG file signature, proving a real picture was written and
        // not an error page.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(Files.readAllBytes(Paths.get(path)), 4));

        // the next card's picture, loaded after it, leaves it on disk: both cards share their pictures
        FeedTest.list(activity, tab).scrollToPosition(position + 1);
        // The next card is shared first, then the first card again; the second share still finds a
        // picture, so loading the later picture left the earlier one on disk.
        for (View button : new View[]{card(activity, tab, position + 1).findViewById(R.id.share), share}) {
            // Cleared so peekNextStartedActivity only sees what this click starts.
            shadowOf(activity).clearNextStartedActivities();
            FeedTest.idleUntil(() -> {
                button.performClick();
                return shadowOf(activity).peekNextStartedActivity() != null;
            });
            assertEquals("image/*", ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        }
    }

    @Test
    public void pictureOpensThePreviewAndBackClosesItThenTheDrawerThenAsksToExit() throws Exception {
        MainActivity activity = FeedTest.launch(screens);
        int position = pictureCard(activity);
        card(activity, FeedTest.tab(activity, "搞笑图片"), position).findViewById(R.id.image).performClick();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The preview is added as the last child of the window's decor view, on top of everything
        // else.
        SmoothImageView preview = (SmoothImageView) decor.getChildAt(decor.getChildCount() - 1);
        FeedTest.idleUntil(() -> preview.getVisibility() == View.VISIBLE);
        assertNotNull(preview.getDrawable());

        activity.onBackPressed();
        // 400 ms covers the preview's closing animation before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, preview.getVisibility());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // the frames of the drawer's closing slide, as the host draws them
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        // With the drawer open, back only closes it; the screen must not finish.
        assertTrue(!drawer.isDrawerOpen(GravityCompat.START) && !activity.isFinishing());

        // With neither preview nor drawer open, back asks for confirmation instead of finishing.
        activity.onBackPressed();
        CustomDialog exit = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出应用吗？", dialogText(R.id.messageTextView));
        ((Button) ((ViewGroup) exit.findViewById(R.id.buttonPanel)).getChildAt(0)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouriteBoxStoresAndRemovesTheCard() throws Exception {
        MainActivity activity = FeedTest.launch(screens);
        FunnyBaseItem item = FeedTest.items(activity, 0).get(0);
        View box = card(activity, 0, 0).findViewById(R.id.checkbox_favorite);
        box.performClick();
        // read back from the table: the store is loaded anew
        Field instance = FavoriteStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertTrue(FavoriteStore.getInstance().isFavorite(item));
        box.performClick();
        instance.set(null, null);
        assertFalse(FavoriteStore.getInstance().isFavorite(item));
    }
}
