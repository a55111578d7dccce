package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.utils.GameStatisticsUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the game hall does (see README): the launch extras come from -D properties of
 * the same names, and -Devents="action,a1,...|action,..." sends play statistics once it runs.
 * Not a test: the test command leaves it out, `-Dtest=LaunchExample` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    private static final String[] EXTRAS = {"user_id", "user_name", "user_grade", "score", "game_id",
            "vip_grade", "user_icon", "loacl", "local_id", "user_sex", "game_hall_id", "game_rank"};

    @Test
    public void launch() throws InterruptedException {
        // Prints the app's log lines to the console.
        ShadowLog.stream = System.out;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        for (String extra : EXTRAS) {
            // An unset property leaves its extra out rather than passing an empty one.
            if (System.getProperty(extra) != null) {
                intent.putExtra(extra, System.getProperty(extra));
            }
        }
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // Runs work posted to the main looper, such as ad load answers.
        shadowOf(Looper.getMainLooper()).idle();

        String events = System.getProperty("events", "");
        if (events.isEmpty()) {
            return;
        }
        GameStatisticsUtils.init(game, System.getProperty("user_id"));
        String[] list = events.split("\\|");
        for (String event : list) {
            // The -1 limit keeps trailing empty fields and copyOf pads to 11 with nulls, made ""
            // below: "end,1" gives "end", "1" and nine empty strings.
            String[] a = Arrays.copyOf(event.split(",", -1), 11);
            Arrays.setAll(a, i -> a[i] == null ? "" : a[i]);
            GameStatisticsUtils.event(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10]);
        }
        // Statistics are sent one at a time off the main thread; each logs its result.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("StatisticsNetRunnable").size() < 2 * list.length; i++) {
            Thread.sleep(100);
        }
    }
}
