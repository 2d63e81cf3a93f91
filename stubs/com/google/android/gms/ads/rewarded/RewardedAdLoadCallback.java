// Stand-in for AdMob's rewarded load callback: only onAdFailedToLoad is ever called.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
