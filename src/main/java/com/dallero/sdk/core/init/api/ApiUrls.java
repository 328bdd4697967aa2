/*
 * Builds server URLs by appending a path to the ConfigPrefs base URL with no separator, so the
 * stored base needs its trailing slash.
 */
package com.dallero.sdk.core.init.api;

import android.content.Context;

import com.dallero.sdk.prefs.ConfigPrefs;

public class ApiUrls {

    public static String getAdUrl(Context context, int type) {
        String url;
        // Only type 3 selects checkValidity; every other type gets getad.
        if (type == 3) {
            url = ConfigPrefs.getSdkBaseUrl(context) + "api/checkValidity";
        } else {
            url = ConfigPrefs.getSdkBaseUrl(context) + "api/getad";
        }

        return url;
    }

    public static String buildUrl(Context context, String api) {

        return ConfigPrefs.getSdkBaseUrl(context) + api;
    }
}
