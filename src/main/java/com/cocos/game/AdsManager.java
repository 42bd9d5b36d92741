/*
 * Runs the game's Mobile Ads ads on Android. A singleton holding the host Activity preloads an
 * interstitial and a rewarded ad, fetches an app-open ad and initializes the SDK, but only if the
 * static CanRequestAds is true when initializeSDKs runs. Show methods post their work to the UI
 * thread and report outcomes to the game script through JsbBridge messages such as
 * closeInterstitial, closeRewarded, noRewarded and bannershown. Full-screen ads get their content
 * callbacks once loaded, and each is reloaded after a dismissal or failed show. A seconds-based
 * free-ads window started by showPreroll gates app-open ads.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytebrew.bytebrewlibrary.a;
import com.bytebrew.bytebrewlibrary.b_2;
import com.cocos.lib.JsbBridge;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Date;

public class AdsManager {
    public static final String TAG = "AdsManager";
    /**
     * Replaced on every Initialize call; static callers that reach it before Initialize has run
     * find null.
     */
    public static AdsManager Instance;
    /**
     * Checked by initializeSDKs; when false, no ad is loaded, no app-open fetch starts and the SDK
     * is not initialized.
     */
    public static boolean CanRequestAds;
    public static boolean pendingBanner;
    /**
     * A collapsible banner is requested only when this and the remote config value showCollapsible
     * are both true.
     */
    public static boolean COLLAPSIBLE = true;

    private Context context;
    private AdView adBanner;
    private InterstitialAd mInterstitialAd;
    /**
     * Package-private so RewardShowTask can check and show it; null until a load succeeds, and set
     * to null again after a dismissal or failed show.
     */
    RewardedAd mRewardedAd;
    Activity activity;

    /**
     * Becomes true only when a banner request fills, and false on hideBanner; a showBanner call
     * alone does not set it.
     */
    boolean isShowingBanner = false;

    private String bannerAdsId = "YOUR_BANNER_AD_UNIT_ID";

    /**
     * Epoch millis at the last showPreroll; until then it is 0, so cekCanShowOpenAds measures
     * elapsed time from the epoch.
     */
    private long loadTime = 0;
    /**
     * True for shows started by showInterstitialAds2, which silences closeInterstitial on
     * dismissal or failed show; showInterstitialAds resets it to false.
     */
    boolean preventCallback = false;

    /**
     * Ad-free seconds counted from loadTime; showPreroll overwrites it and addFreeAds adds to it.
     */
    private float freeAds;

    private String interstitialPlacement = "";
    private String interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    String rewardedAdsId = "YOUR_REWARDED_AD_UNIT_ID";

    private AdsManager(Activity activity){
        this.context = activity;
        this.activity = activity;

        initializeSDKs();
    }
    public static void Initialize(Activity activity){
        Instance = new AdsManager(activity);
    }

    /**
     * Turns a width in pixels into dp by dividing by display density and truncating, then asks for
     * an anchored adaptive banner of that width. On API 30 and later the container width is used,
     * or the window bounds while it is 0; older versions use the full display width. Example: 1080
     * px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize(FrameLayout adContainerView) {
        AdSize adSize = null;
        if(Build.VERSION.SDK_INT >= 30){
            final WindowMetrics metrics = this.activity.getWindowManager().getCurrentWindowMetrics();
            // Width in dp: the container's width, or the window's while the container is not laid out yet
            int adWidth = (int) ((adContainerView.getWidth() == 0 ? metrics.getBounds().width() : adContainerView.getWidth()) / this.activity.getResources().getDisplayMetrics().density);
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.activity, adWidth);
        }else{
            DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
            int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);

            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.activity, adWidth);
        }

        return adSize;
    }

    /**
     * Lengthens the current ad-free window without moving loadTime, so adding 30 delays app-open
     * eligibility by 30 seconds.
     */
    public void addFreeAds(long seconds){
        this.freeAds += seconds;
    }

    /**
     * True once more seconds have passed since loadTime than freeAds holds. With freeAds 60,
     * 61,000 ms elapsed gives 61.0 and returns true, while exactly 60,000 ms gives 60.0 and
     * returns false because the comparison is strict.
     */
    public boolean cekCanShowOpenAds(){
        long curTime = (new Date()).getTime();
        long passed = curTime - this.loadTime;
        Log.d("ADS TIME", this.freeAds + ", " + passed);
        return this.freeAds < passed / 1000f;
    }

    public float getFreeAds(){
        return this.freeAds;
    }

    /**
     * The flag is cleared at once on the calling thread, while the view change is posted to the UI
     * thread. INVISIBLE keeps the AdView and its layout space, so a later showBanner reloads into
     * the same view.
     */
    public void hideBanner(){
        this.isShowingBanner = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adBanner != null){
                    adBanner.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    /**
     * Interstitial, rewarded and app-open loads start before MobileAds.initialize is called, and
     * AppOpenManager.Instance must already exist whenever CanRequestAds is true.
     */
    public void initializeSDKs(){
        if(CanRequestAds){
            loadInterstitialAds();
            loadRewardedAds();
            AppOpenManager.Instance.fetchAd();
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    // A banner asked for before initialization finishes appears only if
                    // pendingBanner is still true when this listener fires.
                    if(AdsManager.pendingBanner){
                        AdsManager.this.showBanner();
                    }
                }
            });

        }


    }

    /**
     * Each call starts a new load with a default request. Success replaces mInterstitialAd and
     * attaches its callbacks; failure leaves it null, which sends showInterstitialAds down its
     * not-ready path.
     */
    public void loadInterstitialAds(){
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, this.interstitialAdId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        AdsManager.this.mInterstitialAd = interstitialAd;
                        // Must follow the assignment above, because setUpAds dereferences
                        // mInterstitialAd.
                        AdsManager.this.setUpAds();
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        AdsManager.this.mInterstitialAd = null;
                    }
                });
    }

    public void loadRewardedAds(){
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context, rewardedAdsId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.getMessage());
                AdsManager.this.mRewardedAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                AdsManager.this.mRewardedAd = rewardedAd;
                AdsManager.this.setUpRewardedAds();
                Log.d(TAG, "Ad was loaded.");
            }
        });
    }

    /**
     * Attaches the full-screen callback to whatever mInterstitialAd holds now, so it must only run
     * after a load has set the field.
     */
    public void setUpAds(){
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {


            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("TAG", "The ad was dismissed.");
                AdsManager.this.loadInterstitialAds();

                if(!AdsManager.this.preventCallback){
                    JsbBridge.sendToScript("closeInterstitial", "");
                }

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d("TAG", "The ad failed to show.");
                // A failed show discards the ad and starts a fresh load, and the script still gets
                // closeInterstitial unless preventCallback is set.
                AdsManager.this.mInterstitialAd = null;
                AdsManager.this.loadInterstitialAds();
                if(!AdsManager.this.preventCallback){
                    JsbBridge.sendToScript("closeInterstitial", "");
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                AdsManager.this.mInterstitialAd = null;
                Log.d("TAG", "The ad was shown.");
                a.e(b_2.Interstitial, AdsManager.this.interstitialPlacement,  AdsManager.this.interstitialAdId, "AdMob");
                a.c("ads_impression", "type=interstitial;placement=" + AdsManager.this.interstitialPlacement + ";");
                a.c("interstitial", "placement=" + AdsManager.this.interstitialPlacement + ";");
            }
        });
    }

    /**
     * Binds the rewarded ad's lifecycle to script messages: rewardedShow on show, closeRewarded
     * after dismissal, noRewarded after a failed show, with a reload in both end cases.
     */
    public void setUpRewardedAds(){
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad was shown.");

                JsbBridge.sendToScript("rewardedShow", "");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.d(TAG, "Ad failed to show.");
                AdsManager.this.mRewardedAd = null;
                AdsManager.this.loadRewardedAds();

                JsbBridge.sendToScript("noRewarded", "");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                Log.d(TAG, "Ad was dismissed.");
                AdsManager.this.mRewardedAd = null;
                AdsManager.this.loadRewardedAds();

                JsbBridge.sendToScript("closeRewarded", "");
            }
        });
    }

    /**
     * Runs on the UI thread and rereads showCollapsible from remote config on every call. The
     * first call builds an AdView, pins it to the bottom centre of the activity's content
     * FrameLayout and loads it; later calls reuse that view with a fresh request and make it
     * visible again.
     */
    public void showBanner(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean showCollapsible = false;
                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                String collapsibleShow = firebaseRemoteConfig.getString("showCollapsible");
                // compareTo equal to 0 is an exact, case-sensitive match, so any value other than
                // true, such as True, gives a standard banner.
                showCollapsible = collapsibleShow.compareTo("true") == 0;

                if(AdsManager.this.adBanner == null){
                    AdView adView = new AdView(AdsManager.this.activity);
                    // The cast requires the activity passed to Initialize to be an AppActivity,
                    // whose getContentViewId names the FrameLayout that hosts the banner.
                    AppActivity app = (AppActivity)AdsManager.this.activity;
                    FrameLayout frameLayout = (FrameLayout)AdsManager.this.activity.findViewById(app.getContentViewId());
                    adView.setAdSize(AdsManager.this.getAdSize(frameLayout));
                    adView.setAdUnitId(AdsManager.this.bannerAdsId);

                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            a.e(b_2.Banner, "bottom", AdsManager.this.bannerAdsId, "AdMob");
                            a.c("ads_impression", "type=banner;placement=bottom;");
                            a.c("banner", "placement=bottom;");
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                            JsbBridge.sendToScript("bannershown", "");
                            AdsManager.this.isShowingBanner = true;
                        }
                    });

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    frameLayout.addView(adView, params);

                    AdRequest adRequest;
                    // The extras go to the AdMob adapter with collapsible set to bottom, matching
                    // the bottom gravity given to the view.
                    if(AdsManager.COLLAPSIBLE && showCollapsible){
                        Bundle extras = new Bundle();
                        extras.putString("collapsible", "bottom");
                        adRequest =  new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                    }else{
                        adRequest = new AdRequest.Builder().build();
                    }

                    adView.loadAd(adRequest);
                    // Stored last so later calls take the reuse branch instead of adding a second
                    // AdView to the layout.
                    AdsManager.this.adBanner = adView;

                }else{
                    AdRequest adRequest;
                    if(AdsManager.COLLAPSIBLE && showCollapsible){
                        Bundle extras = new Bundle();
                        extras.putString("collapsible", "bottom");
                        adRequest =  new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                    }else{
                        adRequest = new AdRequest.Builder().build();
                    }
                    AdsManager.this.adBanner.loadAd(adRequest);
                    // Needed because hideBanner leaves the view INVISIBLE.
                    AdsManager.this.adBanner.setVisibility(View.VISIBLE);
                }


            }
        });

    }

    /**
     * The placement is stored before posting so the impression events can report it. When no ad is
     * ready, the script still gets closeInterstitial at once, letting the game continue, and a new
     * load is started.
     */
    public void showInterstitialAds(String placement){
        this.interstitialPlacement = placement;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdsManager.this.mInterstitialAd != null) {
                    AdsManager.this.preventCallback = false;
                    AdsManager.this.mInterstitialAd.show(AdsManager.this.activity);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    JsbBridge.sendToScript("closeInterstitial", "");
                    AdsManager.this.loadInterstitialAds();
                }
            }
        });
    }

    /**
     * Silent variant: shows only when an ad is ready, sends nothing otherwise, and suppresses
     * closeInterstitial. It leaves interstitialPlacement untouched, so its impressions carry the
     * previous placement.
     */
    public void showInterstitialAds2(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdsManager.this.mInterstitialAd != null) {
                    AdsManager.this.preventCallback = true;
                    AdsManager.this.mInterstitialAd.show(AdsManager.this.activity);
                }
            }
        });
    }

    /**
     * finishPreroll goes to the script before anything else. freeAds is replaced, not added to,
     * and loadTime restarts the window. The app-open ad is shown here only when no free time
     * remains and isNoAds is false: freeAds 0 with isNoAds false shows it, while freeAds 120 skips
     * it.
     */
    public void showPreroll(float freeAds, boolean isNoAds){
        JsbBridge.sendToScript("finishPreroll", "");

        this.freeAds = freeAds;
        Log.d("ADS TIME", "" + this.freeAds);
        this.loadTime = (new Date()).getTime();

        if(this.freeAds <= 0 && !isNoAds){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppOpenManager.Instance.showAdIfAvailable(true);
                }
            });
        }
    }

    /**
     * Hands the check and show to a RewardShowTask on the UI thread, carrying the placement with
     * it.
     */
    public void showRewardedAds(String placement){
        activity.runOnUiThread(new RewardShowTask(this, placement));

    }
}
