/*
 * Builds a JSON event record with game id, user id, device id and phone name, and hands it to
 * StatisticsNetRunnable on one background thread. init gathers the device values from Device,
 * cleans them up, and enables sending only when the user id is non-empty. event drops calls made
 * before a successful init and calls with an empty action.
 */
package com.utils;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 游戏统计工具
 */
public class GameStatisticsUtils {
    private static String gameId = "17"; // 默认游戏id
    private static String uId = ""; // 用户id
    private static String deviceId = ""; // 设备id
    private static String phoneName = ""; // 手机名字
    /**
     * Set to false at the start of every init. A re-init with a null context or empty user id
     * therefore stops events until the next successful init.
     */
    private static boolean isInit = false;
    private static ExecutorService mFixedThreadExecutor = null;

    /**
     * 初始化
     */
    public static void init(Context context,String jxUserId) {
        isInit = false;

        if(context != null) {
            uId = jxUserId;
            // Device.init has to come first because GetDeviceGuid reads the context it stores.
            Device.init(context);
            deviceId = Device.GetDeviceGuid();
            if(TextUtils.isEmpty(deviceId)) {
                deviceId = "";
            }
            // Spaces become underscores and the value is cut to 64 characters. For example, "Pixel
            // 7 Pro" becomes "Pixel_7_Pro".
            deviceId = deviceId.replace(' ','_');
            if(deviceId.length() > 64) {
                deviceId = deviceId.substring(0,64);
            }

            phoneName = Device.GetDeviceName();

            if(TextUtils.isEmpty(phoneName)) {
                phoneName = "";
            }
            phoneName = phoneName.replace(' ','_');
            if(phoneName.length() > 64) {
                phoneName = phoneName.substring(0,64);
            }
            if(mFixedThreadExecutor == null) {
                // Created once and kept across inits; a single thread sends events one at a time,
                // in call order.
                mFixedThreadExecutor = Executors.newSingleThreadExecutor();
            }
            // gameId is fixed at "17", so in practice this checks only that uId is non-empty.
            if(!TextUtils.isEmpty(uId) && !TextUtils.isEmpty(gameId) && mFixedThreadExecutor != null) {
                isInit = true;
            }



        }
    }

    /**
     * 行为统计，与游戏前后端接口商定 命令字
     */
    public static void event(String action,String arg1,String arg2,String arg3,String arg4,String arg5,
                      String arg6,String arg7,String arg8,String arg9,String arg10) {

        if (isInit) {

            // 去掉字符串时去掉空格
            if (!TextUtils.isEmpty(action)) {
                // JSONObject.quote escapes each value and adds the quotes; a null argument is sent
                // as an empty string.
                String sendString = "{\"gId\":" + JSONObject.quote(gameId) + ",\"uId\":" + JSONObject.quote(uId) + ",\"dId\":" + JSONObject.quote(deviceId) + ",\"pN\":"
                        + JSONObject.quote(phoneName) + ",\"act\":" + JSONObject.quote(action) + ",\"a1\":" + JSONObject.quote(arg1) + ",\"a2\":"
                        + JSONObject.quote(arg2) + ",\"a3\":"
                        + JSONObject.quote(arg3) + ",\"a4\":"
                        + JSONObject.quote(arg4) + ",\"a5\":"
                        + JSONObject.quote(arg5) + ",\"a6\":"
                        + JSONObject.quote(arg6) + ",\"a7\":"
                        + JSONObject.quote(arg7) + ",\"a8\":"
                        + JSONObject.quote(arg8) + ",\"a9\":"
                        + JSONObject.quote(arg9) + ",\"a10\":"
                        + JSONObject.quote(arg10) + "}";
                // Every space is removed after quoting, including spaces inside values. For
                // example, an argument "level 3" is sent as "level3".
                sendString = sendString.replaceAll(" ","");

                // 发送数据
                mFixedThreadExecutor.execute(new StatisticsNetRunnable(sendString));
            }

        }
    }

}
