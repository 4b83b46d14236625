/*
 * WebView set up for ad HTML. It enables JavaScript and hides scrollbars and zoom controls. It
 * honors the viewport meta tag and keeps navigation inside itself through ObdanexWebViewClient. It
 * also renders in software, allows mixed content in compatibility mode, and ties remote debugging
 * to ObdanexLog.debugMode. Its touch listener passes taps through but consumes drag moves.
 */
package com.obdanex.cgatead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * obdaNexAdViewで表示するWebView
 * WebViewの初期化を行う
 */
public class ObdanexWebView extends WebView implements ObdanexConstants {

  public ObdanexWebView(Context context) {
    super(context);
    init();

    // On ACTION_UP it calls performClick for accessibility and returns false, so the WebView still
    // gets the tap. ACTION_MOVE returns true, so drags are consumed and the ad does not scroll.
    setOnTouchListener(new OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          v.performClick();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
          return true;
        }
        return false;
      }
    });
  }

  /**
   * WebViewのセットアップ
   */
  @SuppressLint("SetJavaScriptEnabled")
  public void init() {
    // Overlay-style scrollbars take no layout space; both are then disabled anyway.
    setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    setHorizontalScrollBarEnabled(false);
    setVerticalScrollBarEnabled(false);

    final WebSettings webSettings =getSettings();
    // 複数ウィンドウをサポートしない
    webSettings.setSupportMultipleWindows(false);
    // JavaScriptを有効にする
    webSettings.setJavaScriptEnabled(true);
    // ズームコントロールを無効にする
    webSettings.setBuiltInZoomControls(false);
    // 概要モードでの読み込みを行わない
    webSettings.setLoadWithOverviewMode(false);
    // viewportメタタグを有効にする
    webSettings.setUseWideViewPort(true);
    // 初期エンコーディング設定
    webSettings.setDefaultTextEncodingName(ENCODING);
    // カスタムWebViewClientのセット
    setWebViewClient(new ObdanexWebViewClient());

    if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {// ソフトウェアレイヤーを使用する
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 混在コンテンツは互換モードで許可
        // Lets an HTTPS page load some HTTP content, which ad tags from other hosts may need.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    // デバックモード
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // The call is static, so debugging for every WebView in the process follows
        // ObdanexLog.debugMode.
        WebView.setWebContentsDebuggingEnabled(ObdanexLog.debugMode);
    }

  }
}
