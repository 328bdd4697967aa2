/*
 * Sends an ad request for one unit code and reports the outcome to an AdConfig listener. loadAd
 * first checks connectivity, and only status 5001 starts an AdRequestTask. The task builds the
 * request JSON and posts it on a background thread. Back on the main thread, it parses the reply
 * into a new AdObject and passes it to AdResponseHandler. When ad type 1 fails, the listener's
 * onLoadError is called; failures of other types go to onAdResult. setListener must be called
 * before loadAd, because every failure path calls the listener.
 */
package com.dallero.sdk.ads;

import android.content.Context;
import android.os.AsyncTask;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;
import com.dallero.sdk.ADView.ADUtils.AdLoadListener;
import com.dallero.sdk.common.AdConfig;
import com.dallero.sdk.common.Logger;
import com.dallero.sdk.init.LocationHelper;
import com.dallero.sdk.core.init.api.ApiUrls;
import com.dallero.sdk.net.ConnectivityCallback;
import com.dallero.sdk.net.ConnectivityChecker;
import com.dallero.sdk.net.HttpHelper;
import com.dallero.sdk.storage.ErrorHandler;
import com.dallero.sdk.prefs.DataPrefs;
import com.dallero.sdk.prefs.TempPrefs;
import com.dallero.sdk.ui.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequester {

    /**
     * Stays null until setListener is called.
     */
    private AdConfig listener;
    private Context context;
    private String unitCode;

    public AdRequester(Context context, String unitCode) {
        this.context = context;
        this.unitCode = unitCode;
    }

    /**
     * The "adType" key is always sent as 1. The adType argument only decides whether "isCheck" is
     * added, which happens for type 1. If a put throws, the listener hears of an internal error,
     * but the partly filled object is still returned and posted.
     */
    private JSONObject buildRequestJson(Context context, String unitCode, int adType) {

        String token = DataPrefs.getToken(context);
        int deviceId = DataPrefs.getDeviceId(context);
        boolean isTestMode = DataPrefs.isTestMode(context);

        int orientation = ScreenUtils.getOrientation(context);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("adType", 1);
            jsonObject.put("unitCode", unitCode);
            jsonObject.put("orientation", orientation);
            jsonObject.put("token", token);
            jsonObject.put("packageName", context.getPackageName());
            jsonObject.put("isTestMode", isTestMode);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("sdkVersion", "2.1.3");
            // For example, a request of type 3 carries no "isCheck" key.
            if (adType == 1)
                jsonObject.put("isCheck", 1);
            jsonObject.put("lat", DataPrefs.getLat(context));
            jsonObject.put("lon", DataPrefs.getLon(context));

        } catch (JSONException e) {
            Logger.log("<<<------ Exception on Ad : Error 11114 ------>>>", 5);
            ErrorHandler.handleError(context, e);
            listener.onAdResult(ADResultListener.ADResult.internalError);
        } catch (Exception e) {
            Logger.log("<<<------ Exception on Ad : Error 15101 ------>>>", 5);
            ErrorHandler.handleError(context, e);
            listener.onAdResult(ADResultListener.ADResult.internalError);
        }
        return jsonObject;
    }

    /**
     * Adds the fields to the same object it was given and returns that object.
     */
    private JSONObject addVerification(Context context, JSONObject jsonObject, int adId, int tariff, String verifyToken) {

        try {
            jsonObject.put("adId", adId);
            jsonObject.put("tariff", tariff);
            jsonObject.put("verifyToken", verifyToken);
        } catch (JSONException e) {
            Logger.log("<<<------ Exception on Ad : Error 11113 ------>>>", 5);
            ErrorHandler.handleError(context, e);
            listener.onAdResult(ADResultListener.ADResult.internalError);
        }
        return jsonObject;
    }

    public void setListener(AdConfig listener) {
        this.listener = listener;
    }

    /**
     * adObject is only read for type 3, where its id, bid and token make up the verification
     * fields.
     */
    void loadAd(final AdObject adObject, final String unitCode, final int adType) {

        ConnectivityChecker.check(context, new ConnectivityCallback() {
            @Override
            public void onConnectivityResult(int connectionStatus) {

                // Only status 5001 lets the request go ahead
                if (connectionStatus == 5001) {
                    // An AsyncTask can execute only once, so each request that passes the
                    // connectivity check gets a new task.
                    AdRequestTask requestTask = new AdRequestTask(adObject, unitCode, adType);
                    requestTask.execute();
                } else {
                    if (adType == 1) {
                        listener.onLoadError(AdLoadListener.LoadErrorStatus.internalError);
                    } else {
                        listener.onAdResult(ADResultListener.ADResult.internalError);
                    }
                }
            }
        });
    }

    /**
     * This is an inner (non-static) class, so it reads the outer requester's context, unitCode and
     * listener.
     */
    class AdRequestTask extends AsyncTask<Void, Void, String> {

        private AdObject adObject;
        private int adType;

        public AdRequestTask(AdObject adObject, String unitCode, int adType) {
            super();

            this.adObject = adObject;
            this.adType = adType;
        }

        @Override
        protected String doInBackground(Void... params) {

            // Runs on the worker thread, after onPreExecute has already run on the main thread.
            JSONObject originalObject = buildRequestJson(context, unitCode, adType);
            // Request type 3 also carries the given ad's id, tariff and token
            JSONObject requestJson = adType == 3
                    ? addVerification(context, originalObject, adObject.getAdId(), adObject.getBid(), adObject.getToken())
                    : originalObject;

            // onPostExecute treats a null result from this post as a failed request.
            return HttpHelper.postRequest(context, requestJson, ApiUrls.getAdUrl(context, adType));
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // Runs before the null check, so the timing is recorded for failed requests as well as
            // successful ones.
            TempPrefs.recordElapsedRaw(context, "requestAd");

            if (response == null) {
                if (adType == 1)
                    listener.onLoadError(AdLoadListener.LoadErrorStatus.internalError);
                else
                    listener.onAdResult(ADResultListener.ADResult.internalError);

                Logger.log("<<<------ Exception on Ad : Error 231 ------>>>", 5);
            } else {
                // The reply is parsed into a new AdObject. The AdObject given to loadAd is not
                // changed.
                AdObject adObject = new AdObject().parseAd(context, response);
                // Replaces any "adUnitId" taken from the JSON with the unit code this requester
                // was built with.
                adObject.setAdUnitId(unitCode);
                AdResponseHandler.handleResponse(context, adObject, listener, adType);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, where the request reads lat and lon
            // from DataPrefs.
            LocationHelper.getLocation(context);
        }
    }
}
