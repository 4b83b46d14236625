// Stand-in for the Nend SDK (an ad service, not rebuilt): a banner's listener.
package net.nend.android;

public interface NendAdListener {
    void onFailedToReceiveAd(NendAdView adView);
    void onReceiveAd(NendAdView adView);
    void onDismissScreen(NendAdView adView);
    void onClick(NendAdView adView);
}
