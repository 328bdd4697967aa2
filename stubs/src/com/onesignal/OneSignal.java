// Stand-in for the OneSignal 3 push SDK (com.onesignal.OneSignal), which can't be had. No network:
// tags are kept in the SharedPreferences file "onesignal_tags" of the context given to startInit
// (calls before init() have no store and do nothing).
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;

public class OneSignal {
    public static final String TAGS_PREFS = "onesignal_tags";
    private static Context appContext;

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Only keeps the context; OneSignal's init also registers the device for push.
         */
        public void init() {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void sendTag(String key, String value) {
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            editor.putString(key, value).apply();
        }
    }

    public static void deleteTag(String key) {
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            editor.remove(key).apply();
        }
    }

    public static void deleteTags(Collection<String> keys) {
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            for (String key : keys) {
                editor.remove(key);
            }
            editor.apply();
        }
    }

    private static SharedPreferences.Editor edit() {
        if (appContext == null) {
            return null;
        }
        return appContext.getSharedPreferences(TAGS_PREFS, Context.MODE_PRIVATE).edit();
    }
}
