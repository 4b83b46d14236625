/*
 * A singleton created eagerly. Its prefs stays null until init binds the default shared
 * preferences of the given context.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the app's default shared preferences, bound once by PitattoApplication.
 */
public class SharePrefs {
    private static SharePrefs instance = new SharePrefs();
    private SharedPreferences prefs;

    public static SharePrefs getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
