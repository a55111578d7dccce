/*
 * Cocos2d-x activity that, on creation, initializes the mobile ads SDK, the banner and full-screen
 * ad helpers, and the device and file-save helpers, then passes the launch intent to
 * ScoreInterface before signalling game creation. A later intent carrying a non-empty user_id is
 * forwarded as a new entry, and the full-screen ad helper is released on destroy.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.rendara.net.ScoreInterface;
import com.utils.BannerAdUtils;
import com.utils.Device;
import com.utils.FullScreenAdUtils;
import com.utils.Log;
import com.utils.SaveDataToFileUtils;
import com.selririx.www.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this,
                "YOUR_ADMOB_APP_ID");
        AdView googleAdView = findViewById(R.id.google_adView);
        BannerAdUtils.getInstance().init(this, googleAdView);
        FullScreenAdUtils.getInstance().init(this);
        Device.init(this);
        SaveDataToFileUtils.getInstance().init(this);

        Log.resetLogName();
        ScoreInterface.OnParseUserInfo(this, getIntent());
        ScoreInterface.OnGameCreate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String user_id = intent.getStringExtra("user_id");
            // TextUtils.isEmpty is true for both a missing (null) extra and an empty string, so
            // neither one reaches OnNewEnter.
            if (!TextUtils.isEmpty(user_id)) {
                ScoreInterface.OnNewEnter(user_id);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FullScreenAdUtils.getInstance().releaseUtils();
    }
}
