/*
 * Ignores appId, posId, fetchDelay and activity, and never calls onADDismissed.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the splash-ad SDK (not served, and no ad server can be had here): it never has an
 * ad, and reports that to the listener once the container's message queue runs.
 */
public class SplashAD {

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId,
            final SplashADListener listener, int fetchDelay) {
        container.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(5004, "no ad"));
            }
        });
    }
}
