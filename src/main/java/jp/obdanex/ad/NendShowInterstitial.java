/*
 * A runnable that asks nend to show an interstitial over the given activity. The click type and
 * the show result both fall to a default case that does nothing, so no outcome reaches the caller
 * or native code.
 */
package jp.obdanex.ad;

import android.app.Activity;

import net.nend.android.NendAdInterstitial;

final class NendShowInterstitial implements Runnable{
	
	
	NendShowInterstitial(final Activity _activity)
	{
		activity = _activity;
	}
	
	final Activity activity;
	
	public void run()
	{
		NendAdInterstitial.NendAdInterstitialShowResult showResult = NendAdInterstitial.showAd(activity, new NendAdInterstitial.OnClickListener() {
	        @Override
	        public void onClick(NendAdInterstitial.NendAdInterstitialClickType clickType) {
	            switch (clickType) {
	                default:
	                    return;
	            }
	        }
	    });
		switch(showResult) {
	        default:
	            break;
    	}
	}
}
