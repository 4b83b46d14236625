/*
 * WebViewClient for ad pages. Both URL override callbacks return false, so every navigation, ad
 * clicks included, loads inside the same WebView. Both error callbacks only log.
 */
package com.obdanex.cgatead;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ObdanexWebViewClient extends WebViewClient {
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return false;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
        return false;
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // Older error callback, used on API levels below 23.
    ObdanexLog.e("erroCode:" + errorCode + ":" + description + ":" + failingUrl);
  }
  // コールバック
  @RequiresApi(Build.VERSION_CODES.M)
  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    // The API 23 callback also fires for subresources, so failures of single images or scripts in
    // the ad are logged too.
    ObdanexLog.e(error.getDescription().toString());
  }
}
