// Stand-in for the cocos2d-x engine's Java helper: the current activity, the GL thread and the
// engine's key-value store, kept in the app's shared preferences.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Cocos2dxHelper {
    private static Activity sActivity = null;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    // There is no GL thread without the renderer, so the task runs at once on the caller's thread.
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }

    public static String getStringForKey(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void setStringForKey(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences() {
        // The engine keeps its store in its own preferences file, not the default one.
        return PreferenceManager.getDefaultSharedPreferences(sActivity);
    }
}
