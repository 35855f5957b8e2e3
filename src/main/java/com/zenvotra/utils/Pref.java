/*
 * Static helpers over the default SharedPreferences, so any screen with a Context reads or writes
 * a setting by key alone; nothing is cached, and each call fetches the preferences again.
 */
package com.zenvotra.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default SharedPreferences. An unset string reads as "" and an
 * unset number as 0.
 */
public class Pref {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply queues the disk write and returns at once, and a read made right after it already
        // sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }
}
