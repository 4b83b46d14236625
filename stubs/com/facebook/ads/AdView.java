// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a banner with nothing to
// show. A load answers later on the main looper: loaded for a non-empty placement, else an error.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        answerLater(this, placementId, listener);
    }

    /** The load rule of banners and interstitials alike. */
    static void answerLater(Ad ad, String placementId, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId != null && !placementId.isEmpty()) {
                listener.onAdLoaded(ad);
            } else {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }

    @Override
    public void destroy() {
    }
}
