/*
 * Checks with Robolectric that GameApplication's static ids hold placeholder text until onCreate
 * finds values in the default shared preferences, and that onCreate then takes those values.
 */
package com.selririx.www;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    @Test
    public void onCreateReadsTheStoredIdsAndTheirPlaceholdersWhenNoneIsStored() {
        // Robolectric has already run onCreate on an empty preference store, so the placeholders
        // are in place before the test writes anything.
        assertEquals("YOUR_APP_ID", GameApplication.app_id);
        assertEquals("YOUR_SPLASH_AD_UNIT_ID", GameApplication.splashAdUnitId);

        GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("app_id", "app-7").putString("splash_ad_unit_id", "splash-7").commit();
        // commit writes synchronously, so this second onCreate reads both new keys.
        app.onCreate();

        assertEquals("app-7", GameApplication.app_id);
        assertEquals("splash-7", GameApplication.splashAdUnitId);
    }
}
