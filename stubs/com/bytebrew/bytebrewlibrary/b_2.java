package com.bytebrew.bytebrewlibrary;

/** Stand-in for the ByteBrew SDK (not served here), under the name the game calls: the kinds of ad. */
public enum b_2 {
    Interstitial,
    Reward,
    Banner
}
