/*
 * Runs on the UI thread and shows the shared AdMob rewarded video only once it has loaded.
 */
package org.cocos2dx.cpp;

final class AdMobShowTask implements Runnable {
    AdMobShowTask() {
    }
    
    @Override
	public void run() {
    	if (AdMobVideo.getInstance().mAdMobVideoAd.isLoaded()){ 	    		
    		AdMobVideo.getInstance().mAdMobVideoAd.show();
    	}
    }
}
