/*
 * Writes log lines under the tag ObdanexAd. debugMode is static and public, so one setOutputLog
 * call turns on d output for every caller in the process until something assigns false to it.
 */
package com.obdanex.cgatead;

import android.util.Log;

/**
 * 広告のログ出力<br>
 * d はデバッグモードの時だけ出力し、e は常に出力します。
 */
public class ObdanexLog {
    static final String TAG = "ObdanexAd";
    public static boolean debugMode = false;

    /**
     * デバッグモードにする
     */
    public static void setOutputLog() {
        debugMode = true;
    }

    public static void d(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
