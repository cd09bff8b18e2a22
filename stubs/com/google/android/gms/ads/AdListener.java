/*
 * Stand-in for the Google Mobile Ads SDK (no ad service is reached): the callbacks that
 * AdManager overrides, empty by default.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
