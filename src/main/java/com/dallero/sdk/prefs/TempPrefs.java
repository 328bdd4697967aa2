/*
 * Measures elapsed times between marked moments and collects them in one growing string. markStart
 * or markStartRaw writes the current time of day to START_TIME. recordElapsed or recordElapsedRaw
 * then writes END_TIME, parses both times, and appends "tag:milliseconds,  " to KEY_DIFF, which
 * clearDiff resets. The Raw and plain methods read and write the same two keys, so either pair can
 * be used.
 */
package com.dallero.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TempPrefs {

    private static final String PREF_APP_TEMP = "temp_store_pref";
    private static final String START_TIME = "START_TIME";
    private static final String END_TIME = "END_TIME";
    private static final String KEY_DIFF = "KEY_DIFF";
    private static SharedPreferences prefs;

    public static String getStartTime(Context context) {
        initPrefs(context);
        return prefs.getString(START_TIME, "");
    }

    public static void setStartTime(Context context, String startTime) {
        initPrefs(context);
        prefs.edit().putString(START_TIME, startTime).apply();
    }

    public static String getEndTime(Context context) {
        initPrefs(context);
        return prefs.getString(END_TIME, "");
    }

    public static void setEndTime(Context context, String endTime) {
        initPrefs(context);
        prefs.edit().putString(END_TIME, endTime).apply();
    }

    public static String getDiff(Context context) {
        initPrefs(context);
        return prefs.getString(KEY_DIFF, "");
    }

    public static void setStartTimeRaw(Context context, String startTimeRaw) {
        initPrefs(context);
        prefs.edit().putString(START_TIME, startTimeRaw).apply();
    }

    public static void markStart(Context context) {
        // The format has a 24-hour clock but no date, so a span across midnight gives a negative
        // difference.
        setStartTime(context, new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()));
    }

    public static void setDiff(Context context, String diff) {
        initPrefs(context);
        prefs.edit().putString(KEY_DIFF, diff).apply();
    }

    public static void clearDiff(Context context) {
        initPrefs(context);
        // Stores an empty string rather than removing the key, which getDiff returns the same way
        // as a missing key.
        prefs.edit().putString(KEY_DIFF, "").apply();
    }

    public static void recordElapsed(Context context, String tag) {
        setEndTime(context, new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()));
        // The end time must be stored before appendElapsed runs, because it reads both times back
        // from the preferences rather than taking them as arguments.
        appendElapsed(context, tag);
    }

    public static String getStartTimeRaw(Context context) {
        initPrefs(context);
        return prefs.getString(START_TIME, "");
    }

    public static void setEndTimeRaw(Context context, String endTimeRaw) {
        initPrefs(context);
        prefs.edit().putString(END_TIME, endTimeRaw).apply();
    }

    public static String getEndTimeRaw(Context context) {
        initPrefs(context);
        return prefs.getString(END_TIME, "");
    }

    public static void recordElapsedRaw(Context context, String tag) {
        setEndTimeRaw(context, new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()));
        appendElapsedRaw(context, tag);
    }

    public static void markStartRaw(Context context) {
        setStartTimeRaw(context, new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()));
    }

    private static void appendElapsed(Context context, String entryTag) {
        try {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");
            // Both strings are parsed onto the same base day in the default time zone, so
            // subtracting gives only the time-of-day difference: start 10:00:00.000 and end
            // 10:00:01.250 give 1250.
            Date endTime = timeFormat.parse(TempPrefs.getEndTime(context));
            Date startTime = timeFormat.parse(TempPrefs.getStartTime(context));
            long elapsedMillis = endTime.getTime() - startTime.getTime();
            // Appends to the existing diff, so repeated calls build "a:1250,  b:40,  " until
            // clearDiff empties it.
            setDiff(context, getDiff(context).concat(entryTag + ":" + elapsedMillis + ",  "));
        } catch (ParseException e) {
            // An unset or malformed time, such as the empty default, ends up here: the stack trace
            // is printed and nothing is appended.
            e.printStackTrace();
        }
    }

    private static void initPrefs(Context context) {
        prefs = context.getSharedPreferences(PREF_APP_TEMP, Context.MODE_PRIVATE);
    }
    /**
     * Behaves the same as appendElapsed, since getEndTimeRaw and getStartTimeRaw read the same
     * keys as getEndTime and getStartTime.
     */
    private static void appendElapsedRaw(Context context, String entryTag) {
        try {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");
            Date endTime = timeFormat.parse(TempPrefs.getEndTimeRaw(context));
            Date startTime = timeFormat.parse(TempPrefs.getStartTimeRaw(context));
            long elapsedMillis = endTime.getTime() - startTime.getTime();
            setDiff(context, getDiff(context).concat(entryTag + ":" + elapsedMillis + ",  "));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
