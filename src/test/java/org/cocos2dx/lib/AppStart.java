package org.cocos2dx.lib;

import adserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (README): the stand-in ad server runs, the app starts from its
 * manifest, then the native side's first calls: an Obdanex banner by app key, made visible. Prints
 * the page that the banner's web view loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AdServer server = new AdServer();
        System.setProperty("obdanex.base_url", server.baseUrl());
        TestApp.start(true);
        Cocos2dxObdanexAdModule banner = Cocos2dxObdanexAdModule.createObdanexAd("demo-app-key", 0);
        banner.setVisible(true);
        TestApp.idleUntil(() -> TestApp.page(banner.mAdView) != null);
        System.out.println("Banner page: " + TestApp.page(banner.mAdView));
        server.stop();
    }
}
