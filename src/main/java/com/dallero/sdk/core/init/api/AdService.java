/*
 * Static entry points that start SDK setup, send reports to the server and load stored ads. Setup
 * runs checkToken or startInit, which store the token and then, unless setup is done or already
 * running, fetch the resource zip, report the device and start SdkInitializer. Each report method
 * builds a RequestSender, sets its numeric request type and any extra data, adds a JSON payload
 * from RequestJsonBuilder, and calls send last. The two load methods need a stored device id and
 * token, look up a stored ad through AdDatabaseHelper and pass the work to AdLoader or to AdConfig
 * callbacks.
 */
package com.dallero.sdk.core.init.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;
import com.dallero.sdk.ADView.ADUtils.AdLoadListener;
import com.dallero.sdk.ADView.ADUtils.VerifyTokenListener;
import com.dallero.sdk.core.ads.AdLoader;
import com.dallero.sdk.ads.AdObject;
import com.dallero.sdk.common.AdConfig;
import com.dallero.sdk.common.Logger;
import com.dallero.sdk.init.DeviceReporter;
import com.dallero.sdk.core.init.ResourceDownloader;
import com.dallero.sdk.init.SdkInitializer;
import com.dallero.sdk.packagetable.PackageTableItem;
import com.dallero.sdk.prefs.ConfigPrefs;
import com.dallero.sdk.prefs.DataPrefs;
import com.dallero.sdk.storage.AdDatabaseHelper;
import com.dallero.sdk.storage.AdStorage;
import com.dallero.sdk.storage.ErrorHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdService {

    /**
     * Init starts only when a token is stored, and it then passes that token to startInit.
     */
    public static void checkToken(Activity context) {

        String token = DataPrefs.getToken(context);
        if (!"".equals(token))
            startInit(context, token);
    }

    /**
     * Stores the trimmed token, while the argument as given goes on to DeviceReporter and
     * SdkInitializer. The guard skips all setup when AdConfig reports initialized or DataPrefs
     * reports an init in progress, so a repeated call only refreshes the stored token.
     */
    public static void startInit(Activity context, String token) {
        DataPrefs.setToken(context, token.trim());

        if (!AdConfig.getInstance(context).isInitialized() && !DataPrefs.isInitializing(context)) {
            // The prize-request flag is raised before the three setup calls and lowered once they
            // return. The initialize request itself runs later on an AsyncTask inside
            // SdkInitializer, so the flag may already be false when that request finishes.
            DataPrefs.setPrizeRequest(context, true);

            cacheResources(context);
            DeviceReporter.reportDeviceInfo(context, token);
            startInitializer(context, token);

            DataPrefs.setPrizeRequest(context, false);
        }
    }

    public static void sendDeviceInfo(Activity context, String brand, String model, String serial, String version, String sdk,
                                      int screenWidth, int screenHeight, double screenSize, String operatorName) {
        // ApiEndpoints maps type 1 to api/v1/setdeviceid. The payload adds the Android ID and the
        // stored lat and lon to the values passed in.
        RequestSender requestSender = new RequestSender(context);
        requestSender.setRequestType(1);
        requestSender.setPayload(RequestJsonBuilder.buildDeviceInfo(context, brand, model, serial, version, sdk,
                screenWidth, screenHeight, screenSize, operatorName));

        requestSender.send();
    }

    public static void sendLog(Context context, String error, String[] errors) {
        // Type 4 maps to api/v1/setsdklog. The array reaches the sender through setErrors, while
        // the single string goes under the errors key of the payload.
        RequestSender requestSender = new RequestSender(context);
        requestSender.setRequestType(4);
        requestSender.setErrors(errors);
        requestSender.setPayload(RequestJsonBuilder.buildErrorJson(context, error));

        requestSender.send();
    }

    private static void cacheResources(Context context) {
        // The zip is fetched only when AdStorage reports no cached resources. Its URL is the
        // configured base URL plus a fixed path.
        if (!AdStorage.isResourcesCached(context)) {
            String url = ConfigPrefs.getSdkBaseUrl(context) + "img/Resources2.zip";
            ResourceDownloader.checkThenLoad(context, url);
        }
    }


    public static void sendStat(Context context, long statId) {
        // Type 2 maps to api/v1/setstat. The id goes to the sender and also selects the stored
        // stat record that fills the payload.
        RequestSender requestSender = new RequestSender(context);
        requestSender.setRequestType(2);
        requestSender.setStatId(statId);
        requestSender.setPayload(RequestJsonBuilder.buildStatJson(context, statId));

        requestSender.send();
    }

    public static void sendInstall(Context context, PackageTableItem packageTableItem) {
        // Type 3 maps to api/v1/setinstallstat. The item goes both to the sender and into the
        // payload.
        RequestSender requestSender = new RequestSender(context);
        requestSender.setRequestType(3);
        requestSender.setPackageItem(packageTableItem);
        requestSender.setPayload(RequestJsonBuilder.buildInstallJson(context, packageTableItem));

        requestSender.send();
    }

    public static void loadAd(Context context, String adId, ADResultListener listener, AdConfig adConfig) {

        // A device id of -1 or an empty stored token counts as not initialized. In that case
        // internalError goes to adConfig, not to the listener.
        if (DataPrefs.getDeviceId(context) != -1 && !"".equals(DataPrefs.getToken(context))) {
            AdDatabaseHelper helper = new AdDatabaseHelper(context);

            // The lookup passes 2 as its last argument, where loadAdWithListener passes 1. For a
            // found ad, the stored ad is attached only if isAdStillValid accepts it, and loadAd on
            // the loader runs either way. When nothing is found, noAdReady goes to adConfig.
            AdObject adObject = helper.loadAdvertisement(context, adConfig, adId, 2);

            if (adObject != null) {
                AdLoader adLoader = new AdLoader(context, adId, adConfig);
                adLoader.setResultListener(listener);

                if (isAdStillValid(context, helper, adObject, adConfig))
                    adLoader.setAdObject(adObject);

                adLoader.loadAd(helper);
            } else {
                Logger.log("There is No Ad Loaded, you must call LoadAd() first.", Log.WARN);
                adConfig.notifyResult(ADResultListener.ADResult.noAdReady);
            }
        } else {
            Logger.log("SDK Not Initialized!", Log.WARN);
            adConfig.notifyResult(ADResultListener.ADResult.internalError);
        }
    }

    public static void loadAdWithListener(Context context, String adId, AdLoadListener listener, AdConfig adConfig) {

        if (DataPrefs.getDeviceId(context) != -1 && !"".equals(DataPrefs.getToken(context))) {
            AdDatabaseHelper helper = new AdDatabaseHelper(context);

            // This reverses loadAd. With no stored ad, a new AdLoader with the load listener
            // fetches one. With a stored ad, adConfig is told it is loaded using that ad's token,
            // and nothing is fetched or age-checked.
            AdObject adObject = helper.loadAdvertisement(context, adConfig, adId, 1);

            if (adObject == null) {
                AdLoader adLoader = new AdLoader(context, adId, adConfig);
                adLoader.setLoadListener(listener);

                adLoader.loadAd(helper);
            } else {
                adConfig.notifyLoaded(adObject.getToken());
            }
        } else {
            Logger.log("SDK Not Initialized!", Log.WARN);
            adConfig.notifyLoadError(AdLoadListener.LoadErrorStatus.internalError);
        }
    }

    public static void verifyToken(Context context, String token, VerifyTokenListener listener) {

        // Type 5 maps to api/token-valid. The listener is set on the sender, and the payload
        // carries the stored app token as token and the argument as verifyToken.
        RequestSender requestSender = new RequestSender(context);
        requestSender.setRequestType(5);
        requestSender.setListener(listener);
        requestSender.setPayload(RequestJsonBuilder.buildVerifyJson(context, token));

        requestSender.send();
    }

    /**
     * Both dates use "dd/M/yyyy HH:mm:ss", a 24-hour clock, the same pattern the stored load date
     * is written with.
     */
    private static boolean isAdStillValid(Context context, AdDatabaseHelper dbHelper, AdObject adObject, AdConfig config) {
        boolean isStillValid = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
        // Formatting now and parsing it back drops milliseconds, so both dates carry whole
        // seconds; 12:00:00.750 becomes 12:00:00.
        String dateString = dateFormat.format(new Date());
        try {
            Date loadDate;

            loadDate = dateFormat.parse(adObject.getDate());
            Date dateNow = dateFormat.parse(dateString);

            // Element 2 of the array from ErrorHandler.diff is compared with the configured cache
            // time. An older ad triggers deleteAdvertisementsByAdId for its ad id, and the method
            // returns false.
            long diff = ErrorHandler.diff(loadDate, dateNow)[2];

            if (diff <= ConfigPrefs.getCacheTime(context)) {
                isStillValid = true;
            } else {
                dbHelper.deleteAdvertisementsByAdId(adObject.getAdId());
            }
        } catch (ParseException e) {
            Logger.log("<<<------ Exception on Ad : Error 16100 ------>>>", Log.WARN);
            ErrorHandler.handle(context, e);
            config.notifyResult(ADResultListener.ADResult.internalError);
        }
        return isStillValid;
    }

    private static void startInitializer(Activity context, String token) {
        SdkInitializer.initialize(context, token);
    }

    public static void sendUninstall(Context context, PackageTableItem packageTableItem) {
        // Type 6 maps to api/v1/setremovestat. As in sendInstall, the item goes both to the sender
        // and into the payload.
        RequestSender requestSender = new RequestSender(context);
        requestSender.setRequestType(6);
        requestSender.setPackageItem(packageTableItem);
        requestSender.setPayload(RequestJsonBuilder.buildUninstallJson(context, packageTableItem));

        requestSender.send();
    }
}
