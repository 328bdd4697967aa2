package com.dallero.sdk.init;

import android.content.Context;
import android.os.AsyncTask;

import com.dallero.sdk.net.ConnectivityCallback;
import com.dallero.sdk.net.ConnectivityChecker;
import com.dallero.sdk.net.HttpHelper;
import com.dallero.sdk.storage.AdStorage;

import java.io.InputStream;

/**
 * Checks the connectivity, then downloads content in the background and stores it.
 */
public class AdLoader {
    /**
     * Check if there is any connection, then download
     *
     * @param url address of the content to download
     */
    public static void checkThenLoad(final Context context, final String url) {
        // Only state 5001 starts a download; every other state is ignored.
        ConnectivityChecker.checkConnectivity(context, new ConnectivityCallback() {
            @Override
            public void onConnectivityResult(int state) {
                if (state == 5001) {
                    //download in background
                    downloadInBackground(context, url);
                }
            }
        });
    }
    /**
     * Download the content and store it
     *
     * @param url address of the content to download
     */
    private static void downloadInBackground(final Context context, final String url) {
        // The network and storage work runs off the main thread; a null stream from fetchStream
        // means nothing is saved.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                InputStream inputStream = HttpHelper.fetchStream(context, url);
                if (inputStream != null) {
                    AdStorage.saveStream(context, inputStream);
                }
                return null;
            }
        }.execute();
    }
}
