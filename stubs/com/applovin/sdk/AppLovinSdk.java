// Stand-in for the AppLovin SDK (an ad service, not rebuilt): reads the SDK key from the
// manifest's meta-data applovin.sdk.key, as the SDK does.
package com.applovin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppLovinSdk {
    static String sdkKey;

    public static void initializeSdk(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            sdkKey = metaData == null ? null : metaData.getString("applovin.sdk.key");
        } catch (PackageManager.NameNotFoundException e) {
            sdkKey = null;
        }
    }

    public static boolean hasSdkKey() {
        return sdkKey != null && !sdkKey.isEmpty();
    }
}
