// Stand-in for Facebook Audience Network (an ad service, not rebuilt): an interstitial with
// nothing to show. A load answers later on the main looper: loaded for a non-empty placement,
// else an error. show() reports it displayed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdView.answerLater(this, placementId, listener);
    }

    public void show() {
        listener.onInterstitialDisplayed(this);
    }

    @Override
    public void destroy() {
    }
}
