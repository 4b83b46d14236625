/*
 * Interstitial listener that copies the "close_btn" value of the loaded data into
 * ObdanexInterstitial.closeBtn; its other callbacks do nothing.
 */
package com.obdanex.cgatead;

import org.json.JSONException;
import org.json.JSONObject;

final class ObdanexInterstitialListener implements ObdanexAdListener {

    @Override
    public void onLoadData(JSONObject _jsonObj) {
        try {
            // Without the key, the value from an earlier response is kept.
            if (_jsonObj.has("close_btn")) {
                ObdanexInterstitial.closeBtn = _jsonObj.getString("close_btn");
            }
        } catch (JSONException e) {
            ObdanexLog.e("json parse error:" + e);
        }

    }

    // 使わないので空の中身となる
    @Override
    public void onReceiveAd(ObdanexAdView obdanexAdView) {
    }

    @Override
    public void onFailedToReceiveAd(ObdanexAdView obdanexAdView) {
    }

    @Override
    public void onClick(ObdanexAdView obdanexAdView) {
    }

    @Override
    public void onDismissScreen(ObdanexAdView obdanexAdView) {
    }

}
