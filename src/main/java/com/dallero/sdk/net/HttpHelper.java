/*
 * Blocking HTTP helpers built on HttpURLConnection. fetchStream performs a GET and returns the
 * live response stream, and postRequest sends a JSONObject as a URL-encoded form and returns the
 * body as text. Non-200 responses and caught exceptions do not reach the caller: they are logged,
 * reported through SdkUtils and turned into null. readStream drains error bodies into the report
 * message, and buildQuery flattens the JSON into key=value pairs.
 */
package com.dallero.sdk.net;

import android.content.Context;

import com.dallero.sdk.common.Logger;
import com.dallero.sdk.data.SdkUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {


    /**
     * The caller owns the returned stream and must close it; the connection is not disconnected
     * here, so the stream stays readable. Any non-200 status or caught exception returns null.
     */
    public static InputStream fetchStream(Context context, String url) {
        InputStream is = null;

        try {


            URL requestUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setRequestMethod("GET");


            connection.connect();
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {

                is = connection.getInputStream();


            } else {
                is = connection.getErrorStream();
                // A second getResponseCode call returns the status already read. The message
                // collects code, reason, URL and the error body.
                String errorMessage = "Code:" + connection.getResponseCode() + ",message:" + connection.getResponseMessage() + ",url:" + url + ",error:";

                if (is != null) {

                    errorMessage += readStream(context, is);

                }

                // After reporting, is is set back to null, so callers see a failure instead of the
                // drained error stream.
                SdkUtils.reportMessage(context, errorMessage);
                Logger.logMessage(errorMessage, 5);
                is = null;


            }


        } catch (MalformedURLException ex) {
            ex.printStackTrace();

            Logger.log("<<<------ Exception on Ad : Error 12100 ------>>>", 5);


            SdkUtils.report(context, ex);
        } catch (ProtocolException ex) {
            ex.printStackTrace();

            Logger.log("<<<------ Exception on Ad : Error 14100 ------>>>", 5);

            SdkUtils.report(context, ex);

        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.log("<<<------ Exception on Ad : Error 13100 ------>>>", 5);

            SdkUtils.report(context, ex);

        } catch (Exception ex) {
            ex.printStackTrace();
            SdkUtils.report(context, ex);
        }


        return is;

    }


    /**
     * Reads with the platform default charset and ends each line with a newline. The input is
     * closed in finally whatever happens, and a read error returns what was read so far.
     */
    private static String readStream(Context context, InputStream in) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }

        } catch (IOException e) {
            SdkUtils.report(context, e);
            e.printStackTrace();

        } finally {
            try {
                in.close();
            } catch (IOException e) {
                SdkUtils.report(context, e);
                e.printStackTrace();

            }
        }


        return sb.toString();
    }

    public static String postRequest(Context context, JSONObject postData, String serverUrl) {

        String result = null;
        HttpURLConnection connection = null;
        try {


            URL requestUrl = new URL(serverUrl);
            connection = (HttpURLConnection) requestUrl.openConnection();

            connection.setRequestMethod("POST");
            // Connecting may take up to 20 seconds, and each read up to 15 seconds.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(15000);
            connection.setDoInput(true);

            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            OutputStream os = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            // buildQuery may throw JSONException or UnsupportedEncodingException; the generic
            // catch handles it and null is returned.
            String serverRequest = buildQuery(postData);
            writer.write(serverRequest);
            writer.flush();
            writer.close();
            os.close();


            // The body is fully written and closed before getResponseCode, which is what sends the
            // request and waits for the reply.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                BufferedReader handlerReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String dataLine = null;


                // Each line is appended with a trailing newline, and the text is returned from
                // inside the try; finally still disconnects first.
                while ((dataLine = handlerReader.readLine()) != null) {
                    result += dataLine + "\n";
                }
                handlerReader.close();


                Logger.logMessage("result->" + result, 5);
                return result;


            } else {
                // A non-200 status is reported with its error body and gives null.
                InputStream in = connection.getErrorStream();

                String errorMessage = "Code:" + connection.getResponseCode() + ",message:" + connection.getResponseMessage() + ",url:" + serverUrl + ",error:";
                if (in != null) {

                    errorMessage += readStream(context, in);

                }

                SdkUtils.reportMessage(context, errorMessage);
                Logger.logMessage(errorMessage, 5);
                result = null;

            }


        } catch (ProtocolException ex) {
            ex.printStackTrace();
            Logger.log("<<<------ Exception on Ad : Error 14101 ------>>>", 5);

            SdkUtils.report(context, ex);
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
            Logger.log("<<<------ Exception on Ad : Error 12102 ------>>>", 5);

            SdkUtils.report(context, ex);
        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.log("<<<------ Exception on Ad : Error 13102 ------>>>", 5);

            SdkUtils.report(context, ex);

            ex.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
            Logger.log("<<<------ Exception on Ad : Error 15103 ------>>>", 5);

            SdkUtils.report(context, e);
        } finally {
            // Runs on every path, including the early return on success, so the connection is
            // always released.
            if (connection != null)
                connection.disconnect();
        }

        return result;
    }

    /**
     * Pairs follow the JSONObject's key order and are joined by "&", with keys and the toString of
     * values URL-encoded as UTF-8. For example, {"a":"x y","n":2} gives a=x+y&n=2 in keys() order,
     * and an empty object gives an empty string.
     */
    private static String buildQuery(JSONObject postData) throws UnsupportedEncodingException, JSONException {

        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator<String> keys = postData.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object item = postData.get(key);
            // first suppresses the separator before the first pair only.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(item.toString(), "UTF-8"));


        }

        Logger.logMessage("items->" + result.toString(), 5);
        return result.toString();
    }
}
