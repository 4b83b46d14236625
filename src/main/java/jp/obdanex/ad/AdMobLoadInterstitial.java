/*
 * A runnable that starts loading the shared AdMob interstitial with a default request.
 */
package jp.obdanex.ad;

import com.google.android.gms.ads.AdRequest;

final class AdMobLoadInterstitial implements Runnable{
	public void run()
	{
		AdMob.mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
