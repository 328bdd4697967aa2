/*
 * Keeps SDK settings in one private SharedPreferences file behind static getters and setters that
 * any caller with a Context can use. Every accessor first runs initPrefs, which reloads the shared
 * static prefs field, and then either reads a key with a fallback default or writes it with
 * apply(). A default is returned only while a key has never been written, so a stored value always
 * wins. Some keys, such as the margins and the font, have only a setter in this class.
 */
package com.dallero.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConfigPrefs {

    /**
     * Name of the preferences file; every key below lives in this one file, apart from the files
     * that DataPrefs and TempPrefs use.
     */
    private static final String PREF_CONFIG_DATA = "config_stored_prefs";

    /**
     * Each key string equals its constant's name. Changing a string, rather than the constant,
     * would leave values already stored under the old key unreachable.
     */
    private static final String KEY_SDK_BASE_URL = "KEY_SDK_BASE_URL";
    private static final String KEY_CACHE_TIME = "KEY_CACHE_TIME";
    private static final String KEY_DUPLICATE_CHECK = "KEY_DUPLICATE_CHECK";
    private static final String KEY_SDK_FONT = "KEY_SDK_FONT";
    private static final String KEY_REQUEST_DATE = "KEY_REQUEST_DATE";
    private static final String KEY_REQUEST_TIME = "KEY_REQUEST_TIME";
    private static final String KEY_TRACK_TIME = "KEY_TRACK_TIME";
    private static final String KEY_END_PIC_STROKE = "KEY_END_PIC_STROKE";
    private static final String KEY_END_PIC_PADDING = "KEY_END_PIC_PADDING";

    private static final String KEY_MARGIN_5 = "KEY_MARGIN_5";
    private static final String KEY_MARGIN_4 = "KEY_MARGIN_4";
    private static final String KEY_VIDEO_PLAYER_BACKGROUND = "KEY_VIDEO_PLAYER_BACKGROUND";
    private static final String KEY_LOADING_VIEW_BACKGROUND = "KEY_LOADING_VIEW_BACKGROUND";
    private static final String KEY_END_PIC_BACKGROUND = "KEY_END_PIC_BACKGROUND";
    private static final String KEY_REMAINING_TIME = "KEY_REMAINING_TIME";
    private static final String KEY_IMAGE_STROKE = "KEY_IMAGE_STROKE";
    private static final String KEY_PROGRESS_BACKGROUND = "KEY_PROGRESS_BACKGROUND";
    private static final String KEY_PROGRESS_INDICATOR = "KEY_PROGRESS_INDICATOR";
    private static final String KEY_COLOR_PRIMARY = "KEY_COLOR_PRIMARY";
    private static final String KEY_WAITING_TEXT_COLOR = "KEY_WAITING_TEXT_COLOR";
    private static final String KEY_ICON_SIZE = "KEY_ICON_SIZE";
    private static final String KEY_PROGRESS_SIZE = "KEY_PROGRESS_SIZE";
    private static final String KEY_ICON_SIZE_LARGE = "KEY_ICON_SIZE_LARGE";
    private static final String KEY_PROGRESS_SIZE_LARGE = "KEY_PROGRESS_SIZE_LARGE";
    private static final String KEY_PROGRESS_HEIGHT = "KEY_PROGRESS_HEIGHT";
    private static final String KEY_LOADING_TEXT = "KEY_LOADING_TEXT";
    private static final String KEY_END_PIC_LABEL = "KEY_END_PIC_LABEL";
    /**
     * CreativeDownloader.handleCreative reads this as the cap on how many creative downloads one
     * downloader instance starts.
     */
    private static final String KEY_DOWNLOAD_COUNT = "KEY_DOWNLOAD_COUNT";
    private static final String KEY_INTERVAL_PROCESS = "KEY_INTERVAL_PROCESS";
    private static final String KEY_LOADING_WEB_URL = "KEY_LOADING_WEB_URL";
    private static final String KEY_PROCESS_CHECKER = "KEY_PROCESS_CHECKER";


    /**
     * Replaced on every accessor call by initPrefs, so no method may use it before calling
     * initPrefs; Android hands back the same instance for the same file name within a process.
     */
    private static SharedPreferences prefs;

    /**
     * Each getter pairs with the setter of the same key. The default argument is returned only
     * when the key is absent, not when a stored value is empty or zero.
     */
    public static int getCacheTime(Context context) {
        initPrefs(context);
        return prefs.getInt(KEY_CACHE_TIME, 15);
    }

    public static void setCacheTime(Context context, int minute) {
        initPrefs(context);
        // apply() updates the in-memory values at once and writes the file in the background. A
        // following getter therefore already sees the new value, but no write error is reported to
        // the caller.
        prefs.edit().putInt(KEY_CACHE_TIME, minute).apply();
    }

    public static void setSdkFont(Context context, String sdkFontName) {
        initPrefs(context);
        prefs.edit().putString(KEY_SDK_FONT, sdkFontName).apply();
    }

    public static void setDuplicateCheck(Context context, boolean value) {
        initPrefs(context);
        prefs.edit().putBoolean(KEY_DUPLICATE_CHECK, value).apply();
    }

    public static int getTrackTime(Context context) {
        initPrefs(context);
        return prefs.getInt(KEY_TRACK_TIME, 10);
    }

    public static void setTrackTime(Context context, int trackTime) {
        initPrefs(context);
        prefs.edit().putInt(KEY_TRACK_TIME, trackTime).apply();
    }

    public static void setEndPicBackground(Context context, String endPicBackground) {
        initPrefs(context);
        prefs.edit().putString(KEY_END_PIC_BACKGROUND, endPicBackground).apply();
    }

    public static String getVideoPlayerBackground(Context context) {
        initPrefs(context);
        // String values are stored and returned unchanged with no format check, so a malformed
        // string set here comes back as is.
        return prefs.getString(KEY_VIDEO_PLAYER_BACKGROUND, "#000000");
    }

    public static void setMargin5(Context context, int margin5) {
        initPrefs(context);
        prefs.edit().putInt(KEY_MARGIN_5, margin5).apply();
    }

    public static void setVideoPlayerBackground(Context context, String videoPlayerBackground) {
        initPrefs(context);
        prefs.edit().putString(KEY_VIDEO_PLAYER_BACKGROUND, videoPlayerBackground).apply();
    }

    public static String getLoadingViewBackground(Context context) {
        initPrefs(context);
        return prefs.getString(KEY_LOADING_VIEW_BACKGROUND, "#000000");
    }

    public static void setMargin4(Context context, int margin4) {
        initPrefs(context);
        prefs.edit().putInt(KEY_MARGIN_4, margin4).apply();
    }

    public static void setLoadingViewBackground(Context context, String loadingViewBackground) {
        initPrefs(context);
        prefs.edit().putString(KEY_LOADING_VIEW_BACKGROUND, loadingViewBackground).apply();
    }

    public static String getRemainingTime(Context context) {
        initPrefs(context);
        return prefs.getString(KEY_REMAINING_TIME, "#eeeeee");
    }

    public static void setIconSize(Context context, int iconSize) {
        initPrefs(context);
        prefs.edit().putInt(KEY_ICON_SIZE, iconSize).apply();
    }

    public static void setImageStroke(Context context, String imageStroke) {
        initPrefs(context);
        prefs.edit().putString(KEY_IMAGE_STROKE, imageStroke).apply();
    }

    public static String getProgressBackground(Context context) {
        initPrefs(context);
        return prefs.getString(KEY_PROGRESS_BACKGROUND, "#cccccc");
    }

    public static void setIconSizeLarge(Context context, int iconSizeLarge) {
        initPrefs(context);
        prefs.edit().putInt(KEY_ICON_SIZE_LARGE, iconSizeLarge).apply();
    }

    public static void setRemainingTime(Context context, String remainingTime) {
        initPrefs(context);
        prefs.edit().putString(KEY_REMAINING_TIME, remainingTime).apply();
    }

    public static String getProgressIndicator(Context context) {
        initPrefs(context);
        return prefs.getString(KEY_PROGRESS_INDICATOR, "#1D4477");
    }

    public static void setEndPicStroke(Context context, int endPicStroke) {
        initPrefs(context);
        prefs.edit().putInt(KEY_END_PIC_STROKE, endPicStroke).apply();
    }

    public static void setProgressBackground(Context context, String progressBackground) {
        initPrefs(context);
        prefs.edit().putString(KEY_PROGRESS_BACKGROUND, progressBackground).apply();
    }

    public static String getWaitingTextColor(Context context) {
        initPrefs(context);
        return prefs.getString(KEY_WAITING_TEXT_COLOR, "#c5c8cb");
    }

    public static void setEndPicPadding(Context context, int endPicPadding) {
        initPrefs(context);
        prefs.edit().putInt(KEY_END_PIC_PADDING, endPicPadding).apply();
    }

    public static void setProgressIndicator(Context context, String progressIndicator) {
        initPrefs(context);
        prefs.edit().putString(KEY_PROGRESS_INDICATOR, progressIndicator).apply();
    }

    public static int getIconSize(Context context) {
        initPrefs(context);
        // Int sizes come back as stored with no range check, so 0 or a negative value set earlier
        // is returned too.
        return prefs.getInt(KEY_ICON_SIZE, 30);
    }

    public static void setColorPrimary(Context context, String colorPrimary) {
        initPrefs(context);
        prefs.edit().putString(KEY_COLOR_PRIMARY, colorPrimary).apply();
    }

    public static void setProgressSize(Context context, int progressSize) {
        initPrefs(context);
        prefs.edit().putInt(KEY_PROGRESS_SIZE, progressSize).apply();
    }

    public static int getIconSizeLarge(Context context) {
        initPrefs(context);
        return prefs.getInt(KEY_ICON_SIZE_LARGE, 56);
    }

    public static void setWaitingTextColor(Context context, String waitingTextColor) {
        initPrefs(context);
        prefs.edit().putString(KEY_WAITING_TEXT_COLOR, waitingTextColor).apply();
    }

    public static void setProgressSizeLarge(Context context, int progressSizeLarge) {
        initPrefs(context);
        prefs.edit().putInt(KEY_PROGRESS_SIZE_LARGE, progressSizeLarge).apply();
    }

    public static int getProgressSize(Context context) {
        initPrefs(context);
        return prefs.getInt(KEY_PROGRESS_SIZE, 30);
    }

    public static void setLoadingText(Context context, String loadingText) {
        initPrefs(context);
        prefs.edit().putString(KEY_LOADING_TEXT, loadingText).apply();
    }


    public static void setProgressHeight(Context context, int progressHeight) {
        initPrefs(context);
        prefs.edit().putInt(KEY_PROGRESS_HEIGHT, progressHeight).apply();
    }

    public static int getProgressSizeLarge(Context context) {
        initPrefs(context);
        return prefs.getInt(KEY_PROGRESS_SIZE_LARGE, 50);
    }

    public static void setEndPicLabel(Context context, String endPicLabel) {
        initPrefs(context);
        prefs.edit().putString(KEY_END_PIC_LABEL, endPicLabel).apply();
    }

    /**
     * Takes effect on the next handleCreative call, because the limit is read from the file on
     * each call rather than held by the downloader.
     */
    public static void setDownloadCount(Context context, int downloadCount) {
        initPrefs(context);
        prefs.edit().putInt(KEY_DOWNLOAD_COUNT, downloadCount).apply();
    }

    public static String getSdkBaseUrl(Context context) {
        initPrefs(context);
        // A stored base URL replaces the default entirely; nothing here adds or checks a trailing
        // slash.
        return prefs.getString(KEY_SDK_BASE_URL, "http://api.adsdk.example/");
    }

    public static void setIntervalProcess(Context context, int intervalProcess) {
        initPrefs(context);
        prefs.edit().putInt(KEY_INTERVAL_PROCESS, intervalProcess).apply();
    }

    public static void setSdkBaseUrl(Context context, String sdkBaseUrl) {
        initPrefs(context);
        prefs.edit().putString(KEY_SDK_BASE_URL, sdkBaseUrl).apply();
    }

    public static String getRequestTime(Context context) {
        initPrefs(context);
        // Request time and date are kept as strings, and "0" is returned while none was stored,
        // not an empty string.
        return prefs.getString(KEY_REQUEST_TIME, "0");
    }

    /**
     * Overwrites the previous value; no earlier request times are kept.
     */
    public static void setRequestTime(Context context, String requestTime) {
        initPrefs(context);
        prefs.edit().putString(KEY_REQUEST_TIME, requestTime).apply();
    }

    public static String getRequestDate(Context context) {
        initPrefs(context);
        return prefs.getString(KEY_REQUEST_DATE, "0");
    }

    public static void setRequestDate(Context context, String requestDate) {
        initPrefs(context);
        prefs.edit().putString(KEY_REQUEST_DATE, requestDate).apply();
    }

    public static String getLoadingWebUrl(Context context) {
        initPrefs(context);
        return prefs.getString(KEY_LOADING_WEB_URL, "http://content.example/resources/intro2.html");
    }

    public static void setLoadingWebUrl(Context context, String loadingWebUrl) {
        initPrefs(context);
        prefs.edit().putString(KEY_LOADING_WEB_URL, loadingWebUrl).apply();
    }

    public static int getDownloadCount(Context context) {
        initPrefs(context);
        // With the default of 2, a CreativeDownloader starts at most two creative downloads, and
        // the third creative whose file is missing is skipped. A stored 0 or negative value starts
        // none.
        return prefs.getInt(KEY_DOWNLOAD_COUNT, 2);
    }

    public static void setProcessChecker(Context context, String processChecker) {
        // Any string is stored, and getProcessChecker returns it unchanged, so a value in a format
        // other than the default's is not detected.
        initPrefs(context);
        prefs.edit().putString(KEY_PROCESS_CHECKER, processChecker).apply();
    }

    public static String getProcessChecker(Context context) {
        initPrefs(context);
        // With no stored value the current time is returned, formatted day first with a 24-hour
        // clock.
        String currentDateAndTime = new SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(new Date());
        // Because the default is built on each call, reads made while the key is unset return
        // different times. The pattern pads the day to two digits but not the month, and it uses
        // the default locale and time zone.
        return prefs.getString(KEY_PROCESS_CHECKER, currentDateAndTime);
    }

    public static int getIntervalProcess(Context context) {
        initPrefs(context);
        // As with every int getter here, a value of another type stored under this key would make
        // getInt throw ClassCastException instead of returning the default.
        return prefs.getInt(KEY_INTERVAL_PROCESS, 90);
    }

    private static void initPrefs(Context context) {
        // MODE_PRIVATE limits the file to the calling app. The Context passed to the most recent
        // accessor call is the one used to look the file up.
        prefs = context.getSharedPreferences(PREF_CONFIG_DATA, Context.MODE_PRIVATE);
    }
}
