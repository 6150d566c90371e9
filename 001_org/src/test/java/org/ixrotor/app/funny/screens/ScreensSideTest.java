/*
 * Checks the screens reached from the main drawer and from the More screen, together with the
 * app's market and update helpers, under Robolectric. Each navigation is checked by reading the
 * next started intent from the shadow of the launching activity. The opened helper goes further
 * and builds the target screen from that intent, so the target's own views can be checked. Calls
 * that finish on other threads, namely the help page's script bridge and the update check, are
 * followed by draining the main looper, so posted dialogs exist before they are read. The two
 * tests that build MainActivity destroy their controller at the end.
 */
package org.ixrotor.app.funny.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.ui.activity.main.MainActivity;
import org.ixrotor.app.funny.ui.activity.mine.FavoriteFunnyActivity;
import org.ixrotor.app.funny.ui.activity.mine.LoginActivity;
import org.ixrotor.app.funny.ui.activity.mine.RegisterActivity;
import org.ixrotor.app.funny.ui.activity.mine.SettingActivity;
import org.ixrotor.app.funny.ui.activity.other.AboutActivity;
import org.ixrotor.app.funny.ui.activity.other.CopyRightActivity;
import org.ixrotor.app.funny.ui.activity.other.HelpActivity;
import org.ixrotor.app.funny.ui.activity.other.MoreActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import appupdate.core.AppUpdater;
import kit.common.concurrent.pool.ExecutorPools;

/**
 * The side screens the drawer opens: More and its three screens, Login and Register, the market
 * page, and the update check against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensSideTest {

    private static String title(Activity activity) {
        // All of these screens share the title bar view id_textview_title_title_bar.
        return ((TextView) activity.findViewById(R.id.id_textview_title_title_bar)).getText().toString();
    }

    /** Builds the screen the activity started, from the intent it started it with. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Taking the intent removes it from the shadow's queue, so each call uses up one start,
        // and the class check fails early if the click started a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the caller's intent gives the target any extras the caller put in it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void drawerItemsAndHeaderOpenTheirScreens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // items and screens are parallel arrays: the menu item at position i must start the class
        // at position i.
        int[] items = {R.id.nav_more, R.id.nav_settings, R.id.nav_favorite};
        Class<?>[] screens = {MoreActivity.class, SettingActivity.class, FavoriteFunnyActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction takes the same menu route a tap would; 250 ms of idling lets
            // any posted or delayed start run before the intent is read.
            nav.getMenu().performIdentifierAction(items[i], 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The header avatar leads to login, and the header title leads to register.
        nav.getHeaderView(0).findViewById(R.id.user_avatar).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        nav.getHeaderView(0).findViewById(R.id.tv_navheader_title).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void moreOpensCopyrightHelpAndAbout() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals("更多", title(more));

        // opened uses up each intent as it checks it, so the three clicks are verified one after
        // another in order.
        more.findViewById(R.id.copyright_view).performClick();
        CopyRightActivity copyright = opened(more, CopyRightActivity.class);
        assertEquals("版权说明", title(copyright));
        assertTrue(((TextView) copyright.findViewById(R.id.copyright_text)).getText().toString().startsWith("版权说明\n"));

        more.findViewById(R.id.about_view).performClick();
        assertEquals("关于", title(opened(more, AboutActivity.class)));

        more.findViewById(R.id.help_view).performClick();
        HelpActivity help = opened(more, HelpActivity.class);
        assertEquals("帮助", title(help));
        WebView page = help.findViewById(R.id.user_instruction_webview);
        // The help screen loads a page bundled in the app's assets.
        assertEquals("file:///android_asset/docs/help.html", shadowOf(page).getLastLoadedUrl());
        ProgressBar progress = help.findViewById(R.id.webpage_progressbar);
        // Progress is fed straight into the page's WebChromeClient: a partial value is copied to
        // the bar, and 100 hides the bar.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(40, progress.getProgress());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // The left title-bar control finishes the screen.
        help.findViewById(R.id.id_textview_titale_bar_left).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void helpPageQqLinkOffersJumpAndCopy() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView page = help.findViewById(R.id.user_instruction_webview);
        // The bridge is registered under the name androidjs and the test only sees it as an
        // Object, so its method is found by reflection.
        Object bridge = shadowOf(page).getJavascriptInterface("androidjs");
        Method qqClick = bridge.getClass().getMethod("handle_qq_click", String.class);
        qqClick.setAccessible(true);
        // the page calls the bridge on a thread of its own
        Thread js = new Thread(() -> {
            try {
                qqClick.invoke(bridge, "123456789");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // join waits for the bridge call to finish, but any UI work it posted runs only when the
        // main looper is idled next.
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_listview);
        // List item 1 copies the number, so the clipboard's first item must hold exactly the
        // string passed to the bridge.
        shadowOf(list).performItemClick(1);
        ClipboardManager clipboard = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static String shown(Activity activity) {
        // The first child of the content root is cast to TextView, so a layout with any other
        // first view fails with a ClassCastException.
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void loginAndRegisterShowTheirLayouts() {
        assertEquals("登录", shown(Robolectric.buildActivity(LoginActivity.class).setup().get()));
        assertEquals("注册", shown(Robolectric.buildActivity(RegisterActivity.class).setup().get()));
    }

    @Test
    public void marketPageOpensOrSaysThereIsNoMarket() {
        FunnyApplication app = FunnyApplication.getInstance();
        // checkActivities(true) makes startActivity fail when nothing resolves the intent. That is
        // the case that must show the no-market toast, and no activity is recorded.
        shadowOf(app).checkActivities(true);
        app.openMarket();
        assertEquals("没有找到应用市场~", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Registering a ResolveInfo for this package's exact market details intent lets the second
        // call start it.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        app.openMarket();
        assertEquals(market.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    /** Runs the update check and waits until its worker has finished. */
    private static void checkUpdate(Activity activity) throws InterruptedException {
        // The check runs on the pool named update. Its completed-task count before the call is the
        // baseline, and the loop waits up to about 5 s for that count to grow before draining the
        // main looper, where the dialog is shown.
        ThreadPoolExecutor worker = (ThreadPoolExecutor) ExecutorPools.getInstance().getExecutor("update");
        long done = worker.getCompletedTaskCount();
        AppUpdater.getInstance().checkUpdate(activity);
        for (int i = 0; i < 250 && worker.getCompletedTaskCount() == done; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateCheckOffersOnlyANewerVersion() throws Exception {
        // A plain Activity is enough to host the dialog and receive the download intent.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FunnyApplication app = FunnyApplication.getInstance();
        // the stand-in holds version 3; this build is 2
        checkUpdate(activity);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The title carries the newer version name, and the message lists the change notes one per
        // line.
        assertEquals("发现新版本 1.0.3", shadowOf(offer).getTitle().toString());
        assertEquals("修复了一些问题\n夜间模式更护眼", shadowOf(offer).getMessage().toString());
        // The positive button starts a view intent whose data is the download address of that
        // version.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://update.playman.example/apk/funny-1.0.3.apk", shadowOf(activity).getNextStartedActivity().getDataString());

        // reset clears the recorded dialog, so the null check below can only see a dialog shown by
        // the second check.
        ShadowAlertDialog.reset();
        // Once this build's versionCode equals the server's, the check shows no dialog at all.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 3;
        checkUpdate(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void drawerSharesTheAppAndOffersFeedback() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Intent share = shadowOf(main).getNextStartedActivity();
        // Sharing goes through a chooser, and the intent it wraps carries text containing the
        // quoted app name.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("『笑话集』"));

        nav.getMenu().performIdentifierAction(R.id.nav_advice, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Feedback shows a dialog; its two choices are then driven through onClickItem with the
        // tag feedback rather than through the dialog's views.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        main.onClickItem(null, 0, "feedback");
        // Index 0 opens a chat link carrying the contact number.
        assertEquals(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"), shadowOf(main).getNextStartedActivity().getData());
        main.onClickItem(null, 1, "feedback");
        // Index 1 starts a chooser whose wrapped intent is a message with the feedback subject.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("吐槽/意见反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        controller.destroy();
    }
}
