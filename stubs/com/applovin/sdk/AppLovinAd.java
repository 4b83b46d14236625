// Stand-in for the AppLovin SDK (an ad service, not rebuilt): an ad.
package com.applovin.sdk;

public interface AppLovinAd {
}
