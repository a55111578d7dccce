// Stand-in for the Google Mobile Ads SDK's banner view (see MobileAds): a plain view that the
// layout colours; a load is answered through the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        // The request is ignored here; the SDK's AdView sends it to fetch an ad.
        MobileAds.answerLoad(adListener);
    }
}
