/*
 * Singleton that links the native game to two rewarded-video networks, AdMob and AppLovin.
 * getInstance builds both ad objects and their listeners on first use. getVideo clears both ready
 * flags and starts loading each ad on the UI thread, and the load listeners set the flags again.
 * showAdMobVideo and showAppLovinVideo check a flag, post a show task and report whether they
 * posted it. When either video closes, the native afterPlayVideo runs and getVideo requests a
 * fresh ad, so every play is followed by a reload.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import jp.obdanex.pitatto.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdMobVideo {
	private static AdMobVideo instance;
	
	RewardedVideoAd mAdMobVideoAd;
    private RewardedVideoAdListener mAdMobVideoListener;
    
    AppLovinIncentivizedInterstitial mAppLovinVideo;
    AppLovinAdDisplayListener mAppLovinVideoListener;
    
    private AppLovinAdLoadListener mAppLovinAdLoadListener;
    
    /**
     * Set by the SDK load callbacks and read by the show methods. The show tasks check readiness
     * again on the UI thread before showing.
     */
    private boolean isAdMobLoaded;
    private boolean isAppLovinLoaded;
    
    /**
     * The flags are cleared before the loads start, so both show methods return false until a new
     * load succeeds.
     */
    public static void getVideo() {
    	getInstance().isAdMobLoaded = false;
    	getInstance().isAppLovinLoaded = false;
    	
    	final Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
    	activity.runOnUiThread(
    			new Runnable() {
    				@Override
    				public void run() {
    	    			// The request registers a test device. The ad unit id comes from a string
    	    			// resource.
    	    			AdRequest videoAdRequest = new AdRequest.Builder().addTestDevice("CC72344EAD105584514ADA0E40A1728F").build();
    	    	    	getInstance().mAdMobVideoAd.loadAd(Cocos2dxActivity.getContext().getResources().getString(R.string.video_ad_unit_id), videoAdRequest);
    	    	    	
    	    	    	// The preload result reaches mAppLovinAdLoadListener, which sets or clears
    	    	    	// isAppLovinLoaded.
    	    	    	AdMobVideo.getInstance().mAppLovinVideo.preload(AdMobVideo.getInstance().mAppLovinAdLoadListener);
    	    	    	
    				}
    			}
    	);
    }
    
    /**
     * The first call needs Cocos2dxActivity's context to be available, because both ad objects are
     * created from it. The listeners refer to the static instance, not to a captured local.
     */
    public static AdMobVideo getInstance() {
    	if (instance == null) {
    		instance = new AdMobVideo();
    		
    		// Use an activity context to get the rewarded video instance.
        	instance.mAdMobVideoAd = MobileAds.getRewardedVideoAdInstance(Cocos2dxActivity.getContext());
        	
        	instance.mAppLovinVideo = AppLovinIncentivizedInterstitial.create(Cocos2dxActivity.getContext());
    		
    		// リスナーを準備する
            instance.mAdMobVideoListener = new RewardedVideoAdListener() {
            	public void onRewardedVideoAdLoaded(){
            		instance.isAdMobLoaded = true;
            	}
            	
            	@Override
            	public void onRewardedVideoAdOpened() {
            		
            	}
            	
            	@Override
            	public void onRewardedVideoStarted() {
            		
            	}
            	
            	@Override
            	public void onRewardedVideoAdClosed() {
            		// The native side hears about the finished video first, and then the next ad
            		// begins loading.
            		instance.afterPlayVideo();
            		    		
            		//次の動画を準備
            		AdMobVideo.getVideo();
            	}
            	
            	@Override
            	public void onRewarded(RewardItem reward) {
            		
            	}
                	
            	@Override
            	public void onRewardedVideoAdLeftApplication() {
            		
            	}
            	
            	@Override
            	public void onRewardedVideoAdFailedToLoad(int errorCode) {
            		// A failed load only clears the flag. Nothing here retries until getVideo is
            		// called again.
            		instance.isAdMobLoaded = false;
            	}
            };
            
            instance.mAppLovinAdLoadListener = new AppLovinAdLoadListener() {            
                @Override
                public void adReceived(AppLovinAd ad) {
                	instance.isAppLovinLoaded = true;
                }
                
                @Override
                public void failedToReceiveAd(int errorCode) {
                	instance.isAppLovinLoaded = false;
                }
            };
            
            // This listener is not registered here. AppLovinShowTask passes it with each show
            // call, and adHidden mirrors the AdMob close handling.
            instance.mAppLovinVideoListener = new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    Log.d("Kitinto", "AppLovin ad displayed");
                }
                
                @Override
                public void adHidden(AppLovinAd appLovinAd) {                
                    Log.d("Kitinto", "AppLovin ad hidden");
                    instance.afterPlayVideo();
                    
                    //次の動画を準備
            		AdMobVideo.getVideo();
                }
            };
            
            // Only the AdMob listener is attached to its ad object. The AppLovin listeners are
            // handed over per preload or show call.
            instance.mAdMobVideoAd.setRewardedVideoAdListener(instance.mAdMobVideoListener);
    	}
    		
    	return instance;
    }
    
    /**
     * Entry point that builds the singleton and starts the first pair of loads.
     */
    public static void createAdMobVideo() {
    	AdMobVideo.getInstance();
    	AdMobVideo.getVideo();
    }
	
	/**
	 * Forwards activity lifecycle events to the AdMob rewarded-video object.
	 */
	public void onResume() {
    	mAdMobVideoAd.resume(Cocos2dxActivity.getContext());
	}
	
	public void onPause() {
		mAdMobVideoAd.pause(Cocos2dxActivity.getContext());
	}
	
	public void onDestroy() {
		mAdMobVideoAd.destroy(Cocos2dxActivity.getContext());
	}
	
	public static boolean showAdMobVideo() {
		// true means a show task was posted, not that a video played. The task skips showing if
		// AdMob no longer reports the ad as loaded.
		if (getInstance().isAdMobLoaded) {
			((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new AdMobShowTask());
			return true;
		}
		return false;
	}
	
	public static boolean showAppLovinVideo() {
		if (getInstance().isAppLovinLoaded) {
			((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new AppLovinShowTask());
			return true;
		}
		return false;
	}
	
    //C++側に正常に終了したことを伝える
    public native void afterPlayVideo();
}
