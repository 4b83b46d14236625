/*
 * Manages nend banners and interstitials, and passes banner events to native methods tagged with
 * an integer size. createBanner builds a NendAdView from a spot id and api key and stores it in
 * adViews under its size. On the UI thread it then attaches the view, hidden, in a full-screen
 * FrameLayout and loads it; showBanner and hideBanner toggle its visibility. Interstitials go
 * through the static NendAdInterstitial API, and no interstitial outcome reaches native code.
 */
package jp.obdanex.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.nend.android.NendAdInterstitial;
import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Nend extends AdBase<NendAdView>{

	private static Nend instance  = new Nend();
	
	public native void onFailedToReceiveAd(final int size);
	public native void onReceiveAd(final int size);
	public native void onDismissScreen(final int size);
	public native void onClick(final int size);
	
	/**
	 * バナーの取得
	 */
	public static View getAdView(final int size)
	{
		// Null for a size never created; a banner that fails to load stays in the map.
		return instance.adViews.get(size);
	}
	
	public static Nend getInstance(){
		return instance;
	}
	
	@Override
	public void onResume(){

	}
	
	@Override
	public void onPause(){

	}
	/**
	 * Banners are neither paused nor destroyed with the activity, and adViews keeps them.
	 */
	@Override
	public void onDestroy(){
		
	}
	
	public static void showBanner(final int size)
	{
		final Activity a= (Cocos2dxActivity) Cocos2dxActivity.getContext();
		a.runOnUiThread(new NendShowView(getAdView(size)));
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
	 * Sets the static completion listener and starts the load on the UI thread with the
	 * application context; the listener returns for every status.
	 */
	public static void createInterstitial(final String api_key, final int spot_id, int size){
    	final Activity a= (Cocos2dxActivity) Cocos2dxActivity.getContext();
		Runnable r = new Runnable(){
			public void run(){
		    	NendAdInterstitial.setListener(new NendAdInterstitial.OnCompletionListener() {
		    		@Override
		    		public void onCompletion(NendAdInterstitial.NendAdInterstitialStatusCode status) {
		    			switch (status) {
		    				default:
		    					return;
		    			}
		    		}
		    	});
		    	NendAdInterstitial.loadAd(a.getApplicationContext(), api_key, spot_id);
			}
		};
		a.runOnUiThread(r);
	}
	

	public static boolean showInterstitial()
	{
		final Activity a= (Cocos2dxActivity) Cocos2dxActivity.getContext();
		a.runOnUiThread(new NendShowInterstitial(a));
		// Returns true whether or not an interstitial was loaded.
		return true;
	}

	/**
	 * The spot id comes before the api key here.
	 */
	public static View createBanner(final int spot_id, final String api_key, final int size)
	{
		final Activity a= (Cocos2dxActivity) Cocos2dxActivity.getContext();
		final NendAdView adView=new NendAdView(a,
				spot_id,
				api_key);
		final FrameLayout frameLayout=new FrameLayout(a);
		adView.setBackgroundColor(Color.TRANSPARENT);
		// Registered before the UI runnable runs, so getAdView returns this view at once. A banner
		// that it replaces leaves the screen there.
		final NendAdView old = instance.adViews.put(size, adView);
		Runnable r = new Runnable(){
			public void run(){
				final ViewGroup content = a.findViewById(android.R.id.content);
				// The replaced view is not destroyed; only its overlay is removed from the content
				// view.
				if(old != null){
					content.removeView((View) old.getParent());
				}
				adView.setListener(new NendAdListener(){
					
					@Override
					public void onFailedToReceiveAd(NendAdView adView)
					{
						// The failure is only reported, and the view stays attached and in
						// adViews.
						instance.onFailedToReceiveAd(size);
					}

					@Override
					public void onReceiveAd(NendAdView adView)
					{
						instance.onReceiveAd(size);
					}
					
					@Override
					public void onDismissScreen(NendAdView adView)
					{
						instance.onDismissScreen(size);
					}
					
					@Override
					public void onClick(NendAdView adView)
					{
						instance.onClick(size);
					}
				});

                // Loading starts before the view is attached, and the banner stays hidden until
                // showBanner.
                adView.loadAd();
		        //座標の調整
		        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(
		        		ViewGroup.LayoutParams.WRAP_CONTENT,
		        		ViewGroup.LayoutParams.WRAP_CONTENT);
		        adView.setLayoutParams(params);
		        adView.setVisibility(View.GONE);
		        frameLayout.addView(adView);
		        // Each banner has its own full-screen overlay, which a replacement removes through
		        // the view's parent.
		        a.addContentView(frameLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			}
		};
		a.runOnUiThread(r);
		return adView;
	}
}
