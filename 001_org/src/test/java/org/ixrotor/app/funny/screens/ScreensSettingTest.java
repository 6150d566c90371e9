/*
 * Drives the settings screen under Robolectric and checks what its choices do to other live
 * screens. The pick helper clicks a settings row, scrolls the wheel dialog that appears to a row
 * offset and releases a touch to commit the choice; each test then reads text sizes, colours and
 * saved integers. MainActivity controllers opened through FeedTest.launch are collected so
 * resetTheme can destroy them and blank the shared ThemeResources keys after every test, because
 * that theme object outlives a single test. The cache test writes a file, waits for the size label
 * that a worker fills in, and tries the confirm dialog's two buttons in turn.
 */
package org.ixrotor.app.funny.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.dorlerio.android.dialog.CustomDialog;
import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.config.SettingsHelper;
import org.ixrotor.app.funny.config.StoragePaths;
import org.ixrotor.app.funny.config.TaskNames;
import org.ixrotor.app.funny.ui.activity.main.FeedCardTest;
import org.ixrotor.app.funny.ui.activity.main.FeedTest;
import org.ixrotor.app.funny.ui.activity.main.MainActivity;
import org.ixrotor.app.funny.ui.activity.mine.SettingActivity;
import org.ixrotor.app.funny.ui.view.WheelView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.theme.resources.ThemeResources;
import app.theme.resources.config.ThemeConfig;

/**
 * The settings screen: font size and night mode picked in the wheel, applied to the open screens
 * and the feed's cards; the cache size and clearing.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensSettingTest {

    /**
     * Holds the MainActivity controllers that FeedTest.launch opens, so resetTheme destroys every
     * one of them after each test, whether the test passed or not.
     */
    private final List<ActivityController<MainActivity>> screens = new ArrayList<>();

    @After
    public void resetTheme() {
        // The screens are destroyed before the theme is reset.
        screens.forEach(ActivityController::destroy);
        // Writing empty strings for all, textSize and itemTextAppearance and pushing the config
        // back through overrideTheme lets the next test's opening assertions hold, such as the
        // middle font label and the day title colour, instead of whatever the last pick left
        // behind.
        ThemeConfig config = ThemeResources.getInstance().getThemeConfig(true);
        config.put("all", "");
        config.put("textSize", "");
        config.put("itemTextAppearance", "");
        ThemeResources.getInstance().overrideTheme(config);
    }

    /** Opens the row's wheel, turns it to the row at index and lets go, as a finger would. */
    private static void pick(SettingActivity activity, int rowId, int index) {
        // Clicking the row shows an AlertDialog holding the wheel; idling the main looper for 200
        // ms lets it appear before getLatestAlertDialog is read.
        activity.findViewById(rowId).performClick();
        idle(200);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        WheelView wheel = dialog.findViewById(R.id.wheel_view);
        // The scroll offset is index times the height of the root's first child, so index 0 leaves
        // the wheel at the top and index 2 scrolls twice that height.
        wheel.scrollTo(0, index * wheel.getRootView().getChildAt(0).getHeight());
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP acts as lifting the finger; the second idle lets the wheel settle and
        // pass its choice to the row before the dialog is dismissed.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(200);
        dialog.dismiss();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every message that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the text a worker thread's reply sets. */
    private static String awaitText(TextView view, String not) throws InterruptedException {
        // Polls up to 250 times, 20 ms apart (about 5 s), draining the main looper each round so
        // the worker's posted update can run; on timeout it returns the old text, so the caller
        // fails on an assertion rather than on an exception.
        for (int i = 0; i < 250 && not.equals(view.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getText().toString();
    }

    /** The dialog's button at index. */
    public static Button button(CustomDialog dialog, int index) {
        // buttons alternate with their divider lines
        return (Button) ((ViewGroup) dialog.findViewById(R.id.buttonPanel)).getChildAt(index * 2);
    }

    @Test
    public void fontSizeAppliesToOpenScreensAndIsRestoredAtStart() throws Exception {
        // The card's title is taken before any pick, which shows that a font change reaches a
        // screen that is already open.
        TextView card = FeedCardTest.card(FeedTest.launch(screens), 0, 0).findViewById(R.id.title);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.id_textview_title_title_bar);
        TextView font = activity.findViewById(R.id.tv_font_mode);
        assertEquals("中", font.getText().toString());

        // Wheel index 0 is the large size: the value label, the title bar, the label's own text
        // and the feed card all switch to text_ss_dimens_b, within half a pixel.
        pick(activity, R.id.layout_font_mode, 0);
        assertEquals("大", font.getText().toString());
        assertEquals(activity.getResources().getDimension(R.dimen.text_ss_dimens_b), title.getTextSize(), 0.5f);
        assertEquals(activity.getResources().getDimension(R.dimen.text_ss_dimens_b), font.getTextSize(), 0.5f);
        assertEquals(activity.getResources().getDimension(R.dimen.text_ss_dimens_b), card.getTextSize(), 0.5f);

        // Index 2 is the small size, and it is saved under font_index (read with a default of 1);
        // the restart below reads this saved value back.
        pick(activity, R.id.layout_font_mode, 2);
        assertEquals("小", font.getText().toString());
        assertEquals(activity.getResources().getDimension(R.dimen.text_ss_dimens_s), title.getTextSize(), 0.5f);
        assertEquals(activity.getResources().getDimension(R.dimen.text_ss_dimens_s), card.getTextSize(), 0.5f);
        assertEquals(2, SettingsHelper.getInt("font_index", 1));

        // a new start: the theme held in memory is gone, and the start-up task reads the saved one
        ThemeConfig config = ThemeResources.getInstance().getThemeConfig(true);
        // Blanking textSize in the in-memory theme mimics a fresh process. The start-up task sent
        // through logEvent must then restore the saved value, and the loop polls for up to 10 s
        // until the key reads s.
        config.put("textSize", "");
        activity.logEvent(TaskNames.actionAsynchronizedInit, 17, 1, 200, new Object[0]);
        for (int i = 0; i < 500 && !"s".equals(config.getValue("textSize")); i++) {
            Thread.sleep(20);
        }
        // A new settings screen and a new feed are built only after the theme is restored, so
        // their first sizes come from the saved setting.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("小", ((TextView) again.findViewById(R.id.tv_font_mode)).getText().toString());
        assertEquals(activity.getResources().getDimension(R.dimen.text_ss_dimens_s),
                ((TextView) again.findViewById(R.id.id_textview_title_title_bar)).getTextSize(), 0.5f);
        assertEquals(activity.getResources().getDimension(R.dimen.text_ss_dimens_s),
                ((TextView) FeedCardTest.card(FeedTest.launch(screens), 0, 0).findViewById(R.id.title)).getTextSize(), 0.5f);
    }

    @Test
    public void nightModeSwitchesColoursAndBack() throws Exception {
        View card = FeedCardTest.card(FeedTest.launch(screens), 0, 0);
        TextView cardTitle = card.findViewById(R.id.title);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.id_textview_title_title_bar);
        TextView mode = activity.findViewById(R.id.tv_model_mode);
        // day is the title colour read before any pick; both later day checks compare against it.
        int day = activity.getResources().getColor(R.color.title_bar_text);
        assertEquals(day, title.getCurrentTextColor());

        // Night is wheel index 0 and is saved as model_index 0. The card's background must be a
        // ColorDrawable, or the cast in the check below fails.
        pick(activity, R.id.layout_model_mode, 0);
        assertEquals("夜间", mode.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.title_bar_text_night), title.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.screens_value_text_night), mode.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.card_text_night), cardTitle.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.card_bg_night), ((ColorDrawable) card.getBackground()).getColor());
        assertEquals(0, SettingsHelper.getInt("model_index", 1));

        // Index 1 returns to day, and every colour checked at night goes back to its day resource.
        pick(activity, R.id.layout_model_mode, 1);
        assertEquals("白天", mode.getText().toString());
        assertEquals(day, title.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.screens_value_text), mode.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.card_text), cardTitle.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.card_bg), ((ColorDrawable) card.getBackground()).getColor());
    }

    @Test
    public void cacheSizeShowsAndClearsAfterOkOnly() throws Exception {
        // The file sits in a subfolder of the cache dir and holds 1048576 + 524288 = 1572864
        // bytes, which is 1.5 × 1024 × 1024 and so is shown as 1.5M.
        File dir = new File(StoragePaths.cacheDir, "screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            out.write(new byte[1048576 + 524288]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.tv_cache_size);
        // The size is computed off the main thread, so the test waits until the label no longer
        // shows its calculating text.
        assertEquals("缓存文件:1.5M", awaitText(size, "正在计算缓存..."));

        activity.findViewById(R.id.layout_clear_cache).performClick();
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        // Button 1 declines: after idling, the file still exists and the label is unchanged.
        button(confirm, 1).performClick();
        idle(100);
        assertTrue(new File(dir, "a.bin").exists());
        assertEquals("缓存文件:1.5M", size.getText().toString());

        // confirm is reused instead of fetching the latest dialog, so this click must show the
        // same CustomDialog again; its button 0 confirms.
        activity.findViewById(R.id.layout_clear_cache).performClick();
        button(confirm, 0).performClick();
        // Clearing runs in the background, so the label is awaited until it moves off 1.5M.
        assertEquals("缓存文件:0M", awaitText(size, "缓存文件:1.5M"));
        // The whole cache directory ends up empty, not only the subfolder written above.
        assertEquals(0, new File(StoragePaths.cacheDir).list().length);
    }
}
