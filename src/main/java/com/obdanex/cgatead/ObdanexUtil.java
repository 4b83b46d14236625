/*
 * Converts between dp and pixels using the system display density, and gives the debug background
 * color.
 */
package com.obdanex.cgatead;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

/**
 * Ad関連のユーティリティクラスです。<br>
 */
public class ObdanexUtil {

    public static float dpToPx(int dp) {
        float px = 0;
        float density = Resources.getSystem().getDisplayMetrics().densityDpi;
        // 1dpあたりのpx
        float dpp = density / DisplayMetrics.DENSITY_DEFAULT;
        // 実際に表示するサイズ
        px = dp * dpp;
        return px;
    }

    public static float pxToDp(int px) {
        float dp = 0;
        float density = Resources.getSystem().getDisplayMetrics().densityDpi;
        // 1dpあたりのpx
        float dpp = density / DisplayMetrics.DENSITY_DEFAULT;
        // 実際に表示するサイズ
        dp = px / dpp;
        return dp;
    }

    public static int color() {
        // Red in debug mode shows the ad's bounds; otherwise transparent.
        return ObdanexLog.debugMode ? Color.RED : Color.TRANSPARENT;
    }

}
