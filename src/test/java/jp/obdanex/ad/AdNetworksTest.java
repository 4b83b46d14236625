/*
 * Drives the banner and interstitial bridges inside a started AppActivity and checks what they
 * report to the game's native side. The reports are read from TestApp.natives, which TestApp's
 * shadows fill with one line per callback in the form "Class.method size". Each test starts the
 * app online beforehand and runs pause, stop and destroy afterwards. Ads answer through the main
 * looper, so tests call TestApp.idle before asserting. Empty unit ids or keys are used to make
 * loads fail.
 */
package jp.obdanex.ad;

import static org.cocos2dx.lib.TestApp.natives;
import static org.junit.Assert.*;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.function.IntConsumer;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.TestApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    private ActivityController<AppActivity> app;

    @Before
    public void startApp() {
        app = TestApp.start(true);
    }

    @After
    public void closeApp() {
        app.pause().stop().destroy();
    }

    /**
     * Shared banner check. Once the looper has run, the expected load callback is the only native
     * report. The banner stays GONE until show is called with size key 2, and returns to GONE
     * after hide.
     */
    private static void bannerLoadsHiddenThenShowsAndHides(View banner, IntConsumer show, IntConsumer hide, String loaded) {
        TestApp.idle();
        assertEquals(List.of(loaded), natives);
        assertEquals(View.GONE, banner.getVisibility());
        show.accept(2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        hide.accept(2);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void adMobBanner() {
        bannerLoadsHiddenThenShowsAndHides(AdMob.createBanner("banner-unit", 2), AdMob::showBanner, AdMob::hideBanner, "AdMob.onAdLoaded 2");
    }

    @Test
    public void facebookBanner() {
        bannerLoadsHiddenThenShowsAndHides(Facebook.createBanner("placement", 2), Facebook::showBanner, Facebook::hideBanner, "Facebook.onAdLoaded 2");
    }

    @Test
    public void nendBanner() {
        // Nend's createBanner takes an extra leading number, 7 here, before the key. Its load
        // callback is onReceiveAd.
        bannerLoadsHiddenThenShowsAndHides(Nend.createBanner(7, "nend-key", 2), Nend::showBanner, Nend::hideBanner, "Nend.onReceiveAd 2");
    }

    @Test
    public void adMobInterstitialLoadsShowsAndLoadsTheNextWhenClosed() {
        AdMob.createInterstitial("interstitial-unit", 3);
        TestApp.idle();
        assertTrue(AdMob.showInterstitial());
        TestApp.idle();
        // After the shown interstitial is closed, the bridge loads another, so a second onAdLoaded
        // 3 follows onAdClosed.
        assertEquals(List.of("AdMob.onAdLoaded 3", "AdMob.onAdOpened 3", "AdMob.onAdClosed 3", "AdMob.onAdLoaded 3"), natives);
    }

    @Test
    public void facebookInterstitialShowsOnceLoaded() {
        Facebook.createInterstitial("placement", 4);
        // showInterstitial is called before the load answers. The ad is still displayed once it
        // loads, as the debug log under the cocos2d-x tag shows.
        Facebook.showInterstitial();
        TestApp.idle();
        assertEquals(List.of("Facebook.onAdLoaded 4"), natives);
        assertTrue(logged("cocos2d-x", "facebook InterstitialAd onInterstitialDisplayed"));
    }

    @Test
    public void nendInterstitialLoadsAndShows() {
        Nend.createInterstitial("nend-key", 7, 5);
        TestApp.idle();
        // Nend's show is checked only through its own debug log, because no native callback is
        // recorded for it.
        assertTrue(Nend.showInterstitial());
        assertTrue(logged("NendAdInterstitial", "showAd: AD_SHOW_SUCCESS"));
    }

    @Test
    public void failedBannersAreReportedAndRemovedButNendKeepsItsOwn() {
        ViewGroup content = app.get().findViewById(android.R.id.content);
        // The children are counted first because the content view already holds the activity's own
        // views.
        int overlays = content.getChildCount();
        AdMob.createBanner("", 6);
        Facebook.createBanner("", 6);
        View nend = Nend.createBanner(0, "", 6);
        TestApp.idle();
        assertEquals(List.of("AdMob.onAdFailedToLoad 6", "Facebook.onError 6", "Nend.onFailedToReceiveAd 6"), natives);
        assertNull(AdMob.getAdView(6));
        assertNull(Facebook.getAdView(6));
        assertSame(nend, Nend.getAdView(6));
        // Only Nend's failed view stays in the content view, one more child than before. AdMob's
        // and Facebook's failed banners are both removed and forgotten.
        assertEquals(overlays + 1, content.getChildCount());
    }

    @Test
    public void aBannerCreatedAgainReplacesTheOlderOneWhoseLateFailureLeavesTheNewer() {
        ViewGroup content = app.get().findViewById(android.R.id.content);
        int overlays = content.getChildCount();
        // Each network gets a failing banner and then a working one under size key 9. The older
        // banner's failure arrives after the newer one has replaced it, and it must not remove the
        // newer one.
        AdMob.createBanner("", 9);
        View adMob = AdMob.createBanner("banner-unit", 9);
        Facebook.createBanner("", 9);
        View facebook = Facebook.createBanner("placement", 9);
        Nend.createBanner(7, "nend-key", 9);
        View nend = Nend.createBanner(7, "nend-key", 9);
        TestApp.idle();
        assertSame(adMob, AdMob.getAdView(9));
        assertSame(facebook, Facebook.getAdView(9));
        assertSame(nend, Nend.getAdView(9));
        // Three children are added, one per network, so none of the replaced views remains.
        assertEquals(overlays + 3, content.getChildCount());
    }

    @Test
    public void aFacebookInterstitialErrorIsReportedAndDropsTheAd() {
        Facebook.createInterstitial("", 8);
        Facebook.showInterstitial();
        TestApp.idle();
        assertEquals(List.of("Facebook.onError 8"), natives);
        // The error leaves the static Facebook.interstitialAd null.
        assertNull(Facebook.interstitialAd);
    }

    private static boolean logged(String tag, String message) {
        // Matches only DEBUG entries with exactly this message, taken from what ShadowLog kept of
        // android.util.Log output during the test.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.type == Log.DEBUG && log.msg.equals(message));
    }
}
