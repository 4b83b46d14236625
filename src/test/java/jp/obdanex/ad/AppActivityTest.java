/*
 * Checks that the manifest's application class is used and that destroying AppActivity reaches the
 * ad bridges. A loaded AdMob interstitial and the AdMob and Facebook banners, all under key 0, are
 * dropped by the destroy.
 */
package jp.obdanex.ad;

import static org.junit.Assert.*;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.PitattoApplication;
import org.cocos2dx.lib.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void theStartedAppHandsItsLifecycleOnToTheAdBridges() {
        ActivityController<AppActivity> app = TestApp.start(true);
        assertTrue(RuntimeEnvironment.getApplication() instanceof PitattoApplication);
        AdMob.createInterstitial("interstitial-unit", 0);
        // The looper must run for the interstitial load to finish and set isInterstitial.
        TestApp.idle();
        assertTrue(AdMob.isInterstitial);
        AdMob.createBanner("banner-unit", 0);
        Facebook.createBanner("placement", 0);
        app.pause().stop().destroy();
        assertNull(AdMob.mInterstitialAd);
        assertNull(AdMob.getAdView(0));
        assertNull(Facebook.getAdView(0));
    }
}
