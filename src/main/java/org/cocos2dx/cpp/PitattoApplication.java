/*
 * Multidex Application that, on creation, starts the gamepad shell, the Facebook SDK with app
 * event logging and the AppLovin SDK, then initializes SharePrefs with this application.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.kuaiyouxi.gamepad.sdk.shell.ShellGlobal;

public class PitattoApplication extends MultiDexApplication {
    public void onCreate(){
        super.onCreate();
        ShellGlobal.gameOnCreate( this );

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AppLovinSdk.initializeSdk(this);

        SharePrefs.getInstance().init(this);
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // The shell hook gets the base context only after the superclass has attached it.
        ShellGlobal.gameAttachBaseContext(base, this);
    }
}
