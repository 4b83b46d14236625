/*
 * Checks both rewarded-video paths of AdMobVideo. After the app starts and the looper runs, one
 * show plays and reports afterPlayVideo to the native side. After that, neither video can play
 * until the reloads have answered.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.lib.TestApp.natives;
import static org.junit.Assert.*;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMobVideoTest {
    @Test
    public void anAdMobVideoPlaysToItsCloseThenBothReload() {
        playsOnceThenBothReload(AdMobVideo::showAdMobVideo);
    }

    @Test
    public void anAppLovinVideoPlaysToItsCloseThenBothReload() {
        playsOnceThenBothReload(AdMobVideo::showAppLovinVideo);
    }

    private static void playsOnceThenBothReload(BooleanSupplier show) {
        TestApp.start(true);
        TestApp.idle();
        assertTrue(show.getAsBoolean());
        assertEquals(List.of("afterPlayVideo"), natives);
        // Until the reloads answer, neither plays.
        assertFalse(AdMobVideo.showAdMobVideo());
        assertFalse(AdMobVideo.showAppLovinVideo());
        // The refused shows add nothing to natives.
        assertEquals(1, natives.size());
        TestApp.idle();
        assertTrue(AdMobVideo.showAdMobVideo());
        TestApp.idle();
        assertTrue(AdMobVideo.showAppLovinVideo());
        // The two shows after the reloads bring natives to 3 entries.
        assertEquals(3, natives.size());
    }
}
