/*
 * Static device helpers built on a context stored by init: a persistent device GUID, device name,
 * channel, vibration, app version name and the current user id. The GUID and the name are looked
 * up first in memory, then in Cocos2dx key-value storage, and are computed only when both are
 * empty. init must run before GetDeviceGuid or Shake. getAppVersionName returns "" when no context
 * is set.
 */
package com.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.rendara.net.ScoreInterface;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 设备信息类
 */
public final class Device {

    /**
     * Set by init. GetDeviceGuid and Shake use it without a null check.
     */
    private static Context mActivity = null;
    private static String mDeviceGuid = "";
    private static String mDeviceName = "";

    private static String DEVICE_GUID_PREF_KEY = "DeviceGuid";
    private static String DEVICE_NAME_PREF_KEY = "DeviceName";

    private static String mChannel = "unknown";

    public static void init(Context activity) {
        mActivity = activity;
    }

    public static String GetDeviceGuid() {
        if (mDeviceGuid.isEmpty()) {
            mDeviceGuid = Cocos2dxHelper.getStringForKey(DEVICE_GUID_PREF_KEY, "");
            if (mDeviceGuid.isEmpty()) {
                // A null id becomes "", so the concatenation below never contains the text "null".
                String device_id = ((TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                if (device_id == null) {
                    device_id = "";
                }
                String android_id = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (android_id == null) {
                    android_id = "";
                }
                // For example, an empty device id and an ANDROID_ID of "abc" give "abc".
                mDeviceGuid = device_id + android_id;
                if (mDeviceGuid.isEmpty()) {
                    // The random fallback is used only when both sources are empty; it stays the
                    // same across runs only because it is stored below.
                    mDeviceGuid = UUID.randomUUID().toString();
                }
                // The combined value is hashed, so only the hash is cached and stored.
                mDeviceGuid = EncodeDeviceGuid(mDeviceGuid); // md5 编码
                // An empty hash is not stored, so the next call computes it again; with the random
                // fallback that gives a new value.
                if (!mDeviceGuid.isEmpty()) {
                    Cocos2dxHelper.setStringForKey(DEVICE_GUID_PREF_KEY, mDeviceGuid);
                }
            }
        }
        return mDeviceGuid;
    }

    public static String EncodeDeviceGuid(String DeviceGuid) {
        String s = "";
        // Null or empty input, or a missing MD5 provider, returns "".
        if (DeviceGuid != null && !DeviceGuid.isEmpty()) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(DeviceGuid.getBytes());
                byte[] bytes = md5.digest();
                StringBuilder builder = new StringBuilder();
                for (byte b : bytes) {
                    // Each byte becomes one or two hex digits with no padding; for example 0x0a
                    // gives "a", so the result is 16 to 32 characters long.
                    builder.append(Integer.toHexString(0xff & b));
                }
                s = builder.toString();
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return s;
    }

    public static String GetDeviceName() {
        if (mDeviceName.isEmpty()) {
            mDeviceName = Cocos2dxHelper.getStringForKey(DEVICE_NAME_PREF_KEY, "");
            if (mDeviceName.isEmpty()) {
                mDeviceName = Build.MODEL;
                if (!mDeviceName.isEmpty()) {
                    // The model is stored so later calls return the same name from storage.
                    Cocos2dxHelper.setStringForKey(DEVICE_NAME_PREF_KEY, mDeviceName);
                }
            }
        }
        return mDeviceName;
    }

    public static String GetChannel() {
        // No method here assigns mChannel, so this returns "unknown".
        return mChannel;
    }

    // 手机震动部分
    public static void Shake(int ms) {
        Vibrator vib = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // The int is widened to the long milliseconds that vibrate takes.
        vib.vibrate(ms); //震动ms，单为毫秒
    }

    public static String getAppVersionName() {
        String versionName = "";
        if (mActivity != null) {
            try {
                PackageManager pm = mActivity.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
                versionName = pi.versionName;
                // A null or empty version name returns "". A lookup exception is logged and also
                // leaves "".
                if (versionName == null || versionName.length() <= 0) {
                    return "";
                }
            } catch (Exception e) {
                Log.e("VersionInfo Exception");
            }
        }
        return versionName;
    }

    // 获取java用户id
    public static String GetJaveUserId() {
        // Null until ScoreInterface.OnGameCreate or OnNewEnter has run.
        return ScoreInterface.sCrtJxmUserId;
    }

}
