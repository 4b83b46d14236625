/*
 * Test helpers shared by the Robolectric tests. start launches AppActivity through its full setup,
 * idle and idleUntil run the main looper, and page reads what an Obdanex ad's web view last
 * loaded. Four shadow classes replace the ad bridges' native callbacks, and each appends one line
 * to natives, so tests can compare what was reported and in what order.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.obdanex.cgatead.ObdanexAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.obdanex.ad.AdMob;
import jp.obdanex.ad.Facebook;
import jp.obdanex.ad.Nend;

import org.cocos2dx.cpp.AdMobVideo;
import org.cocos2dx.cpp.AppActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

/** Starts the app as the device does, and records what reaches the game's native side. */
public class TestApp {
    /**
     * Static and shared by all tests. start clears it, so each launch begins with an empty record.
     */
    public static final List<String> natives = new ArrayList<>();

    /** Launches the app's activity; online grants ACCESS_NETWORK_STATE and connects the network. */
    public static ActivityController<AppActivity> start(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        if (online) {
            // Without this permission and a connected Wi-Fi network, start(false) leaves the app
            // offline.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        }
        // Cleared before setup, so callbacks fired during the activity's own start are still
        // recorded.
        natives.clear();
        // setup runs create, start, resume and visible, so AppActivity.onCreate and onResume have
        // run when this returns.
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idle plus a 20 ms sleep, about 10 s, so work on other threads can
        // post back. The final assert fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The page that an Obdanex ad's web view loaded last, or null. */
    public static String page(ObdanexAdView adView) {
        // Assumes the ad's first child is its WebView. getLastLoadDataWithBaseURL is null until
        // loadDataWithBaseURL has been called.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) adView.getChildAt(0)).getLastLoadDataWithBaseURL();
        return page == null ? null : page.data;
    }

    @Implements(AdMob.class)
    public static class ShadowAdMob {
        /**
         * Each method replaces the bridge method with the same name and signature and records only
         * the size key. The AdMob error code is dropped.
         */
        @Implementation public void onAdLoaded(int size) { natives.add("AdMob.onAdLoaded " + size); }
        @Implementation public void onAdFailedToLoad(int size, int error) { natives.add("AdMob.onAdFailedToLoad " + size); }
        @Implementation public void onAdOpened(int size) { natives.add("AdMob.onAdOpened " + size); }
        @Implementation public void onAdClosed(int size) { natives.add("AdMob.onAdClosed " + size); }
    }

    @Implements(Facebook.class)
    public static class ShadowFacebook {
        @Implementation public void onError(int size) { natives.add("Facebook.onError " + size); }
        @Implementation public void onAdLoaded(int size) { natives.add("Facebook.onAdLoaded " + size); }
    }

    @Implements(Nend.class)
    public static class ShadowNend {
        @Implementation public void onFailedToReceiveAd(int size) { natives.add("Nend.onFailedToReceiveAd " + size); }
        @Implementation public void onReceiveAd(int size) { natives.add("Nend.onReceiveAd " + size); }
    }

    @Implements(AdMobVideo.class)
    public static class ShadowAdMobVideo {
        @Implementation public void afterPlayVideo() { natives.add("afterPlayVideo"); }
    }
}
