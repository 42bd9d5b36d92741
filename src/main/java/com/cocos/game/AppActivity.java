/*
 * Starts the ad, purchase and analytics managers when the activity is created, then routes each
 * named script call from JsbBridge to one of them. Getter calls answer through
 * JsbBridge.sendToScript under the same event name. A malformed JSON or number argument is logged
 * and dropped, so the game keeps running. No reply is sent for calls that only act.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.cocos.lib.JsbBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity the engine runs. The game's script reaches the managers through the bridge, a
 * call by the method's name; several values come as JSON, and a value returned goes back under
 * the same name.
 */
public class AppActivity extends Activity {
    private static final String TAG = "AppActivity";
    private AnalyticsManager analyticsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before Initialize, so the flag is already true while Initialize runs.
        AdsManager.CanRequestAds = true;
        AdsManager.Initialize(this);
        IAPManager.Initialize(this, "-1", new String[0], "");
        analyticsManager = new AnalyticsManager(this);
        // Registered last, so no script call can reach onScript before analyticsManager and the
        // other managers exist.
        JsbBridge.setCallback(this::onScript);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes false here; the script's onResume call passes its own flag, which GameTest sets
        // to true for a restore.
        IAPManager.getInstance().onResume(false);
    }

    /**
     * The root content frame; GameTest finds the banner as its last child.
     */
    public int getContentViewId() {
        return android.R.id.content;
    }

    private void onScript(String event, String arg) {
        AdsManager ads = AdsManager.Instance;
        IAPManager iap = IAPManager.getInstance();
        try {
            switch (event) {
                case "showBanner": ads.showBanner(); break;
                case "hideBanner": ads.hideBanner(); break;
                case "showInterstitialAds": ads.showInterstitialAds(arg); break;
                case "showInterstitialAds2": ads.showInterstitialAds2(); break;
                case "showRewardedAds": ads.showRewardedAds(arg); break;
                case "showPreroll": {
                    JSONObject json = new JSONObject(arg);
                    // The JSON number is narrowed to float, e.g. {"freeAds":0,"isNoAds":false}
                    // gives showPreroll(0f, false); a missing key throws JSONException.
                    ads.showPreroll((float) json.getDouble("freeAds"), json.getBoolean("isNoAds"));
                    break;
                }
                // "30" parses, but "30.5" or "" throws NumberFormatException, which is caught
                // below.
                case "addFreeAds": ads.addFreeAds(Long.parseLong(arg)); break;
                // The reply goes under the same name; after addFreeAds "30", GameTest receives
                // "30.0".
                case "getFreeAds": JsbBridge.sendToScript(event, String.valueOf(ads.getFreeAds())); break;
                case "cekCanShowOpenAds": JsbBridge.sendToScript(event, String.valueOf(ads.cekCanShowOpenAds())); break;
                case "purchaseItem": iap.purchaseItem(arg); break;
                case "onResume": iap.onResume(Boolean.parseBoolean(arg)); break;
                case "purchasedItemList": JsbBridge.sendToScript(event, iap.purchasedItemList()); break;
                case "logEvent": {
                    JSONObject json = new JSONObject(arg);
                    // The name is required, but optString gives "" for missing params and the text
                    // form when params is a JSON object.
                    analyticsManager.logEvent(json.getString("name"), json.optString("params"));
                    break;
                }
                case "setUserProperty": {
                    JSONObject json = new JSONObject(arg);
                    analyticsManager.setUserProperty(json.getString("name"), json.getString("value"));
                    break;
                }
                case "logEventBB": analyticsManager.logEventBB(arg); break;
                // An unknown name is only logged and gets no reply.
                default: Log.w(TAG, "No method " + event);
            }
        } catch (JSONException | NumberFormatException e) {
            // Only JSON and number parse errors are caught; anything else a manager throws
            // propagates.
            Log.w(TAG, "Bad argument for " + event + ": " + arg, e);
        }
    }
}
