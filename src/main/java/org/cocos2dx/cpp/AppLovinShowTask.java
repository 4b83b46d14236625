/*
 * Runs on the UI thread and shows a ready AppLovin video with the shared display listener, so
 * closing it triggers the native callback and a reload.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.lib.Cocos2dxActivity;

final class AppLovinShowTask implements Runnable {
	AppLovinShowTask() {
    }
    
    @Override
	public void run() {
    	if (AdMobVideo.getInstance().mAppLovinVideo.isAdReadyToDisplay()){ 	    		
    		AdMobVideo.getInstance().mAppLovinVideo.show(((Cocos2dxActivity) Cocos2dxActivity.getContext()), null, null, AdMobVideo.getInstance().mAppLovinVideoListener); 
    	}
    }
}
