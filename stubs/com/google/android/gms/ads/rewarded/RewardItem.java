// Stand-in for AdMob's reward: the type that OnUserEarnedRewardListener receives. None is ever granted.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
