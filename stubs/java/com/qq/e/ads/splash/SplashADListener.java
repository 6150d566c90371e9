/*
 * Keeps two callbacks; the SDK's listener also has onADPresent and onADClicked.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the splash-ad SDK's listener (the ad SDK is not served): what a splash ad
 * reports back to the screen that shows it.
 */
public interface SplashADListener {

    void onADDismissed();

    void onNoAD(AdError error);
}
