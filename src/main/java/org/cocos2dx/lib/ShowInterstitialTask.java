/*
 * Shows a loaded ObdanexInterstitial in the given activity. showInterstitialView posts it to the
 * UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import com.obdanex.cgatead.ObdanexInterstitial;

final class ShowInterstitialTask implements Runnable {
	final Activity activity;

    ShowInterstitialTask(final Activity activity) {
        this.activity = activity;
    }
    
    @Override
	public void run() {
    	ObdanexInterstitial.showAd(activity);
    }
}
