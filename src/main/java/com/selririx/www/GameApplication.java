/*
 * Application class that installs MultiDex when its base context is attached, then on creation
 * copies two ad-related ids from stored preferences into public static fields.
 */
package com.selririx.www;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import org.cocos2dx.cpp.SharedPreferencesUtils;

public class GameApplication extends MultiDexApplication {
    public static String app_id;
    public static String  splashAdUnitId;

    @Override
    public void onCreate() {
        super.onCreate();
        // When nothing is stored under the key, the placeholder string passed as the default is
        // used instead.
        app_id = (String) SharedPreferencesUtils.get(this, "app_id", "YOUR_APP_ID");
        splashAdUnitId = (String) SharedPreferencesUtils.get(this, "splash_ad_unit_id", "YOUR_SPLASH_AD_UNIT_ID");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
