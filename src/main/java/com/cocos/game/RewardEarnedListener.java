/*
 * Handles the reward from a rewarded ad: it sends getReward to script, sets
 * AppOpenManager.Instance.lastIsRewarded, and records reward analytics using the placement held by
 * the RewardShowTask that showed the ad.
 */
package com.cocos.game;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bytebrew.bytebrewlibrary.a;
import com.bytebrew.bytebrewlibrary.b_2;
import com.cocos.lib.JsbBridge;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class RewardEarnedListener implements OnUserEarnedRewardListener {

    final RewardShowTask task;

    RewardEarnedListener(RewardShowTask task){
        this.task = task;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        // Handle the reward.
        Log.d(AdsManager.TAG, "The user earned the reward.");

        JsbBridge.sendToScript("getReward", "");
        // Set only to true here; nothing in this listener clears it.
        AppOpenManager.Instance.lastIsRewarded = true;

        a.e(b_2.Reward, this.task.placement, task.manager.rewardedAdsId, "AdMob");
        a.c("ads_impression", "type=rewarded;placement=" + this.task.placement + ";");
        a.c("rewarded", "placement=" + this.task.placement + ";");
    }
}
