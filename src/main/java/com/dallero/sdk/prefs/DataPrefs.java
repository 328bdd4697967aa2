/*
 * Keeps app-level values such as the device id, token, location strings and test-mode flag in
 * their own private SharedPreferences file. Its static accessors reload the static prefs field
 * through initPrefs before each read or write.
 */
package com.dallero.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class DataPrefs {

    /**
     * A different file from ConfigPrefs and TempPrefs, so keys here cannot collide with theirs
     * even if the strings match.
     */
    private static final String PREF_APP_DATA = "data_stored_prefs";
    private static final String KEY_LAT = "KEY_LAT";
    private static final String KEY_LON = "KEY_LON";
    /**
     * Unlike the other keys, this string is lower case. Keys are case sensitive, so it must stay
     * exactly as is for stored ids to be found.
     */
    private static final String KEY_DEVICE_ID = "key_device_id";
    private static final String KEY_PRIZE_REQUEST = "KEY_PRIZE_REQUEST";
    private static final String KEY_TEST_MODE = "KEY_TEST_MODE";
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_INITIALIZING = "KEY_INITIALIZING";
    private static SharedPreferences prefs;

    public static int getDeviceId(Context context) {
        initPrefs(context);
        // -1 marks an id that was never stored; a real id of -1 could not be told apart from it.
        return prefs.getInt(KEY_DEVICE_ID, -1);
    }

    public static void setDeviceId(Context context, int deviceId) {
        initPrefs(context);
        prefs.edit().putInt(KEY_DEVICE_ID, deviceId).apply();
    }

    public static void setToken(Context context, String token) {
        initPrefs(context);
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public static void setTestMode(Context context, boolean testMode) {
        initPrefs(context);
        prefs.edit().putBoolean(KEY_TEST_MODE, testMode).apply();
    }

    public static String getToken(Context context) {
        initPrefs(context);
        // An empty string, not null, is returned while no token is stored.
        return prefs.getString(KEY_TOKEN, "");
    }

    public static void setLon(Context context, String l) {
        initPrefs(context);
        prefs.edit().putString(KEY_LON, l).apply();
    }

    public static void setPrizeRequest(Context context, boolean isPrizeRequest) {
        initPrefs(context);
        prefs.edit().putBoolean(KEY_PRIZE_REQUEST, isPrizeRequest).apply();
    }

    public static void setLat(Context context, String l) {
        initPrefs(context);
        prefs.edit().putString(KEY_LAT, l).apply();
    }

    public static boolean isTestMode(Context context) {
        initPrefs(context);
        return prefs.getBoolean(KEY_TEST_MODE, false);
    }

    public static String getLon(Context context) {
        initPrefs(context);
        // Coordinates are kept as strings, and "-1" is returned for each one while unset, with no
        // parsing or range check.
        return prefs.getString(KEY_LON, "-1");
    }

    public static String getLat(Context context) {
        initPrefs(context);
        return prefs.getString(KEY_LAT, "-1");
    }

    public static boolean isInitializing(Context context) {
        initPrefs(context);
        return prefs.getBoolean(KEY_INITIALIZING, false);
    }

    private static void initPrefs(Context context) {
        prefs = context.getSharedPreferences(PREF_APP_DATA, Context.MODE_PRIVATE);
    }
}
