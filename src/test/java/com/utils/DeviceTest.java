/*
 * Tests Device and VolumeChangeManager against a launched GameActivity, using Robolectric's
 * shadowed telephony, settings, vibrator and audio services. What Device finds is also written to
 * the engine's key-value store, which the Cocos2dxHelper stub keeps in shared preferences, so the
 * tests read it back through getStringForKey. Setup clears Device's static caches so that each
 * test works the values out again.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.cocos2dx.cpp.GameActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Device info, vibration and music volume, as the native game asks for them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private GameActivity game;

    @Before
    public void launch() throws ReflectiveOperationException {
        game = Robolectric.buildActivity(GameActivity.class, new Intent()).setup().get();
        // Device keeps what it found for the life of the process; each test starts a new one.
        for (String cache : new String[] {"mDeviceGuid", "mDeviceName"}) {
            // Both fields are private and static, so reflection with a null target resets them
            // between tests.
            java.lang.reflect.Field field = Device.class.getDeclaredField(cache);
            field.setAccessible(true);
            field.set(null, "");
        }
    }

    @Test
    public void deviceGuidIsTheUnpaddedMd5OfDeviceIdAndAndroidIdAndIsStoredForReuse()
            throws ReflectiveOperationException {
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("352099001761481");
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        // The same value must come back from GetDeviceGuid and from the DeviceGuid key that the
        // call saves.
        assertEquals("4c6def1a2bb0dd32fdd163e5bd78166", Device.GetDeviceGuid());
        assertEquals("4c6def1a2bb0dd32fdd163e5bd78166", Cocos2dxHelper.getStringForKey("DeviceGuid", ""));

        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "another");
        // ANDROID_ID has changed and the in-memory cache is cleared, yet the old guid comes back,
        // so GetDeviceGuid takes the saved DeviceGuid key before computing anew.
        launch();
        assertEquals("4c6def1a2bb0dd32fdd163e5bd78166", Device.GetDeviceGuid());
    }

    @Test
    public void deviceNameIsTheModelAndVersionNameComesFromThePackage() {
        assertEquals(Build.MODEL, Device.GetDeviceName());
        assertEquals(Build.MODEL, Cocos2dxHelper.getStringForKey("DeviceName", ""));
        assertEquals("1.0", Device.getAppVersionName());

        // With a null context the version name comes back empty instead of the call failing.
        Device.init(null);
        assertEquals("", Device.getAppVersionName());
    }

    @Test
    public void shakeRunsTheVibratorForTheGivenMilliseconds() {
        Device.Shake(300);

        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The shadow keeps the duration handed to the vibrator, here the 300 ms passed to Shake.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void musicVolumeIsAFractionOfTheMaximumSetRoundingUpAndClamping() {
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        // Expected values are derived from the reported maximum rather than fixed, so the test
        // holds whatever maximum the audio shadow gives.
        float max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Half of the maximum is rounded up to a whole step: with a maximum of 15, 7.5 becomes 8,
        // and the getter then reports 8/15 rather than 0.5.
        VolumeChangeManager.SetCurrentVolume(0.5f);
        assertEquals((float) Math.ceil(max * 0.5f), audio.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
        assertEquals((float) Math.ceil(max * 0.5f) / max, VolumeChangeManager.GetCurrentVolume(), 1e-6);

        // A negative level leaves the volume as it was, while 3 is clamped to the maximum, which
        // reads back as 1.
        VolumeChangeManager.SetCurrentVolume(-1f);
        assertEquals((float) Math.ceil(max * 0.5f) / max, VolumeChangeManager.GetCurrentVolume(), 1e-6);

        VolumeChangeManager.SetCurrentVolume(3f);
        assertEquals(1f, VolumeChangeManager.GetCurrentVolume(), 0);

        VolumeChangeManager.SetCurrentVolume(0f);
        // With no activity in Cocos2dxHelper, GetCurrentVolume gives 1 even though the volume was
        // just set to 0.
        Cocos2dxHelper.init(null);
        assertEquals(1f, VolumeChangeManager.GetCurrentVolume(), 0);
    }
}
