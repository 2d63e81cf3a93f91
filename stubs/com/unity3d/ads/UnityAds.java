// Stand-in for the Unity Ads SDK: initialization completes, every load
// fails with NO_FILL and every show with NOT_READY, all on the main thread; no reward is granted.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    private UnityAds() {
    }

    /** Initialization never fails here. */
    public enum UnityAdsInitializationError {
    }

    public enum UnityAdsLoadError {
        NO_FILL
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        SKIPPED,
        COMPLETED
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No ad to show."));
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "No ad is loaded."));
    }
}
