/*
 * Has no getErrorCode or getErrorMsg, which the SDK's class offers.
 */
package com.qq.e.comm.util;

/**
 * Stand-in for the splash-ad SDK's error (the ad SDK is not served): why no ad was shown.
 */
public class AdError {

    private final int errorCode;

    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMsg;
    }
}
