// Stand-in for AdMob's SDK entry point: initialization completes with no
// ad network, and every load made afterwards fails (see InterstitialAd and RewardedAd).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private MobileAds() {
    }

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(InitializationStatus status);
    }

    /** What initialization reports: no ad network adapter is present. */
    public static final class InitializationStatus {
        private InitializationStatus() {
        }
    }

    /** Reports completion on the main thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** No ad plays, so there is no sound to mute. */
    public static void setAppMuted(boolean muted) {
    }
}
