/*
 * Game activity that starts the rewarded videos when it is created and forwards each lifecycle
 * step to the AdMob, Facebook, Nend and AdMobVideo singletons.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import jp.obdanex.ad.AdMob;
import jp.obdanex.ad.Facebook;
import jp.obdanex.ad.Nend;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: starts the rewarded videos and hands the lifecycle on to the ad bridges.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdMobVideo.createAdMobVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdMob.getInstance().onResume();
        Facebook.getInstance().onResume();
        Nend.getInstance().onResume();
        AdMobVideo.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        // The bridges pause before super.onPause and are destroyed before super.onDestroy. This is
        // the reverse of onResume, where super runs first.
        AdMob.getInstance().onPause();
        Facebook.getInstance().onPause();
        Nend.getInstance().onPause();
        AdMobVideo.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // According to AppActivityTest, this drops a loaded AdMob interstitial as well as the
        // AdMob and Facebook banners.
        AdMob.getInstance().onDestroy();
        Facebook.getInstance().onDestroy();
        Nend.getInstance().onDestroy();
        AdMobVideo.getInstance().onDestroy();
        super.onDestroy();
    }
}
