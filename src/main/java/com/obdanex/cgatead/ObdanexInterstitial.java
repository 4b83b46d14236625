/*
 * Static entry point for interstitials. loadAd builds one shared interstitial ad view, attaches a
 * listener that records the close button URL, and starts the request. showAd wraps that view and
 * the URL in an ObdanexDialog. Call loadAd before showAd; each loadAd replaces the shared view.
 */
package com.obdanex.cgatead;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Interstitial広告のViewや<br>
 * 各種データの管理をおこないます。<br>
 * 
 */
public class ObdanexInterstitial {
  static final String TAG = ObdanexInterstitial.class.getSimpleName();
  private static ObdanexAdView adView = null;
  /**
   * Close button image URL. ObdanexInterstitialListener writes it when a response carries
   * "close_btn".
   */
  static String closeBtn = null;

  public static void loadAd(final Context context, final String apiKey, final int adFormat) {
    adView = new ObdanexAdView(context, apiKey, null, adFormat, ObdanexAdView.ObdanexAdType.INTERSTITIAL);
    adView.setListener(new ObdanexInterstitialListener());
    adView.loadAd();
  }

  public static void showAd(Activity activity) {
    ObdanexDialog dialog = new ObdanexDialog();
    dialog.setAdView(adView);
    Bundle args = new Bundle();
    // closeBtn is null if no response has arrived yet or the last one had no "close_btn".
    args.putString("closeBtn", closeBtn);
    dialog.setArguments(args);
    dialog.show(activity.getFragmentManager(), ObdanexDialog.TAG);
  }
}
