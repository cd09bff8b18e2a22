/*
 * Stand-in for the Unity Ads SDK (no ad service is reached): initialize with a game id fills each
 * placement that isReady was asked about; show plays a filled placement to completion once.
 */
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT, SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> filled = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    /**
     * In this stub a placement becomes ready only if isReady was asked about it before initialize;
     * the real Unity Ads fills placements after initialize without such calls.
     */
    public static boolean isReady(String placementId) {
        if (filled.contains(placementId)) {
            return true;
        }
        asked.add(placementId);
        return false;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        if (gameId == null || gameId.isEmpty()) {
            listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "empty game id");
            return;
        }
        for (String placementId : new ArrayList<>(asked)) {
            asked.remove(placementId);
            filled.add(placementId);
            listener.onUnityAdsReady(placementId);
        }
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) {
            return;
        }
        if (!filled.remove(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement not ready: " + placementId);
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
