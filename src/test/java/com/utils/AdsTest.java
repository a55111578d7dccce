/*
 * Drives the full-screen ad and the banner through a launched GameActivity, with the MobileAds
 * stub deciding whether each load fills, fails with an error code or goes unanswered. The stub
 * posts its answers on the paused main looper, so each step idles the looper before checking which
 * native callbacks the NativeGameLibrary shadows recorded. Banner results are checked through log
 * lines tagged Log.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

import java.time.Duration;
import java.util.List;

import org.cocos2dx.cpp.GameActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import stubs.nativegame.NativeGameLibrary;

/** The full-screen ad the native game asks for, and the banner that GameActivity loads. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ShadowLooper mainLooper;

    @Before
    public void setUp() {
        // The load result lives in a static field that outlives a test, so each test resets it to
        // FILL and empties the shared record of native calls.
        MobileAds.setLoadResult(MobileAds.FILL);
        NativeGameLibrary.received.clear();
        mainLooper = shadowOf(Looper.getMainLooper());
    }

    private void launch() {
        Robolectric.buildActivity(GameActivity.class, new Intent()).setup();
        // Runs the answers that the activity's setup posted, such as the banner's load result.
        mainLooper.idle();
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("Log").stream().anyMatch(line -> line.msg.equals(message));
    }

    @Test
    public void readyCheckAnswersOnceOnLoadOnFailureOrAfterTheTimeout() {
        launch();

        // The first idle delivers the fill, and the following ten seconds show that the timeout
        // adds no second answer, so exactly one true is recorded.
        FullScreenAdUtils.isLoadGoogleAdReady();
        mainLooper.idle();
        mainLooper.idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("OnFullScreenAdState(true)"), NativeGameLibrary.received);

        launch();
        NativeGameLibrary.received.clear();
        // A fresh activity and error code 3 make the load fail, which is answered once with false.
        MobileAds.setLoadResult(3);
        FullScreenAdUtils.isLoadGoogleAdReady();
        mainLooper.idle();
        mainLooper.idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("OnFullScreenAdState(false)"), NativeGameLibrary.received);

        NativeGameLibrary.received.clear();
        // NO_ANSWER leaves the load pending: nothing arrives in the first nine seconds and false
        // arrives at the tenth, so the timeout is ten seconds from the request.
        MobileAds.setLoadResult(MobileAds.NO_ANSWER);
        FullScreenAdUtils.isLoadGoogleAdReady();
        mainLooper.idleFor(Duration.ofSeconds(9));
        assertTrue(NativeGameLibrary.received.isEmpty());
        mainLooper.idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("OnFullScreenAdState(false)"), NativeGameLibrary.received);
    }

    @Test
    public void showShowsALoadedAdAndClosingItTellsNativeCode() {
        launch();
        // No ad has been loaded yet, so showing tells native code nothing.
        FullScreenAdUtils.showGoogleAd();
        mainLooper.idle();
        assertTrue(NativeGameLibrary.received.isEmpty());

        FullScreenAdUtils.isLoadGoogleAdReady();
        mainLooper.idle();
        FullScreenAdUtils.showGoogleAd();
        mainLooper.idle();
        // The stub's show posts onAdClosed, which reaches native code as OnFullScreenClose after
        // the earlier ready answer.
        assertEquals(List.of("OnFullScreenAdState(true)", "OnFullScreenClose()"), NativeGameLibrary.received);
    }

    @Test
    public void aFailedBannerLoadIsRequestedAgainSixtySecondsLater() {
        MobileAds.setLoadResult(3);
        launch();
        assertTrue(logged("google onAdFailedToLoad : 3"));

        MobileAds.setLoadResult(MobileAds.FILL);
        // With loads now filling, the retry must come at exactly 60 seconds: no load at 59, a load
        // at 60.
        mainLooper.idleFor(Duration.ofSeconds(59));
        assertFalse(logged("google onAdLoaded"));
        mainLooper.idleFor(Duration.ofSeconds(1));
        assertTrue(logged("google onAdLoaded"));
    }
}
