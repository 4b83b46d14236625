// Stand-in for the Facebook SDK's initialisation (a sign-in and analytics service, not rebuilt).
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
