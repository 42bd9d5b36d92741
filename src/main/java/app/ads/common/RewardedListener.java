package app.ads.common;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Handed in by the library's caller: what a rewarded ad tells, its reward too. */
public interface RewardedListener extends InterstitialListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
