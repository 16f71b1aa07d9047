/*
 * Thin static wrappers over Android SharedPreferences. Each call opens the named preferences file
 * in private mode, then reads a typed value or writes one through an editor. Nothing is cached;
 * every read and write looks the file up again by name.
 */
package com.renverix.unlimitedvpn.ui.moreapp;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    /**
     * MODE_PRIVATE keeps each file readable only by this app's user ID.
     */
    public static final int MODE = Context.MODE_PRIVATE;

    public static void ClearSession(Context context, String SHARED_PREF_NAME) {
        SharedPreferences.Editor editor = getEditor(context, SHARED_PREF_NAME);
        editor.clear();
        // commit() writes synchronously on the calling thread; its success flag is ignored here
        // and in every setter.
        editor.commit();
    }

    public static SharedPreferences.Editor getEditor(Context context, String SHARED_PREF_NAME) {

        SharedPreferences pref = getPreferences(context, SHARED_PREF_NAME);
        return pref.edit();
    }

    public static SharedPreferences getPreferences(Context context, String SHARED_PREF_NAME) {
        return context.getSharedPreferences(SHARED_PREF_NAME, MODE);
    }

    public static String getString(Context context, String SHARED_PREF_NAME, String key) {
        // Missing keys give defaults: null for strings, 0 for integers, and false for booleans.
        return getPreferences(context, SHARED_PREF_NAME).getString(key, null);
    }

    public static int getInteger(Context context, String SHARED_PREF_NAME, String key) {
        return getPreferences(context, SHARED_PREF_NAME).getInt(key, 0);
    }

    public static boolean getBoolean(Context context, String SHARED_PREF_NAME, String key) {

        return getPreferences(context, SHARED_PREF_NAME).getBoolean(key, false);
    }

    public static float getFloat(Context context, String SHARED_PREF_NAME, String key) {

        // -1 is the default, so an unstored float can be told apart from a stored 0.
        return getPreferences(context, SHARED_PREF_NAME).getFloat(key, -1);
    }

    public static void setString(Context context, String SHARED_PREF_NAME, String key, String value) {
        getEditor(context, SHARED_PREF_NAME).putString(key, value).commit();
    }

    public static void setInteger(Context context, String SHARED_PREF_NAME, String key, int value) {
        getEditor(context, SHARED_PREF_NAME).putInt(key, value).commit();
    }

    public static void setBoolean(Context context, String SHARED_PREF_NAME, String key, boolean value) {
        getEditor(context, SHARED_PREF_NAME).putBoolean(key, value).commit();
    }

    public static void setFloat(Context context, String SHARED_PREF_NAME, String key, float value) {
        getEditor(context, SHARED_PREF_NAME).putFloat(key, value).commit();
    }
}
