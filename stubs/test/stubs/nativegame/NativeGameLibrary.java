// Stand-in for the game's native library: Robolectric shadows that receive the app's calls to
// its native methods, record each call as "name(arg, ...)" and print it.
package stubs.nativegame;

import com.rendara.net.ScoreInterface;
import com.utils.FullScreenAdUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class NativeGameLibrary {
    public static final List<String> received = new ArrayList<>();

    static void receive(String name, Object... args) {
        String call = name + "(" + String.join(", ", Arrays.stream(args).map(String::valueOf).toList()) + ")";
        received.add(call);
        System.out.println("native game received " + call);
    }

    @Implements(ScoreInterface.class)
    public static class ScoreInterfaceNatives {
        @Implementation
        protected static void onLogined(String userId, String userName, String userScore, String userGrade,
                String vipGrade, String gameHallId, String gameRank, String userIcon,
                String local, String localId, String userSex) {
            receive("onLogined", userId, userName, userScore, userGrade, vipGrade, gameHallId, gameRank,
                    userIcon, local, localId, userSex);
        }
    }

    @Implements(FullScreenAdUtils.class)
    public static class FullScreenAdNatives {
        @Implementation
        protected static void OnFullScreenAdState(boolean state) {
            receive("OnFullScreenAdState", state);
        }

        @Implementation
        protected static void OnFullScreenClose() {
            receive("OnFullScreenClose");
        }
    }
}
