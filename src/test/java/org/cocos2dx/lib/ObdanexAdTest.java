/*
 * Runs Cocos2dxObdanexAdModule against a local AdServer, whose base URL is passed in the
 * obdanex.base_url system property, and checks what its web views load. AsyncTask work runs at
 * once on the calling thread, while the results posted back wait for TestApp.idle. Banners are
 * built either from an app key, whose tags change over time, or from a spot id with a size in dp.
 * The tests cover visibility, placement on screen, stopping the rotation, the interstitial dialog,
 * and the cases where nothing loads.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.app.Activity;
import android.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.obdanex.cgatead.ObdanexAdView;
import com.obdanex.cgatead.ObdanexDialog;
import com.obdanex.cgatead.ObdanexUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ObdanexAdTest {
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        server = new AdServer();
        // Set before any ad is created, so requests go to this test's server.
        System.setProperty("obdanex.base_url", server.baseUrl());
        // The request runs at once; its answer waits on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void bannerByKeyLoadsOneOfItsTagsAndRotatesThem() throws Exception {
        TestApp.start(true);
        Cocos2dxObdanexAdModule banner = Cocos2dxObdanexAdModule.createObdanexAd("demo-app-key", 0);
        TestApp.idle();
        String first = TestApp.page(banner.mAdView);
        // The key's tags include "Red ad" and "Blue ad". Either may come first, so both are
        // accepted.
        assertTrue(first, first.contains("Red ad") || first.contains("Blue ad"));
        // A banner's page carries a viewport setting, which the interstitial's page below lacks.
        assertTrue(first.contains("viewport"));
        // Waits up to 500 rounds of 20 ms for the page to change, which shows the rotation runs.
        TestApp.idleUntil(() -> !first.equals(TestApp.page(banner.mAdView)));
    }

    @Test
    public void bannerBySpotLoadsTheSpotsTagAtTheGivenSize() {
        TestApp.start(true);
        // Spot 7 at 100 by 60 dp. The web view's layout size is those dp converted to pixels by
        // ObdanexUtil.dpToPx.
        Cocos2dxObdanexAdModule banner = Cocos2dxObdanexAdModule.createAdView("demo-app-key", "7", 100, 60);
        TestApp.idle();
        assertTrue(TestApp.page(banner.mAdView).contains("Spot 7 ad"));
        ViewGroup.LayoutParams size = banner.mAdView.getChildAt(0).getLayoutParams();
        assertEquals((int) ObdanexUtil.dpToPx(100), size.width);
        assertEquals((int) ObdanexUtil.dpToPx(60), size.height);
    }

    @Test
    public void visibilityAndPositionFollowTheNativeSideWithinTheScreen() {
        Activity activity = TestApp.start(true).get();
        Cocos2dxObdanexAdModule banner = Cocos2dxObdanexAdModule.createAdView("demo-app-key", "7", 100, 50);
        ObdanexAdView ad = banner.mAdView;
        // A new ad starts GONE, and setVisible switches it between VISIBLE and GONE.
        assertEquals(View.GONE, ad.getVisibility());
        banner.setVisible(true);
        assertEquals(View.VISIBLE, ad.getVisibility());
        banner.setVisible(false);
        assertEquals(View.GONE, ad.getVisibility());

        DisplayMetrics screen = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(screen);
        // setPosition changes these FrameLayout margins, and the same object is read after each
        // call.
        FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams) ad.getLayoutParams();
        banner.setVisible(true);
        TestApp.idle();
        // Centred horizontally, on the bottom edge (y counts from the bottom); the shown ad moves there.
        banner.setPosition(0.5f, 0f, 0.5f, 0f);
        // With x 0.5 the left margin is half the screen width minus half the ad width. With y 0
        // the top margin is the screen height minus the ad height.
        assertEquals((int) (screen.widthPixels / 2f - ad.getAdWidth() / 2), margins.leftMargin);
        assertEquals((int) (screen.heightPixels - ad.getAdHeight()), margins.topMargin);
        // The view's left and top match the margins only after the looper has run the layout.
        TestApp.idle();
        assertEquals(margins.leftMargin, ad.getLeft());
        assertEquals(margins.topMargin, ad.getTop());
        // Past the right and the top edge: clamped to the screen.
        banner.setPosition(1f, 1f, 0f, 0f);
        // x 1 would put the left edge at the screen width, so it is held at the width minus the ad
        // width. y 1 is held at the top edge, margin 0.
        assertEquals((int) (screen.widthPixels - ad.getAdWidth()), margins.leftMargin);
        assertEquals(0, margins.topMargin);
    }

    @Test
    public void aBannerSizedAfterItsLoadKeepsOneRotationThatPauseStops() throws Exception {
        TestApp.start(true);
        Cocos2dxObdanexAdModule banner = Cocos2dxObdanexAdModule.createObdanexAd("demo-app-key", 4);
        TestApp.idle();
        // Sizing the ad again after its load must not start a second rotation, and pause must then
        // leave none running.
        banner.mAdView.init(320, 50);
        banner.pause();
        ShadowWebView web = shadowOf((WebView) banner.mAdView.getChildAt(0));
        ShadowWebView.LoadDataWithBaseURL shown = web.getLastLoadDataWithBaseURL();
        Thread.sleep(1500);
        TestApp.idle();
        // After 1.5 s of real time and a looper run, the last loaded page is still the same
        // object, so no rotation fired after pause.
        assertSame(shown, web.getLastLoadDataWithBaseURL());
    }

    @Test
    public void interstitialShowsInADialogThatItsCloseButtonDismisses() {
        FragmentManager fragments = TestApp.start(true).get().getFragmentManager();
        Cocos2dxObdanexAdModule.createInterstitial("demo-app-key", 0);
        TestApp.idle();
        Cocos2dxObdanexAdModule.showInterstitialView();
        TestApp.idle();
        ObdanexDialog dialog = (ObdanexDialog) fragments.findFragmentByTag("ObdanexDialog");
        assertTrue(dialog.getDialog().isShowing());
        // The close button's image URL comes from the server and is passed as the closeBtn
        // argument.
        assertEquals(server.baseUrl() + "/close.png", dialog.getArguments().getString("closeBtn"));
        // The dialog's view holds the ad at child 0 and the close button at child 1.
        ViewGroup layout = (ViewGroup) dialog.getView();
        ObdanexAdView ad = (ObdanexAdView) layout.getChildAt(0);
        String page = TestApp.page(ad);
        assertTrue(page.contains("Interstitial ad") && !page.contains("viewport"));

        // Closing dismisses the fragment and detaches the ad view, since a view that has a parent
        // cannot be added elsewhere. The same ad then reappears in the next dialog.
        layout.getChildAt(1).performClick();
        TestApp.idle();
        assertNull(fragments.findFragmentByTag("ObdanexDialog"));
        assertNull(ad.getParent());
        Cocos2dxObdanexAdModule.showInterstitialView();
        TestApp.idle();
        dialog = (ObdanexDialog) fragments.findFragmentByTag("ObdanexDialog");
        assertSame(ad, ((ViewGroup) dialog.getView()).getChildAt(0));
    }

    @Test
    public void nothingIsLoadedWithoutThePermissionOnARefusalOrOnAMalformedAnswer() {
        // Starting offline grants no ACCESS_NETWORK_STATE and sets no active network, so no page
        // loads.
        TestApp.start(false);
        Cocos2dxObdanexAdModule banner = Cocos2dxObdanexAdModule.createObdanexAd("demo-app-key", 0);
        TestApp.idle();
        assertNull(TestApp.page(banner.mAdView));
        TestApp.start(true);
        // A refused key and a malformed answer each leave the web view without any page.
        for (String key : new String[] {"unknown-app-key", "broken-app-key"}) {
            banner = Cocos2dxObdanexAdModule.createObdanexAd(key, 0);
            TestApp.idle();
            assertNull(key, TestApp.page(banner.mAdView));
        }
    }
}
