/*
 * Starts SDK initialization: after a connectivity check, it posts the app token, package name and
 * SDK version to api/v1/initialize on a background AsyncTask, then hands the reply to
 * ConfigParser. The request runs on the task, so initialize returns before any network call
 * completes.
 */
package com.dallero.sdk.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dallero.sdk.common.Logger;
import com.dallero.sdk.core.init.api.ApiUrls;
import com.dallero.sdk.net.ConnectivityCallback;
import com.dallero.sdk.net.ConnectivityChecker;
import com.dallero.sdk.net.HttpHelper;
import com.dallero.sdk.storage.ErrorHandler;

import org.json.JSONObject;

public class SdkInitializer {

    public static void initialize(final Context context, final String token) {
        ConnectivityChecker.checkConnectivity(context, new ConnectivityCallback() {
            @Override
            public void onConnectivityResult(int status) {
                // only status 5001 continues the initialization
                if (status == 5001)
                    initializeAsync(context, token);
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private static void initializeAsync(final Context context, final String token) {
        // The anonymous task holds the context until it finishes; the lint warning about that is
        // suppressed above.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                // doInBackground runs off the main thread, so the network post happens here. Its
                // result reaches onPostExecute on the main thread, where a null result is logged
                // and nothing is applied.
                JSONObject body = buildInitJson(context, token);
                String url = ApiUrls.buildUrl(context, "api/v1/initialize");

                return HttpHelper.postRequest(context, body, url);
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);

                if (response == null) {
                    Logger.log("error on initialize", Log.WARN);
                } else {
                    // Strips a leading "null" before parsing, the same cleanup PublicResponse
                    // applies.
                    String cleanResponse = response.replaceFirst("^null", "");
                    ConfigParser.applyConfig(context, cleanResponse);
                }
            }
        }.execute();
    }

    private static JSONObject buildInitJson(Context context, String appToken) {
        String packageName = context.getPackageName();

        // As in RequestJsonBuilder, an exception while putting fields goes to ErrorHandler, and
        // the partly filled object is still returned.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", appToken);
            jsonObject.put("packageName", packageName);
            jsonObject.put("sdkVersion", "2.1.3");
        } catch (Exception e) {
            ErrorHandler.handle(context, e);
        }

        return jsonObject;
    }

}
