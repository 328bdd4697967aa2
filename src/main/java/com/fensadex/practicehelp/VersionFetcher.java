package com.fensadex.practicehelp;

import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Blocking GET of the version-check URL, run by SplashScereen off the main thread. SplashScereen
 * appends the raw text of a Calendar to the URL (quotes, brackets, spaces, braces), so the characters that may not
 * stand in a URL are percent-encoded before the request is made; its ":/?&=" and escapes stay.
 */
public class VersionFetcher {

    private static final int TIMEOUT_MS = 10000;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Returns the response body, or "" when the request fails or the server answers with an
     * error status.
     */
    public String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            // Everything except letters, digits, "_-!.~'()*" and the listed characters is
            // percent-encoded, e.g. a space becomes %20 and "{" becomes %7B. "%" is kept so
            // escapes already present are not encoded twice.
            connection = (HttpURLConnection) new URL(Uri.encode(url, ":/?&=%")).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            // Any status from 400 up counts as failure and gives "" without reading a body.
            if (connection.getResponseCode() >= 400) {
                return "";
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                // The body is decoded as UTF-8 whatever the response headers say.
                return new String(body.toByteArray(), UTF8);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.d("VersionFetcher", "fetch failed: " + e);
            return "";
        } finally {
            // Runs on every path, including the early returns and exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
