/*
 * Loads whichever interstitial Facebook.interstitialAd holds when this runnable runs.
 */
package jp.obdanex.ad;

final class FacebookLoadInterstitial implements Runnable {
    public void run()
    {
        Facebook.interstitialAd.loadAd();
    }
}
