package com.obdanex.cgatead;

import android.app.Activity;
import android.content.Context;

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
  }

  public static void showAd(Activity activity) {
  }
}
