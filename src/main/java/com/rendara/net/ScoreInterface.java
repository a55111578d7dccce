/*
 * Caches a user's profile strings from an Intent and hands them to native code. OnParseUserInfo
 * stores the context and copies the extras into private static fields. OnGameCreate then checks
 * that context and, if a user id is present, passes every cached field except game_id to the
 * native onLogined. So OnParseUserInfo must run first. sCrtJxmUserId holds the latest user id, set
 * by OnGameCreate or OnNewEnter and read by Device.GetJaveUserId.
 */
package com.rendara.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.utils.Log;

public class ScoreInterface {
    public static Context mContext = null;
    // 最后一次用户id
    public static String sCrtJxmUserId = null;
    private final static String TAG = "ScoreInterface";

    /**
     * If either argument is null, nothing changes. Otherwise all twelve fields are overwritten,
     * and getStringExtra gives null for any extra the intent lacks.
     */
    public static void OnParseUserInfo(Context context, Intent intent) {

        if(intent != null && context != null) {
            mContext = context;
            user_id = intent.getStringExtra("user_id");
            user_name = intent.getStringExtra("user_name");
            user_grade = intent.getStringExtra("user_grade");
            score = intent.getStringExtra("score");
            game_id = intent.getStringExtra("game_id");
            vip_grade = intent.getStringExtra("vip_grade");
            user_icon = intent.getStringExtra("user_icon");
            local = intent.getStringExtra("loacl");
            local_id = intent.getStringExtra("local_id");
            user_sex = intent.getStringExtra("user_sex");
            game_hall_id = intent.getStringExtra("game_hall_id");
            game_rank = intent.getStringExtra("game_rank");
        }
    }

    public static void OnGameCreate() {
        // mContext is used here only to tell whether OnParseUserInfo ever ran with non-null
        // arguments.
        if(mContext == null) {
           Log.d("UserInfo is not init.");
        } else {
            // The shared id is overwritten even when user_id is null or empty; in that case
            // onLogined is skipped.
            sCrtJxmUserId = user_id;
            if (!TextUtils.isEmpty(sCrtJxmUserId)) {
                onLogined(user_id,user_name, score,user_grade,vip_grade,
                        game_hall_id, game_rank, user_icon,local,local_id,user_sex);
            }
        }
    }

    /**
     * Changes only the shared id; the cached profile fields and the native side are left as they
     * were.
     */
    public static void OnNewEnter(final String userId ){
        sCrtJxmUserId = userId;
    }

    private static String
            user_id,
            user_name,
            user_grade,
            score,
            game_id,
            vip_grade,
            user_icon,
            local,
            local_id,
            user_sex,
            game_hall_id,
            game_rank;

    /**
     * Native; note the argument order puts score before grade, unlike the field order.
     */
    private static native void onLogined(final String if_user_id, final String if_user_name,
                                   final String if_user_score, final String if_user_grade,
                             final String if_vip_grade, final String if_game_hall_id,
                             final String if_game_rank, final String if_user_icon,
                             final String if_local, final String if_local_id, final String if_user_sex);
}
