// Stand-in for the AppLovin SDK (an ad service, not rebuilt): a rewarded video with nothing to
// play. A preload answers later on the main looper: received when the SDK has a key, else failed.
// show() displays a ready one and hides it again at once.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinIncentivizedInterstitial {
    private AppLovinAd ad;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AppLovinSdk.hasSdkKey()) {
                ad = new AppLovinAd() {};
                listener.adReceived(ad);
            } else {
                listener.failedToReceiveAd(-1);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /** The reward and playback listeners are not modelled: the project passes null for both. */
    public void show(Activity activity, Object rewardListener, Object playbackListener, AppLovinAdDisplayListener displayListener) {
        AppLovinAd shown = ad;
        ad = null;
        displayListener.adDisplayed(shown);
        displayListener.adHidden(shown);
    }
}
