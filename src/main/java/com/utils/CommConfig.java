/*
 * Compile-time switches for debug output and toasts, plus ad identifiers for AdHub and Google
 * Mobile Ads.
 */
package com.utils;

public class CommConfig {

    public static final boolean DEBUG = true;

    // 是否显示吐司
    public static final boolean SHOW_TOAST = false;

    public static final String ADHUB_APP_ID = "YOUR_ADHUB_APP_ID";
    public static final String ADHUB_BANNER_ID = "YOUR_ADHUB_BANNER_ID";

    public static final String ADHUB_OPEN_SCREEN_ID = "YOUR_ADHUB_OPEN_SCREEN_ID";

    public static final String AD_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static final String AD_BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * FullScreenAdUtils uses this as the unit id of its interstitial ad.
     */
    public static final String AD_FULL_SCREEN_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";


}
