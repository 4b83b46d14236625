/*
 * Shows the AdMob interstitial if it has loaded, and records in isInterstitial whether it could be
 * shown.
 */
package jp.obdanex.ad;

final class AdMobShowInterstitial implements Runnable{
	public void run()
	{
			if(AdMob.mInterstitialAd.isLoaded()){
				AdMob.isInterstitial=true;
				AdMob.mInterstitialAd.show();
			}else{
				AdMob.isInterstitial=false;
			}
			
		}
}
