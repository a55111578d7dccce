/*
 * Singleton that loads a Google banner into the AdView passed to init. After a failed load it
 * retries every 60 seconds. init attaches the listener, builds one request and starts the first
 * load, so it must run before anything else.
 */
package com.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * 广告协调工具类，无广告时每60s重新请求一次
 */
public class BannerAdUtils {

    AdView googleAdView;

    Context  parentActivity;

    /**
     * Built once in init and reused by every retry.
     */
    AdRequest adGRequest = null;

    private boolean isAdHubInit = false; // adhub banner 是否初始化

    private boolean isGoogleHasAd = false;

    private  BannerAdUtils(){}

    public static BannerAdUtils getInstance() {
        return BannerAdUtilsHolder.INSTANCE;
    }



    public void init(Context context, AdView googleAd) {
        parentActivity = context;
        googleAdView = googleAd;

        // The listener is attached before the first loadAd so that the first result is not missed.
        googleAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("google onAdFailedToLoad : " + i);

                // 无广告，60s后重新请求
                googleAdView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reuses the same request. If it fails again, this listener schedules
                        // another retry 60,000 ms later, so retries continue until a load
                        // succeeds.
                        googleAdView.loadAd(adGRequest);
                    }
                }, 1000 * 60);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("google onAdLoaded");
                isGoogleHasAd = true;
            }
        });

        adGRequest = new AdRequest.Builder()
                .build();

        googleAdView.loadAd(adGRequest);
    }


    /**
     * The holder class creates the instance on the first getInstance call.
     */
    private static class BannerAdUtilsHolder
    {
        public static BannerAdUtils INSTANCE = new BannerAdUtils();
    }
}
