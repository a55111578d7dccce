/*
 * Reads one value from the app's default shared preferences, choosing the typed getter from the
 * runtime type of the caller's default value.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesUtils {

    /**
     * Returns the stored value of defaultObject's type, or defaultObject when none is stored.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The default's type picks the getter: get(ctx, "k", 0) calls getInt and returns an
        // Integer, so a key stored under another type makes SharedPreferences throw
        // ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any other default, null included, falls through to getString; a non-String default such
        // as a Double fails this cast with ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }
}
