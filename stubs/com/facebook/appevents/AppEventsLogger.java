// Stand-in for the Facebook SDK's app events (an analytics service, not rebuilt).
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}
