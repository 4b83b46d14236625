/*
 * Callbacks that an ObdanexAdView's owner implements to hear of loaded JSON data, received or
 * failed ads, clicks and a dismissed screen.
 */
package com.obdanex.cgatead;

import org.json.JSONObject;

/**
 * ObdanexAdView のイベントリスナー
 */
public interface ObdanexAdListener {
    void onLoadData(JSONObject jsonObj);

    void onReceiveAd(ObdanexAdView obdanexAdView);

    void onFailedToReceiveAd(ObdanexAdView obdanexAdView);

    void onClick(ObdanexAdView obdanexAdView);

    void onDismissScreen(ObdanexAdView obdanexAdView);
}
