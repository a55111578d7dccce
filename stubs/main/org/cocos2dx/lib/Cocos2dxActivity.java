// Stand-in for the cocos2d-x engine's Java activity: no GL surface or renderer, only what the
// app's activity relies on after super.onCreate.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

import com.selririx.www.R;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        // The engine lays out its own GL view here instead.
        setContentView(R.layout.game_activity);
    }
}
