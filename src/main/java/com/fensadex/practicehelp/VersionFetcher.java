package com.fensadex.practicehelp;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Blocking GET of the version-check URL, run by SplashScereen off the main thread (written for the
 * build: the first commit uses this class but does not hold it). SplashScereen appends the raw
 * text of a Calendar to the URL (quotes, brackets, spaces, braces), so the characters that may not
 * stand in a query are percent-encoded before the request is made.
 */
public class VersionFetcher {

    private static final int TIMEOUT_MS = 10000;
    private static final String HEX = "0123456789ABCDEF";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Returns the response body, or "" when the request fails or the server answers with an
     * error status.
     */
    public static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(encodeQuery(url)).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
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
                return new String(body.toByteArray(), UTF8);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.d("VersionFetcher", "fetch failed: " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Percent-encodes, after the first '?', every character a query may not hold as is (RFC 3986:
     * letters, digits, "-._~", "!$&'()*+,;=", ":@/?" stay, as does a '%' that already starts an
     * escape). The part before the '?' is left unchanged.
     */
    static String encodeQuery(String url) {
        int q = url.indexOf('?');
        if (q < 0) {
            return url;
        }
        StringBuilder out = new StringBuilder(url.substring(0, q + 1));
        String query = url.substring(q + 1);
        for (int i = 0; i < query.length(); i++) {
            char c = query.charAt(i);
            if (isQueryChar(c) || (c == '%' && isEscape(query, i))) {
                out.append(c);
            } else {
                int end = i + 1;
                if (Character.isHighSurrogate(c) && end < query.length()) {
                    end++;
                }
                for (byte b : query.substring(i, end).getBytes(UTF8)) {
                    out.append('%').append(HEX.charAt((b >> 4) & 0xF)).append(HEX.charAt(b & 0xF));
                }
                i = end - 1;
            }
        }
        return out.toString();
    }

    private static boolean isQueryChar(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                || "-._~!$&'()*+,;=:@/?".indexOf(c) >= 0;
    }

    private static boolean isEscape(String s, int i) {
        return i + 2 < s.length() && HEX.indexOf(Character.toUpperCase(s.charAt(i + 1))) >= 0
                && HEX.indexOf(Character.toUpperCase(s.charAt(i + 2))) >= 0;
    }
}
