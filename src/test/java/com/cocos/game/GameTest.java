/*
 * Drives the game end to end under Robolectric. Each test launches AppActivity, sends events in
 * through JsbBridge.callByScript as the engine would, runs the main looper, and checks what came
 * back by log tag: script for replies to the engine, MobileAds for ad loads and shows, and
 * Billing, ByteBrew and Firebase for purchases and analytics. Account and AdsManager keep static
 * state and a system property carries remote config, so these are reset around every test. Time is
 * moved with the looper and ShadowSystemClock, and one test ages an ad by setting a private field
 * through reflection.
 */
package com.cocos.game;

import static com.cocos.lib.ScriptPlayer.runMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.billingclient.api.Account;
import com.cocos.lib.JsbBridge;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/** What the game does, from AppActivity through the script bridge, as the engine calls it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Product ids that the billing tests mark as owned, buy and check.
     */
    private static final String KETUPAT1 = "com.ramadan.run.ketupat1";
    private static final String KETUPAT2 = "com.ramadan.run.ketupat2";
    private static final String REMOVEADS1 = "com.ramadan.run.removeads1";
    private static final String REMOVEADS2 = "com.ramadan.run.removeads2";

    /**
     * The activity of the current test, built fresh by launch.
     */
    private ActivityController<AppActivity> app;

    /**
     * Account and AdsManager.pendingBanner are static, so without this reset owned items or a
     * pending banner from one test would carry into the next.
     */
    @Before
    public void clear() {
        Account.clear();
        AdsManager.pendingBanner = false;
    }

    /**
     * setup() takes the activity through create, start and resume in one call.
     */
    private void launch() {
        app = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * The collapsible-banner test sets this property; clearing it puts later tests back on the
     * default.
     */
    @After
    public void resetRemoteConfig() {
        System.clearProperty("remoteconfig.showCollapsible");
    }

    /**
     * Sends one engine event, then runs the main looper for 30 so that work posted by the handler,
     * and its replies to the script, finish before the test asserts.
     */
    private static void script(String event, String arg) throws InterruptedException {
        JsbBridge.callByScript(event, arg);
        runMainLooper(30);
    }

    /**
     * The messages logged under one tag, in order; the script tag holds the replies sent back to
     * the engine.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<String> starting(String tag, String prefix) {
        return log(tag).stream().filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    private static long count(String tag, String prefix) {
        return starting(tag, prefix).size();
    }

    /**
     * Pause, stop, restart and resume stand for the user leaving the app and coming back, which is
     * what the app-open tests rely on.
     */
    private void foreground() throws InterruptedException {
        app.pause().stop().restart().resume();
        runMainLooper(30);
    }

    /**
     * Runs the looper for 5500, then requires at least one finishInitIAP reply, so billing tests
     * begin only after the product list has reached the script.
     */
    private static void waitForIap() throws InterruptedException {
        runMainLooper(5500);
        assertTrue(count("script", "finishInitIAP") > 0);
    }

    @Test
    public void startUpLoadsAdsAndShowsTheBannerAskedForBeforeMobileAdsInitialised() throws InterruptedException {
        // Set before launch to stand for a banner asked for while MobileAds was still starting; it
        // must still show once initialisation has run.
        AdsManager.pendingBanner = true;
        launch();
        List<String> ads = log("MobileAds");
        assertTrue(ads.toString(), count("MobileAds", "interstitial load") > 0);
        assertTrue(count("MobileAds", "rewarded load") > 0);
        assertTrue(count("MobileAds", "appOpen load") > 0);
        // initialize has to be logged before the first banner load.
        assertTrue(ads.indexOf("initialize") < ads.indexOf(starting("MobileAds", "banner load").get(0)));
        // Script replies are the event, a space and the argument, hence the trailing space when
        // the argument is empty.
        assertTrue(log("script").contains("bannershown "));
    }

    @Test
    public void bannerShowsAtTheBottomHidesAndShowsAgain() throws InterruptedException {
        launch();
        script("showBanner", "");
        FrameLayout content = app.get().findViewById(app.get().getContentViewId());
        // The banner is the last child of the content frame.
        AdView banner = (AdView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(List.of("bannershown "), log("script"));
        assertTrue(log("ByteBrew").contains("ad Banner placement=bottom unit=YOUR_BANNER_AD_UNIT_ID provider=AdMob"));

        script("hideBanner", "");
        assertEquals(View.INVISIBLE, banner.getVisibility());
        script("showBanner", "");
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Showing again after hiding makes a second load and a second reply, yet the view is
        // reused rather than added again, as the last-child check shows.
        assertEquals(2, count("script", "bannershown"));
        assertEquals(2, count("MobileAds", "banner load"));
        assertEquals(banner, content.getChildAt(content.getChildCount() - 1));
    }

    @Test
    public void bannerIsCollapsibleOnlyWhenRemoteConfigSaysExactlyTrue() throws InterruptedException {
        launch();
        script("showBanner", "");
        // Uppercase TRUE leaves the banner plain; only the exact lowercase value makes the third
        // load collapsible at the bottom.
        System.setProperty("remoteconfig.showCollapsible", "TRUE");
        script("showBanner", "");
        System.setProperty("remoteconfig.showCollapsible", "true");
        script("showBanner", "");
        List<String> loads = starting("MobileAds", "banner load");
        assertFalse(loads.get(0).contains("collapsible"));
        assertFalse(loads.get(1).contains("collapsible"));
        assertTrue(loads.get(2).contains("collapsible=bottom"));
    }

    @Test
    public void interstitialShowsWithItsPlacementAndReloads() throws InterruptedException {
        launch();
        script("showInterstitialAds", "level_end");
        assertTrue(log("ByteBrew").contains("ad Interstitial placement=level_end unit=YOUR_INTERSTITIAL_AD_UNIT_ID provider=AdMob"));
        assertTrue(log("ByteBrew").contains("event interstitial placement=level_end;"));
        assertEquals(List.of("closeInterstitial "), log("script"));
        // Two loads: the one at startup and the reload after the show.
        assertEquals(2, count("MobileAds", "interstitial load"));

        // This variant shows the ad but sends no closeInterstitial, so that count stays at 1.
        script("showInterstitialAds2", "");
        assertEquals(2, count("MobileAds", "interstitial shown"));
        assertEquals(1, count("script", "closeInterstitial"));
    }

    @Test
    public void rewardedGivesTheRewardWithItsPlacementAndReloads() throws InterruptedException {
        launch();
        script("showRewardedAds", "revive");
        // The script hears show, reward and close in that order.
        assertEquals(List.of("rewardedShow ", "getReward ", "closeRewarded "), log("script"));
        assertTrue(log("ByteBrew").contains("ad Reward placement=revive unit=YOUR_REWARDED_AD_UNIT_ID provider=AdMob"));
        // The startup load plus the reload after the reward.
        assertEquals(2, count("MobileAds", "rewarded load"));
    }

    @Test
    public void withNoAdReadyTheScriptIsToldAndAnotherLoads() throws InterruptedException {
        launch();
        // Two calls with no looper run between them give one show, and with this variant the
        // script is told nothing either way.
        JsbBridge.callByScript("showInterstitialAds2", "");
        JsbBridge.callByScript("showInterstitialAds2", "");
        runMainLooper(30);
        assertEquals(1, count("MobileAds", "interstitial shown"));
        assertEquals(List.of(), log("script"));

        // With this variant both calls reply closeInterstitial, though only one more ad shows,
        // taking the shown count from 1 to 2.
        JsbBridge.callByScript("showInterstitialAds", "a");
        JsbBridge.callByScript("showInterstitialAds", "b");
        runMainLooper(30);
        assertEquals(2, count("script", "closeInterstitial"));
        assertEquals(2, count("MobileAds", "interstitial shown"));

        // For rewarded, the call with no ad ready gets noRewarded instead of a reward.
        JsbBridge.callByScript("showRewardedAds", "a");
        JsbBridge.callByScript("showRewardedAds", "b");
        runMainLooper(30);
        assertEquals(1, count("script", "getReward"));
        assertEquals(1, count("script", "noRewarded"));
    }

    @Test
    public void anExpiredAdThatFailsToShowIsReplacedSoTheNextShowWorks() throws InterruptedException {
        launch();
        // After two hours the two interstitial calls give one show but two closes, and the two
        // rewarded calls give one reward and one noRewarded.
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        script("showInterstitialAds", "a");
        script("showInterstitialAds", "b");
        assertEquals(1, count("MobileAds", "interstitial shown"));
        assertEquals(2, count("script", "closeInterstitial"));

        script("showRewardedAds", "a");
        script("showRewardedAds", "b");
        assertEquals(1, count("script", "noRewarded"));
        assertEquals(1, count("script", "getReward"));
    }

    @Test
    public void prerollShowsAnAppOpenAdOnlyWithNoFreeTimeAndAdsOn() throws InterruptedException {
        launch();
        // Preroll takes JSON; free time above zero or isNoAds true each keep the app-open ad away,
        // yet each call still replies finishPreroll.
        script("showPreroll", "{\"freeAds\":0,\"isNoAds\":true}");
        script("showPreroll", "{\"freeAds\":30,\"isNoAds\":false}");
        assertEquals(2, count("script", "finishPreroll"));
        assertEquals(0, count("MobileAds", "appOpen shown"));

        // The call that shows the ad replies finishPreroll twice, taking the count from 2 to 4.
        script("showPreroll", "{\"freeAds\":0,\"isNoAds\":false}");
        assertEquals(1, count("MobileAds", "appOpen shown"));
        assertEquals(4, count("script", "finishPreroll"));
    }

    @Test
    public void returningToTheForegroundShowsAnAppOpenAdButNotRightAfterAReward() throws InterruptedException {
        launch();
        foreground();
        // One return to the foreground after launch shows one app-open ad.
        assertEquals(1, count("MobileAds", "appOpen shown"));

        script("showRewardedAds", "revive");
        // The first return after a rewarded ad shows nothing; the return after that does.
        foreground();
        assertEquals(1, count("MobileAds", "appOpen shown"));
        foreground();
        assertEquals(2, count("MobileAds", "appOpen shown"));
    }

    @Test
    public void anAppOpenAdThatFailsToShowOrIsOverFourHoursOldIsReplaced() throws Exception {
        launch();
        // Five hours on, the preroll replies finishPreroll twice, and the next return to the
        // foreground shows one app-open ad.
        ShadowSystemClock.advanceBy(Duration.ofHours(5));
        script("showPreroll", "{\"freeAds\":0,\"isNoAds\":false}");
        assertEquals(2, count("script", "finishPreroll"));
        foreground();
        assertEquals(1, count("MobileAds", "appOpen shown"));

        // loadTime is private, so reflection moves it five hours back to age the loaded ad; the
        // next return shows nothing and the one after shows again.
        Field loadTime = AppOpenManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        loadTime.setLong(AppOpenManager.Instance, loadTime.getLong(AppOpenManager.Instance) - Duration.ofHours(5).toMillis());
        foreground();
        assertEquals(1, count("MobileAds", "appOpen shown"));
        foreground();
        assertEquals(2, count("MobileAds", "appOpen shown"));
    }

    @Test
    public void freeAdsTimeKeepsAppOpenAdsAway() throws InterruptedException {
        launch();
        // Replies are cekCanShowOpenAds true with no free time, then getFreeAds 30.0 after adding
        // 30; addFreeAds itself sends nothing back.
        script("cekCanShowOpenAds", "");
        script("addFreeAds", "30");
        script("getFreeAds", "");
        assertEquals(List.of("cekCanShowOpenAds true", "getFreeAds 30.0"), log("script"));

        // A preroll freeAds of 60 starts free time, after which cekCanShowOpenAds is false and
        // coming back shows no app-open ad.
        script("showPreroll", "{\"freeAds\":60,\"isNoAds\":false}");
        script("cekCanShowOpenAds", "");
        assertTrue(log("script").contains("cekCanShowOpenAds false"));
        foreground();
        assertEquals(0, count("MobileAds", "appOpen shown"));
    }

    @Test
    public void iapStartUpSendsEveryPriceAndX1ForAnOwnedItem() throws InterruptedException {
        launch();
        // Owned before the billing start-up, so its price is sent as x1, while an item that is not
        // owned carries its real price.
        Account.owns(REMOVEADS1);
        waitForIap();
        // The last finishInitIAP is checked since more than one may be sent; the product list
        // travels as a JSON string inside the reply, hence the escaped quotes.
        List<String> inits = starting("script", "finishInitIAP");
        String last = inits.get(inits.size() - 1);
        assertTrue(last, last.contains("{\\\"type\\\":\\\"" + KETUPAT1 + "\\\",\\\"price\\\":\\\"Rp 15.000\\\"}"));
        assertTrue(last, last.contains("{\\\"type\\\":\\\"" + REMOVEADS1 + "\\\",\\\"price\\\":\\\"x1\\\"}"));
    }

    @Test
    public void ownedItemsAreAcknowledgedConsumedUnlessRemoveAdsAndBought() throws InterruptedException {
        launch();
        // Both are owned at start-up and each is reported bought; KETUPAT2 is consumed and its
        // purchase logged with price and order id, while REMOVEADS2 stays held.
        Account.owns(KETUPAT2);
        Account.owns(REMOVEADS2);
        waitForIap();
        assertTrue(log("script").contains("onbought " + KETUPAT2));
        assertTrue(log("script").contains("onbought " + REMOVEADS2));
        assertTrue(log("Billing").contains("consume token-" + KETUPAT2 + ": 0"));
        assertTrue(log("ByteBrew").contains("purchase " + KETUPAT2 + " 29000.0 IDR store=Google Play Store order=GPA." + KETUPAT2));
        assertFalse(Account.holds(KETUPAT2));
        assertTrue(Account.holds(REMOVEADS2));

        // Only the held item is listed, and the free-ads time now reads 8553600.0.
        script("purchasedItemList", "");
        script("getFreeAds", "");
        assertTrue(log("script").contains("purchasedItemList [\"" + REMOVEADS2 + "\"]"));
        assertTrue(log("script").contains("getFreeAds 8553600.0"));

        // Buying an item already held answers onbought again without opening the billing flow.
        script("purchaseItem", "{\"sku\":\"" + REMOVEADS2 + "\"}");
        assertEquals(2, count("script", "onbought " + REMOVEADS2));
        assertEquals(0, count("Billing", "launchBillingFlow"));
    }

    @Test
    public void anUnpaidPurchaseFailsAndItsReturnSkipsOnePurchasesQuery() throws InterruptedException {
        launch();
        waitForIap();
        // The billing flow reports not paid, so the script gets onFailedIAP.
        script("purchaseItem", "{\"sku\":\"" + KETUPAT1 + "\"}");
        assertTrue(log("Billing").contains("launchBillingFlow " + KETUPAT1 + ": not paid"));
        assertTrue(log("script").contains("onFailedIAP "));

        // The first resume after the failed flow skips the purchases query, and the second runs
        // it, adding exactly one.
        long queries = count("Billing", "queryPurchases");
        app.pause().resume();
        runMainLooper(30);
        assertEquals(queries, count("Billing", "queryPurchases"));
        app.pause().resume();
        runMainLooper(30);
        assertEquals(queries + 1, count("Billing", "queryPurchases"));
    }

    @Test
    public void restoreSaysSoWhenNothingIsOwnedAndBuysWhatIs() throws InterruptedException {
        launch();
        waitForIap();
        // onResume with true restores purchases; with nothing owned the script gets a notice
        // instead of a purchase.
        script("onResume", "true");
        assertTrue(log("script").contains("NotifBeliIAP {\"title\":\"Informasi\",\"desc\":\"Tidak ada transaksi yang belum dipulihkan.\"}"));

        // Once an item is owned, the same call reports it bought and consumes it.
        Account.owns(KETUPAT2);
        script("onResume", "true");
        assertTrue(log("script").contains("onbought " + KETUPAT2));
        assertFalse(Account.holds(KETUPAT2));
    }

    @Test
    public void analyticsReachesFirebaseAndByteBrew() throws InterruptedException {
        launch();
        // The space in the name becomes an underscore; numbers and strings go into the bundle and
        // the boolean is left out.
        script("logEvent", "{\"name\":\"level start\",\"params\":{\"level\":3,\"mode\":\"easy\",\"score\":1.5,\"vip\":true}}");
        String event = log("Firebase").get(0);
        assertTrue(event, event.startsWith("logEvent level_start Bundle[{"));
        assertTrue(event.contains("level=3") && event.contains("mode=easy") && event.contains("score=1.5"));
        assertFalse(event.contains("vip"));
        assertTrue(log("ByteBrew").contains("event level_start"));

        // Params that are not JSON give an empty bundle.
        script("logEvent", "{\"name\":\"level end\",\"params\":\"not json\"}");
        script("setUserProperty", "{\"name\":\"player_type\",\"value\":\"casual\"}");
        // logEventBB passes its params string through as it is to the ByteBrew tag.
        script("logEventBB", "{\"name\":\"level_complete\",\"params\":\"level=3;\"}");
        assertTrue(log("Firebase").contains("logEvent level_end Bundle[{}]"));
        assertTrue(log("Firebase").contains("setUserProperty player_type=casual"));
        assertTrue(log("ByteBrew").contains("event level_complete level=3;"));
    }
}
