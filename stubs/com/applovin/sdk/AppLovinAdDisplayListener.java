// Stand-in for the AppLovin SDK (an ad service, not rebuilt): a display's listener.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);
    void adHidden(AppLovinAd ad);
}
