/*
 * Creates an AppOpenManager with the application as soon as the process starts.
 */
package com.cocos.game;

import android.app.Application;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }
}
