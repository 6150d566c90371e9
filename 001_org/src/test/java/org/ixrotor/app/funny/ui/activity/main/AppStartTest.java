/*
 * Drives the app's start under Robolectric, where the main looper runs only when the test idles or
 * advances it. The first test resolves the launcher intent to SplashActivity, grants every
 * permission the splash asks for, and checks that the splash schedules the hand-over 2 s ahead. It
 * then waits for the startup worker's file and the online parameters, advances the clock, and
 * follows the started intent into MainActivity to check the title and tabs and print the first
 * tab's cards. The second test feeds permission denials to the splash by hand and checks the
 * settings dialog and the optional location request.
 */
package org.ixrotor.app.funny.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.dorlerio.android.dialog.CustomDialog;
import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.config.OnlineConfigTest;
import org.ixrotor.app.funny.config.StoragePaths;
import org.ixrotor.app.funny.screens.ScreensSettingTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, as the Android host runs it: the launcher's activity, its permissions granted, hands
 * over to the main screen. Run alone (the README's start command) it prints what the main screen
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherHandsOverToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting all four before the splash is built means its start finds nothing left to
        // request and goes straight to scheduling the hand-over; the second test shows the path
        // when a grant is missing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Resolved from the manifest's launcher entry, so the check on its component below tests
        // the manifest, not the test's own choice of class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Bugly's upgrade screens, which its upgrade check starts
        for (String bugly : new String[]{"com.tencent.bugly.beta.ui.BetaActivity", "com.tencent.bugly.beta.ui.BetaActiveAlertActivity"}) {
            // resolveActivity returns null for a class the manifest does not declare, so this
            // fails unless both upgrade screens are declared.
            assertNotNull(app.getPackageManager().resolveActivity(new Intent().setClassName(app, bugly), 0));
        }
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // Only create and start run here, so the delayed task checked next must have been posted
        // by one of them, before any resume.
        ActivityController<SplashActivity> splashScreen = Robolectric.buildActivity(SplashActivity.class, launcher).create().start();
        SplashActivity splash = splashScreen.get();
        // its start found the permissions granted and put the hand-over on the main looper, 2 s on
        assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 2000), shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime());
        splashScreen.postCreate(null).resume().visible();
        // Nothing has started yet because the delayed task has not run.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // left for the home screen and back before the hand-over: it still comes once
        splashScreen.pause().stop().restart().start().resume();

        // the startup task runs on its worker: the data-server core is in place
        for (int i = 0; i < 250 && !new File(StoragePaths.dynamicJarPath).isFile(); i++) {
            Thread.sleep(20);
        }
        assertTrue(new File(StoragePaths.dynamicJarPath).isFile());
        // the 2 s the splash shows are real time on a device: the online switches arrive meanwhile
        OnlineConfigTest.awaitOnlineParams();
        // Advancing the fake clock by 2000 ms runs the delayed hand-over; a second copy posted by
        // the pause and restart above would run here too and show up at the second check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // setup runs create, start, postCreate, resume and visible with the exact intent the
        // splash started.
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = mainScreen.get();
        String title = main.getSupportActionBar().getTitle().toString();
        assertEquals("笑话集", title);
        SmartTabLayout tabLayout = main.findViewById(R.id.viewpagertab);
        List<String> tabs = new ArrayList<>();
        // Reads each tab's view as a TextView, one per page the adapter reports, in pager order.
        for (int i = 0; i < main.pagerAdapter.getCount(); i++) {
            tabs.add(((TextView) tabLayout.getTabAt(i)).getText().toString());
        }
        assertEquals("[搞笑段子, 搞笑图片, 高清美女, 脑筋急转弯, 时尚物语, 节日短信]", tabs.toString());

        // Waits until the first tab holds at least 15 cards before reading its rows.
        ViewGroup list = FeedTest.awaitItems(main, 0, 15);
        System.out.println("toolbar: " + title);
        System.out.println("tabs: " + String.join(" | ", tabs));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView card = list.getChildAt(i).findViewById(R.id.title);
            // Rows without a title view, such as the list's footer, are skipped.
            if (card != null) {
                System.out.println((i + 1) + ". " + card.getText());
            }
        }
        mainScreen.destroy();
        splashScreen.destroy();
    }

    @Test
    public void declinedStorageAsksToOpenSettingsAndDeclinedLocationGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        String prompt = "应用需要访问并使用本地存储的权限才能正常使用，请到设置中开启。";
        // Button 0 finishes the splash, so each pass builds a fresh one; both start with storage
        // not granted.
        for (int button = 0; button < 2; button++) {
            ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
            SplashActivity splash = controller.get();
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
            // Robolectric never answers a permission request, so the denial is handed to the
            // splash's result method directly.
            splash.onRequestPermissionsResult(2, storage, denied);
            // Runs anything the result handler posted before the dialog is read.
            shadowOf(Looper.getMainLooper()).idle();
            CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
            assertEquals(prompt, ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString());
            // Index 0 and index 1 of the dialog's buttons, matching the two branches below.
            ScreensSettingTest.button(dialog, button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (button == 0) {
                // 取消 closes the splash
                assertTrue(splash.isFinishing());
            } else {
                // 去设置 opens the app's page of the system settings
                Intent settings = shadowOf(app).getNextStartedActivity();
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
                assertEquals("package:" + app.getPackageName(), settings.getDataString());
            }
            controller.destroy();
        }

        // the location is optional: declined, the main screen still follows
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        splash.onRequestPermissionsResult(6, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, denied);
        // The delayed hand-over is due 2 s after the denial, so advancing 2000 ms runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }
}
