/*
 * Runnable that SplashActivity posts or runs to open MainActivity, passing true as the finish
 * flag.
 */
package org.ixrotor.app.funny.ui.activity.main;

/**
 * 闪屏任务
 *
 */
class MainLaunchRunnable implements Runnable {

    final SplashActivity activity;

    MainLaunchRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.launch(true);
    }
}
