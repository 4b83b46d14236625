/*
 * Manages Google Mobile Ads banners and one interstitial for a cocos2d-x game, and passes the ad
 * events it listens for to native methods tagged with an integer size. createBanner builds an
 * AdView at once and stores it in the inherited adViews map under its size. It then posts a
 * UI-thread runnable that attaches the view, hidden, inside a full-screen FrameLayout and starts
 * loading it. showBanner and hideBanner toggle that view's visibility. The interstitial lives in
 * the static mInterstitialAd, which the AdMobLoadInterstitial and AdMobShowInterstitial runnables
 * share, so createInterstitial must run before either of them.
 */
package jp.obdanex.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdMob extends AdBase<AdView>{
	/**
	 * Null until createInterstitial runs, and again after a load failure or onDestroy;
	 * createInterstitial builds a new one only while this is null.
	 */
	static InterstitialAd mInterstitialAd;
	/**
	 * True once an interstitial has loaded and false after a load failure; AdMobShowInterstitial
	 * sets it from isLoaded() on each show attempt.
	 */
	static boolean isInterstitial=false;
	//シングルトン
	private static AdMob instance  = new AdMob();
	public static AdMob getInstance(){
		return instance;
	}
	
	/**
	 * Implemented in native code; each receives the size key the ad was created with.
	 */
	public native void onAdLoaded(final int size);
	public native void onAdFailedToLoad(final int size,final int error_id);
	public native void onAdOpened(final int size);
	public native void onAdClosed(final int size);
	public native void onAdLeftApplication(final int size);
	
	/**
	 * The view is looked up now, on the calling thread, and made visible later on the UI thread;
	 * an unknown size gives null, which AdMobShowView ignores.
	 */
	public static void showBanner(final int size)
	{
		final Activity a= (Cocos2dxActivity) Cocos2dxActivity.getContext();
		a.runOnUiThread(new AdMobShowView(getAdView(size)));
	}
	
	/**
	 * バナーの非表示
	 * @param size
	 */
	public static void  hideBanner(final int size)
	{
		Log.d("cocos2d-x","showAd 0");
		// GONE hides the banner without taking layout space; an unknown size does nothing.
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
	
	@Override
	public void onResume()
	{
		for(Map.Entry<Integer, AdView> m : adViews.entrySet())
		{
     	  m.getValue().resume();
        }
	}
	
	@Override
	public void onPause()
	{
		for(Map.Entry<Integer, AdView> m : adViews.entrySet())
		{
     	  m.getValue().pause();
        }
	}
	@Override
	public void onDestroy(){
		for(Map.Entry<Integer, AdView> m : adViews.entrySet())
		{
     	  m.getValue().destroy();
        }
		// The destroyed banners are dropped with their activity.
		adViews.clear();
		
		// Only the reference is dropped, so the next createInterstitial builds a fresh
		// interstitial.
		if(mInterstitialAd!=null){
			mInterstitialAd = null;
		}
	}
	
	/**
	 * バナーの取得
	 */
	public static View getAdView(final int size)
	{
		// Null for a size never created, or for one whose banner failed to load and was removed.
		return instance.adViews.get(size);
	}
	
	
	
	/**
	 * Later calls, with any unit id or size, are ignored until a load failure or onDestroy clears
	 * mInterstitialAd; the captured size is reported with every interstitial event.
	 */
	public static void createInterstitial(final String unit_id, final int size)
	{
		if(mInterstitialAd==null){
			final Activity a= (Cocos2dxActivity) Cocos2dxActivity.getContext();
			mInterstitialAd =new InterstitialAd(a);
			mInterstitialAd.setAdUnitId(unit_id);
			mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				isInterstitial=true;
				instance.onAdLoaded(size);
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				isInterstitial=false;
				mInterstitialAd=null;
				instance.onAdFailedToLoad(size,errorCode);
			}
			@Override
			public void onAdOpened() {
				instance.onAdOpened(size);
			}
			@Override
			public void onAdClosed() {
				// A new ad is requested as soon as one closes, so a later showInterstitial can
				// find it loaded.
				requestNewInterstitial();
				instance.onAdClosed(size);
			}
			@Override
			public void onAdLeftApplication() {
				instance.onAdLeftApplication(size);
			}
			});
			requestNewInterstitial();
		}
	}
	
	/**
	 * AdMobLoadInterstitial reads mInterstitialAd when it runs, not when it is posted.
	 */
	private static void requestNewInterstitial() {
		final Activity a= (Cocos2dxActivity) Cocos2dxActivity.getContext();
		a.runOnUiThread(new AdMobLoadInterstitial());
	}
	
	/**
	 * The show runs later on the UI thread, so the value returned is the flag left by earlier
	 * loads and shows, not the outcome of this call.
	 */
	public static boolean showInterstitial()
	{
		final Activity a= (Cocos2dxActivity) Cocos2dxActivity.getContext();
		a.runOnUiThread(new AdMobShowInterstitial());
		return isInterstitial;
	}

	/**
	 * Size key 1 gives a medium rectangle; any other key, such as 0 or 5, gives a standard banner.
	 */
	public static AdSize getSize(final int size)
	{
		AdSize result;
		switch(size)
		{
		case 1:
			result = AdSize.MEDIUM_RECTANGLE;
			break;
		default:
			result =  AdSize.BANNER;
			break;
		}
		return result;
	}
	
	public static View createBanner(final String ad_id, final int size)
	{
		final Activity a= (Cocos2dxActivity) Cocos2dxActivity.getContext();
		final AdView adView=new AdView(a);
		final FrameLayout frameLayout=new FrameLayout(a);
		adView.setBackgroundColor(Color.TRANSPARENT);
		// Registered before the UI runnable runs, so getAdView returns this view at once, before
		// it has loaded. A banner that it replaces leaves the screen there.
		final AdView old = instance.adViews.put(size, adView);
		Runnable r = new Runnable(){
			public void run(){
				final ViewGroup content = a.findViewById(android.R.id.content);
				// The old banner's parent is its own overlay FrameLayout, so removing the parent
				// takes the whole overlay off the content view.
				if(old != null){
					old.destroy();
					content.removeView((View) old.getParent());
				}
				adView.setAdListener(new AdListener(){
					@Override
					public void onAdLoaded() {
						Log.d("cocos2d-x","onAdLoaded:"+size);
						instance.onAdLoaded(size);
					}
		
					@Override
					public void onAdFailedToLoad(final int errorCode) {
						// This banner itself, with its overlay. A newer banner under the same
						// key stays.
						if(adView != null)
						{
							adView.destroy();
							if(frameLayout != null){
								frameLayout.removeView(adView);
							}
							content.removeView(frameLayout);
						}
						instance.adViews.values().remove(adView);
						instance.onAdFailedToLoad(size, errorCode);
					}
					@Override
					public void onAdOpened() {
						instance.onAdOpened(size);
					}
					@Override
					public void onAdClosed() {
						instance.onAdClosed(size);
					}
					@Override
					public void onAdLeftApplication() {
						instance.onAdLeftApplication(size);
					}
		        });
				adView.setAdUnitId(ad_id);
				try{
					// An exception here is logged, so the runnable still goes on to load and
					// attach the view.
					adView.setAdSize(getSize(size));
				}catch(Exception e){
					Log.e("cocos2d-x","createBanner error:"+ad_id+":"+size);
				}
				// Width and height are still 0 here, because the view has not been laid out.
				Log.d("cocos2d-x","createBanner: size"+adView.getWidth() +"x"+ adView.getHeight());
		        adView.loadAd(new AdRequest.Builder().build());
		        //座標の調整
		        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(
		        		ViewGroup.LayoutParams.WRAP_CONTENT,
		        		ViewGroup.LayoutParams.WRAP_CONTENT);
		        adView.setLayoutParams(params);
		        adView.setVisibility(View.GONE);
		        frameLayout.addView(adView);
		        // Each banner gets its own full-screen overlay, and that is the parent a
		        // replacement later removes.
		        a.addContentView(frameLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			}
		};
		a.runOnUiThread(r);
		return adView;
	}
}
