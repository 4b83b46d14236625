// Stand-in for the Nend SDK (an ad service, not rebuilt): a banner with nothing to show. A load
// answers later on the main looper: received for a non-empty key and a spot id above 0, else failed.
package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NendAdView extends View {
    private final int spotId;
    private final String apiKey;
    private NendAdListener listener;

    public NendAdView(Context context, int spotId, String apiKey) {
        super(context);
        this.spotId = spotId;
        this.apiKey = apiKey;
    }

    public void setListener(NendAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (spotId > 0 && apiKey != null && !apiKey.isEmpty()) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }
}
