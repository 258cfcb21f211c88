/*
 * Static helpers that read and write string values in one private SharedPreferences file named by
 * PREFS; every call opens the file again through prefs.
 */
package com.ki.videostatus.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string values kept in the app's SharedPreferences, such as the "favimglist" JSON.
 */
public class LocalData {
    private static final String PREFS = "LocalData";

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk later, so an immediate
        // getString already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
