/*
 * Listens to the interstitial created by Facebook.showInterstitial. It updates the shared
 * isInterstitial flag and passes errors and loads to native code with the size stored by
 * createInterstitial. A loaded interstitial is shown at once.
 */
package jp.obdanex.ad;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

final class FacebookInterstitialListener implements InterstitialAdListener {

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("cocos2d-x","facebook InterstitialAd onError");
        // The failed ad is destroyed and the field cleared; the next showInterstitial builds a new
        // one.
        Facebook.interstitialAd.destroy();
        Facebook.interstitialAd = null;
        Facebook.instance.onError(Facebook.m_Size);
        Facebook.isInterstitial=false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("cocos2d-x","facebook InterstitialAd onAdLoaded");
        Facebook.instance.onAdLoaded(Facebook.m_Size);
        Facebook.isInterstitial = true;
        // Showing on load is what makes Facebook.showInterstitial display the ad.
        if(ad instanceof InterstitialAd) {
            ((InterstitialAd) ad).show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("cocos2d-x","facebook InterstitialAd onAdClicked");
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d("cocos2d-x","facebook InterstitialAd onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.d("cocos2d-x","facebook InterstitialAd onInterstitialDismissed");
    }
}
