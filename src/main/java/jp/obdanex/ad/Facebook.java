/*
 * Manages Audience Network banners and interstitials, and passes error, load and click events to
 * native methods tagged with an integer size. createBanner stores an AdView in adViews under its
 * size, then on the UI thread attaches it, hidden, in a full-screen FrameLayout and loads it.
 * showBanner and hideBanner toggle that view's visibility. createInterstitial only records the
 * placement id and size. Each showInterstitial call creates a new InterstitialAd, which
 * FacebookInterstitialListener shows once it loads, so createInterstitial must come before
 * showInterstitial.
 */
package jp.obdanex.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Facebook extends AdBase<AdView>{

	static Facebook instance  = new Facebook();
	/**
	 * Set by FacebookInterstitialListener: true after an interstitial loads, false after an error.
	 */
	static boolean isInterstitial = false;

	public native void onError(final int size);
	public native void onAdLoaded(final int size);
	public native void onAdClicked(final int size);

	/**
	 * Stored by createInterstitial and read by showInterstitial when it builds the ad.
	 */
	private static String m_PlacementId;
	/**
	 * The size key that FacebookInterstitialListener reports with each interstitial event.
	 */
	static int m_Size;
	/**
	 * Replaced on every showInterstitial call; the listener destroys it and clears it on error.
	 */
	static InterstitialAd interstitialAd;
	
	public static Facebook getInstance(){
		return instance;
	}
	
	/**
	 * バナーの取得
	 */
	public static View getAdView(final int size)
	{
		return instance.adViews.get(size);
	}
	
	/**
	 * Resume and pause do nothing for these banners.
	 */
	@Override
	public void onResume(){

	}
	
	@Override
	public void onPause(){

	}
	@Override
	public void onDestroy(){
		for(Map.Entry<Integer, AdView> m : adViews.entrySet())
		{
			m.getValue().destroy();
		}
		// The destroyed banners are dropped with their activity.
		adViews.clear();
		// Only the latest interstitial is destroyed, and the reference is kept.
		if(interstitialAd != null) {
			interstitialAd.destroy();
		}
	}
	
	public static void showBanner(final int size)
	{
		final Activity a= (Cocos2dxActivity) Cocos2dxActivity.getContext();
		a.runOnUiThread(new FacebookShowView(getAdView(size)));
	}
	
	/**
	 * バナーの非表示
	 * @param size
	 */
	public static void  hideBanner(final int size)
	{
		Log.d("cocos2d-x","showAd 0");
		final View view = getAdView(size);
		final Activity a= (Cocos2dxActivity) Cocos2dxActivity.getContext();

		Runnable r=new Runnable(){
			public void run(){
				if(view != null){
                    view.setVisibility(View.GONE);
				}
			}
			
		};
		a.runOnUiThread(r);
	}
	
	/**
	 * No request is made here; loading happens on each showInterstitial call.
	 */
	public static void createInterstitial(final String placementId, int size){
		m_PlacementId = placementId;
		m_Size = size;
	}

	/**
	 * Size key 1 gives a rectangle of height 250; any other key gives a banner of height 50.
	 */
	public static AdSize getSize(final int size)
	{
		AdSize result;
		switch(size)
		{
		case 1:
			result = AdSize.RECTANGLE_HEIGHT_250;
			break;
		default:
			result =  AdSize.BANNER_HEIGHT_50;
			break;
		}
		return result;
	}
	

	/**
	 * The interstitial is built on the calling thread and loaded on the UI thread, and the
	 * listener shows it once it loads. The value returned reflects earlier loads, not this one.
	 */
	public static boolean showInterstitial()
	{
		final Activity a= (Cocos2dxActivity) Cocos2dxActivity.getContext();
		interstitialAd = new InterstitialAd(a, m_PlacementId);
		interstitialAd.setAdListener(new FacebookInterstitialListener());
		a.runOnUiThread(new FacebookLoadInterstitial());
		return isInterstitial;
	}

	public static View createBanner(final String placementId, final int size)
	{
		final Activity a= (Cocos2dxActivity) Cocos2dxActivity.getContext();
		final AdView adView=new AdView(a,
				placementId,
				getSize(size));
		final FrameLayout frameLayout=new FrameLayout(a);
		adView.setBackgroundColor(Color.TRANSPARENT);
		// A banner that this one replaces leaves the screen.
		final AdView old = instance.adViews.put(size, adView);
		Runnable r = new Runnable(){
			public void run(){
				final ViewGroup content = a.findViewById(android.R.id.content);
				if(old != null){
					old.destroy();
					// Removing the old view's parent takes its whole overlay off the content view.
					content.removeView((View) old.getParent());
				}
				adView.setAdListener(new AdListener(){
					
							@Override
							public void onError(Ad ad, AdError adError) {
								// Native code is told first, and then the failed view and its
								// overlay leave the screen.
								instance.onError(size);
								if(ad != null) {
									ad.destroy();
								}
								if(adView != null && frameLayout != null) {
									frameLayout.removeView(adView);
								}
								content.removeView(frameLayout);
								// After an error, getAdView(size) returns null until createBanner
								// is called again; a newer banner under the same key stays.
								instance.adViews.values().remove(adView);
							}

							@Override
							public void onAdLoaded(Ad ad) {
								instance.onAdLoaded(size);
							}

							@Override
							public void onAdClicked(Ad ad) {
								instance.onAdClicked(size);
							}

							@Override
							public void onLoggingImpression(Ad ad) {

							}
				});

                // Loading starts before the view is attached, and the view stays hidden until
                // showBanner.
                adView.loadAd();
		        //座標の調整
		        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(
		        		ViewGroup.LayoutParams.WRAP_CONTENT,
		        		ViewGroup.LayoutParams.WRAP_CONTENT);
		        adView.setLayoutParams(params);
		        adView.setVisibility(View.GONE);
		        frameLayout.addView(adView);
		        a.addContentView(frameLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			}
		};
		a.runOnUiThread(r);
		return adView;
	}
}
