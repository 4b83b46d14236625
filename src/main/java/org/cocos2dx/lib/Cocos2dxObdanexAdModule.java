/*
 * Native code calls factory methods that build an ObdanexAdView, hide it, pin it top-left inside a
 * full-screen FrameLayout laid over the activity content, and return a module object. That
 * object's instance methods then load, pause, resume, show, hide or move the view. Views are only
 * built on Lollipop or later. On older devices, and until the posted creation has run, mAdView
 * stays null and every instance method does nothing. Interstitials use no module object:
 * createInterstitial loads one and showInterstitialView posts a ShowInterstitialTask.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obdanex.cgatead.ObdanexAdView;
import com.obdanex.cgatead.ObdanexInterstitial;
import com.obdanex.cgatead.ObdanexLog;

/**
 * Bridge from native code to ObdanexAd views. Every view change is posted to the UI thread, since
 * views may only be touched there.
 */
public class Cocos2dxObdanexAdModule {
	private static final String TAG = Cocos2dxObdanexAdModule.class.getSimpleName();
	
	/**
	 * Assigned on the UI thread by the creation runnable, so it is null right after a factory
	 * method returns.
	 */
	protected ObdanexAdView mAdView;
	
	public static void createInterstitial(final String apiKey, final int adFormat) {
		final Activity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		
		a.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ObdanexInterstitial.loadAd(a.getApplicationContext(), apiKey, adFormat);
			}
		});
	}
	
	/**
	 * Returns at once with an empty module. The view is attached to it later, when the posted
	 * runnable runs.
	 */
	public static Cocos2dxObdanexAdModule createObdanexAd(final String apiKey, final int adFormat) {
	    final Activity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();
	    final Cocos2dxObdanexAdModule obj = new Cocos2dxObdanexAdModule();
	    
	    // Below Lollipop nothing is posted, so the returned module never gets a view.
	    if (obj.getDeviceAndroidVersion() >= Build.VERSION_CODES.LOLLIPOP) {
    	    a.runOnUiThread(new Runnable() {
    	        @Override
    	        public void run() {
    	        	
    	    		// 広告枠を作成する
    	    		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    	    		// Top-left gravity with zero margins makes the margins written by setPosition
    	    		// act as x and y offsets from the frame's top-left corner.
    	    		params.gravity = Gravity.LEFT | Gravity.TOP;
    	    		params.setMargins(0, 0, 0, 0);
    	    		
    	    		final FrameLayout frame = new FrameLayout(a);

    	    		// 広告を作成する
    	            final ObdanexAdView adView = new ObdanexAdView(a, apiKey, adFormat);

    	            // The view stays hidden until setVisible(true) is called.
    	            adView.setVisibility(View.GONE);//初期状態は非表示
    	            adView.setLayoutParams(params);
    	    		adView.setBackgroundColor(Color.TRANSPARENT);

    	            frame.addView(adView);

    	            // 広告を読み込みます
    	            adView.loadAd();
    	            
    	            // The frame fills the parent and is added on top of the existing content, so
    	            // the ad floats over the game view.
    	            a.addContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	            
    	            obj.mAdView = adView;
    	        }
    	    });
	    }
	    
	    return obj;
	}
	
	/**
	 * Same setup as createObdanexAd, but the view is keyed by a spot id and given an explicit
	 * size. The float sizes are truncated, so 320.9 becomes 320.
	 */
	public static Cocos2dxObdanexAdModule createAdView(final String apiKey, final String spotId, final float adWidth, final float adHeight) {
	    final Activity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();
	    final Cocos2dxObdanexAdModule obj = new Cocos2dxObdanexAdModule();
	    
	    if (obj.getDeviceAndroidVersion() >= Build.VERSION_CODES.LOLLIPOP) {
    	    a.runOnUiThread(new Runnable() {
    	        @Override
    	        public void run() {
    	        	
    	    		// 広告枠を作成する
    	    		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	    		params.gravity = Gravity.LEFT | Gravity.TOP;
    	    		params.setMargins(0, 0, 0, 0);
    	    		
    	    		final FrameLayout frame = new FrameLayout(a);

    	    		// 広告を作成する
    	            final ObdanexAdView adView = new ObdanexAdView(a, apiKey, spotId);
    	            adView.setVisibility(View.GONE);//初期状態は非表示
    	            adView.init((int)adWidth, (int)adHeight);
    	            adView.setLayoutParams(params);
    	    		adView.setBackgroundColor(Color.TRANSPARENT);

    	            frame.addView(adView);

    	            // 広告を読み込みます
    	            adView.loadAd();
    	            
    	            a.addContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	            
    	            obj.mAdView = adView;
    	        }
    	    });
	    }
	    
	    return obj;
	}
	
	public static void showInterstitialView() {
		final Activity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		a.runOnUiThread(new ShowInterstitialTask(a));
	}
	
	/**
	 * Requests another ad for the existing view, for example to refresh it.
	 */
	public void load() {
		final Cocos2dxActivity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();
	    a.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
		        if (mAdView != null) 
		        	mAdView.loadAd();
	        }
	    });
	}
	
	public void pause() {
		final Cocos2dxActivity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();
	    a.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	    		// An IllegalArgumentException from the view is printed and ignored.
	    		try {
	        		if (mAdView != null)
	        			mAdView.pause();
	        		
	    	    } catch (IllegalArgumentException e) {
	    	    	e.printStackTrace();
	    	    }
	        }
	    });
	}
	
	public void resume() {
		final Cocos2dxActivity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();
	    a.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	    		try {
	        		if (mAdView != null)
	        			mAdView.resume();
	        		
	    	    } catch (IllegalArgumentException e) {
	    	    	e.printStackTrace();
	    	    }
	        }
	    });
	}
	
	/**
	 * Only true changes anything: it turns SDK logging on, and false never turns it off.
	 */
	public void setDebugMode(final boolean b) {
		final Cocos2dxActivity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();
	    a.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
        		if (b)
        			ObdanexLog.setOutputLog();
	        }
	    });
	}
	
	public void setVisible(final boolean b) {
		final Cocos2dxActivity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();
	    a.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	    		if (mAdView != null) {
	    			if (b) 
	    				mAdView.setVisibility(View.VISIBLE);
	    			else 
	    				mAdView.setVisibility(View.GONE);
	    		}
	        }
	    });
	}
	
	/**
	 * pX and pY are screen fractions and aX and aY are the anchor inside the ad, with y measured
	 * from the bottom, so both y values are flipped into Android's top-down coordinates. For
	 * example, on a 1080x1920 screen with a 320x50 ad, pX=aX=0.5 gives x=540-160=380, and pY=aY=0
	 * gives y=1920-50=1870, which puts the ad at the bottom.
	 */
	public void setPosition(final float pX, final float pY, final float aX, final float aY) {
		final Cocos2dxActivity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		// The display metrics are read on the calling thread before the runnable is posted, and
		// the runnable captures them.
		final DisplayMetrics metrics = new DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		a.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	    		if (mAdView != null) {
	    			
	    			float Max_x = metrics.widthPixels - mAdView.getAdWidth();
	    			float Max_y = metrics.heightPixels - mAdView.getAdHeight();
	    			
	    			float x = (metrics.widthPixels * pX) - (mAdView.getAdWidth() * aX);
	    			// The clamps keep the ad fully on screen. If the ad is wider than the screen,
	    			// Max_x is negative and x ends at that negative value after the second check.
	    			if(x<0) {
	    				x = 0;
	    			}
	    			if(x>Max_x) {
	    				x = Max_x;
	    			}
	    			float y = (metrics.heightPixels * (1f-pY)) - (mAdView.getAdHeight() * (1f-aY));
	    			if(y<0) {
	    				y = 0;
	    			}
	    			if(y>Max_y) {
	    				y = Max_y;
	    			}

	    			// These are the FrameLayout params set at creation, since the view sits inside
	    			// a FrameLayout. Setting them back asks for a new layout, so the view moves.
	    			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAdView.getLayoutParams();
	    			params.setMargins((int) x, (int) y, 0, 0);
	    			params.gravity = Gravity.LEFT | Gravity.TOP;
	    			mAdView.setLayoutParams(params);
	    			
	    		}
	        }
	    });
	}
	
	/**
	 * Returns the SDK level of the running device, which the factories compare against Lollipop.
	 */
	public int getDeviceAndroidVersion() {
		return Build.VERSION.SDK_INT;
	}
	
}
