/*
 * Sends game analytics to Firebase Analytics, using one instance obtained in the constructor and
 * reused by every call. logEvent turns a flat JSON parameter string into a Bundle and replaces
 * spaces in the event name before logging, then also passes that name to a.b. logEventBB passes a
 * name and params pair from a JSON string to a.c.
 */
package com.cocos.game;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytebrew.bytebrewlibrary.a;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {
    public static final String TAG = "AnalyticsWebInterface";
    private FirebaseAnalytics mAnalytics;

    public AnalyticsManager(Context context)
    {
        mAnalytics = FirebaseAnalytics.getInstance(context);
    }


    /**
     * Every path returns a non-null Bundle: an empty one for null or empty input and another empty
     * one on a parse error. Only top-level keys are copied.
     */
    private Bundle bundleFromJson(String paramsJson) {
        if (TextUtils.isEmpty(paramsJson)) {
            return new Bundle();
        }

        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(paramsJson);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                // Only String, Integer and Double values are kept. For example,
                // {"level":3,"win":true} gives a Bundle with just level=3, and the boolean is
                // logged as a warning and dropped.
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (int) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (double) value);
                } else {
                    Log.w(TAG, "Value for key " + key + " not one of [String, Integer, Double]");
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "Failed to parse JSON, returning empty Bundle.", e);
            return new Bundle();
        }
        return bundle;
    }


    public void logEvent(String eventName, String paramsJson)
    {
        LOGD("logEvent:" + eventName);
        String validatedName = eventName;
        Log.d(TAG,"logEvent logging "+validatedName);
        // "level complete" becomes "level_complete", and other characters pass through unchanged.
        // A null eventName throws here.
        validatedName = validatedName.replaceAll(" ", "_");
        Bundle bundle = bundleFromJson(paramsJson);
        mAnalytics.logEvent(validatedName, bundle);
        // ByteBrew
        a.b(validatedName);
    }

    public void setUserProperty(String name, String value)
    {
        LOGD("setUserProperty:" + name);
        mAnalytics.setUserProperty(name, value);
    }

    public void logEventBB(String json)
    {
        // Expects an object with string fields name and params. Bad JSON or a missing field is
        // caught and ignored, so nothing is passed on.
        try {
            JSONObject json_data = new JSONObject(json);

            String name = json_data.getString("name");
            String parm = json_data.getString("params");
            a.c(name, parm);

        } catch (Exception ex) {
        }
    }

    /**
     * The body is empty, so the LOGD calls produce no output.
     */
    private void LOGD(String msg) {
    }
}
