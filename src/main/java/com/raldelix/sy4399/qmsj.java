/*
 * Game activity on the Cocos2d-x base. It sets its orientation from the launching intent and hands
 * itself as context to the sdk4399 wrapper and to the push, statistics and util helpers. It then
 * forwards each lifecycle callback to sdk4399 after the base class has handled it.
 */
package com.raldelix.sy4399;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dortera.tools.bjsyPush;
import com.dortera.tools.statistics;
import com.dortera.tools.util;
import com.raldelix.sy4399.util.sdk4399;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 说明：游戏界面
 */
public class qmsj extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "portrait" comes from AuthorizeActivity's checkbox: true is portrait, false landscape.
        setRequestedOrientation(getIntent().getBooleanExtra("portrait", false)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The static helpers below get this activity here, and GameTest later calls statistics and
        // util statically against it.
        sdk4399.initSdk(this);
        bjsyPush.initPush(this);
        statistics.initStatistics(this);
        util.initContext(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each override calls super first and then the matching sdk4399 hook. GameTest expects
        // these hooks to reach the plugin only after initPlugin.
        sdk4399.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk4399.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk4399.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk4399.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk4399.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk4399.onDestroy();
    }
}
