/*
 * String constants named as SharedPreferences keys, each value equal to its own name.
 */
package com.renverix.unlimitedvpn.data.database;

/**
 * Renaming a value here would leave data saved under the old key unread.
 */
public final class DialogKt {
    public static final String SHARED_PREF_CONFIRM_RATE = "SHARED_PREF_CONFIRM_RATE";
    public static final String SHARED_PREF_FIRST_RUN = "SHARED_PREF_FIRST_RUN";
    public static final String SHARED_PREF_IP = "SHARED_PREF_IP";
    public static final String SHARED_PREF_MANAGER = "SHARED_PREF_MANAGER";
    public static final String SHARED_PREF_RUN_COUNT = "SHARED_PREF_RUN_COUNT";
    public static final String SHARED_PREF_SUBSCRIPTION = "SHARED_PREF_SUBSCRIPTION";
    public static final String SHARED_PREF_SUBSCRIPTION_T = "SHARED_PREF_SUBSCRIPTION_T";
    public static final String SHARED_PREF_THEME = "SHARED_PREF_THEME";
}
