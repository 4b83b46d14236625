// Stand-in for the Nend SDK (an ad service, not rebuilt): the interstitial, with nothing to show.
// A load answers later on the main looper: a success for a non-empty key and a spot id above 0,
// else a failure. showAd() opens a loaded one and closes it again at once.
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class NendAdInterstitial {
    public enum NendAdInterstitialStatusCode { SUCCESS, FAILED_AD_REQUEST }
    public enum NendAdInterstitialShowResult { AD_SHOW_SUCCESS, AD_LOAD_INCOMPLETE }
    public enum NendAdInterstitialClickType { CLOSE }

    public interface OnCompletionListener {
        void onCompletion(NendAdInterstitialStatusCode status);
    }

    public interface OnClickListener {
        void onClick(NendAdInterstitialClickType clickType);
    }

    private static OnCompletionListener listener;
    private static boolean loaded;

    public static void setListener(OnCompletionListener completionListener) {
        listener = completionListener;
    }

    public static void loadAd(Context context, String apiKey, int spotId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = spotId > 0 && apiKey != null && !apiKey.isEmpty();
            listener.onCompletion(loaded ? NendAdInterstitialStatusCode.SUCCESS : NendAdInterstitialStatusCode.FAILED_AD_REQUEST);
        });
    }

    public static NendAdInterstitialShowResult showAd(Activity activity, OnClickListener clickListener) {
        NendAdInterstitialShowResult result = loaded ? NendAdInterstitialShowResult.AD_SHOW_SUCCESS : NendAdInterstitialShowResult.AD_LOAD_INCOMPLETE;
        Log.d("NendAdInterstitial", "showAd: " + result);
        if (loaded) {
            clickListener.onClick(NendAdInterstitialClickType.CLOSE);
        }
        return result;
    }
}
