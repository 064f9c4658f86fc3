package com.ralrinix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the "salesMate" preference file, which holds the login, password, validated
 * flag and fmid. App.onCreate calls init before any screen starts.
 */
public final class SharedPreferenceUtil {

    private static final String PREFS_NAME = "salesMate";
    private static SharedPreferences prefs;

    private SharedPreferenceUtil() {
    }

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives the literal "" (SplashActivity compares it by reference).
     */
    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void putValue(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public static void putValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
