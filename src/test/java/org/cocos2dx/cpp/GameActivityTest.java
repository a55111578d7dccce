/*
 * Launches GameActivity with Robolectric, using intents built from pairs of extras, and checks
 * what reaches native code through the NativeGameLibrary shadows and which user id Device keeps.
 * The shadows record into one static list, which is cleared before each test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.utils.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.nativegame.NativeGameLibrary;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Before
    public void clearNativeCalls() {
        NativeGameLibrary.received.clear();
    }

    private static Intent launchIntent(String... extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Extras come as name and value pairs; an odd count would read past the end and throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    @Test
    public void launchForwardsThePlayersProfileToNativeCodeInItsArgumentOrder() {
        Robolectric.buildActivity(GameActivity.class, launchIntent(
                "user_id", "u1", "user_name", "Ann", "user_grade", "3", "score", "120", "game_id", "17",
                "vip_grade", "2", "user_icon", "icon.png", "loacl", "Hall", "local_id", "7",
                "user_sex", "f", "game_hall_id", "h9", "game_rank", "5")).setup();

        // onLogined takes the score before the grade, and the hall id and rank before the icon,
        // unlike the order of the extras; game_id is not forwarded.
        assertEquals(List.of("onLogined(u1, Ann, 120, 3, 2, h9, 5, icon.png, Hall, 7, f)"),
                NativeGameLibrary.received);
        assertEquals("u1", Device.GetJaveUserId());
    }

    @Test
    public void launchWithoutAUserIdForwardsNothing() {
        // Without user_id nothing is forwarded, even though other extras are present.
        Robolectric.buildActivity(GameActivity.class, launchIntent("user_name", "Ann")).setup();

        assertTrue(NativeGameLibrary.received.isEmpty());
    }

    @Test
    public void relaunchWithAUserIdMakesItTheCurrentUserAndWithoutOneKeepsIt() {
        ActivityController<GameActivity> game =
                Robolectric.buildActivity(GameActivity.class, launchIntent("user_id", "u1")).setup();

        // newIntent hands a later launch to the running activity, and a non-empty user_id replaces
        // the current user.
        game.newIntent(launchIntent("user_id", "u2"));
        assertEquals("u2", Device.GetJaveUserId());

        // An empty or missing user_id leaves u2 as the current user.
        game.newIntent(launchIntent("user_id", ""));
        game.newIntent(launchIntent());
        assertEquals("u2", Device.GetJaveUserId());
    }
}
