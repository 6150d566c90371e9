package org.ixrotor.app.funny.ui.activity.main;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 闪屏监听
 * 
 */
class SplashAdListener implements SplashADListener {

    final SplashActivity activity;

    SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * When no ad can be shown, the main screen still opens after the usual delay.
     */
    @Override
    public void onNoAD(AdError error) {
        activity.openMainDelayed();
    }

    /**
     * A shown ad hands over to the main screen when it closes.
     */
    @Override
    public void onADDismissed() {
        new MainLaunchRunnable(activity).run();
    }
}
