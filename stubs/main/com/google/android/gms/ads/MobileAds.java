// Stand-in for the Google Mobile Ads SDK: there is no ad network here. Every load is answered
// through its listener on the main looper after loadAd has returned: it fills, unless a test's
// own call to setLoadResult made loads fail with an error code or go unanswered.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    public static final int FILL = -1;
    public static final int NO_ANSWER = -2;

    private static int sLoadResult = FILL;

    /**
     * Does nothing here; the SDK's initialize sets up the ad library.
     */
    public static void initialize(Context context, String applicationCode) {
    }

    /** FILL, NO_ANSWER, or the error code that loads fail with from now on. */
    public static void setLoadResult(int result) {
        sLoadResult = result;
    }

    static void answerLoad(final AdListener listener) {
        final int result = sLoadResult;
        if (result == NO_ANSWER) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == FILL) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(result);
                }
            }
        });
    }
}
