// Stand-in for AdMob's reward listener, handed to RewardedAd.show. No rewarded ad loads, so no reward is earned.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
