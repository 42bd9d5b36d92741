/*
 * Runs on the UI thread for AdsManager.showRewardedAds: shows the manager's loaded rewarded ad
 * with a RewardEarnedListener bound to this task, or sends noRewarded to the script when no ad is
 * loaded.
 */
package com.cocos.game;

import android.util.Log;

import com.cocos.lib.JsbBridge;

class RewardShowTask implements Runnable{

    final AdsManager manager;
    final String placement;

    RewardShowTask(AdsManager manager, String placement){
        this.manager = manager;
        this.placement = placement;
    }

    @Override
    public void run() {
        if (this.manager.mRewardedAd != null) {
            this.manager.mRewardedAd.show(this.manager.activity, new RewardEarnedListener(this));
        } else {
            Log.d(AdsManager.TAG, "The rewarded ad wasn't ready yet.");
            // No load starts here. Reloads follow dismissals and failed shows only.
            JsbBridge.sendToScript("noRewarded", "");
        }
    }
}
