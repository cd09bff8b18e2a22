/*
 * Stand-in for the Facebook Audience Network SDK (no ad service is reached): an empty placement
 * id fails to load, any other loads at once; a loaded ad is used up by show().
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId == null ? "" : placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (placementId.isEmpty()) {
            listener.onError(this, new AdError("empty placement id"));
            return;
        }
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
