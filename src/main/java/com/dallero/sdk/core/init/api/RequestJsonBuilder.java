/*
 * Builds the JSON bodies for the SDK's server requests, one builder per request kind. Each
 * combines the values passed in with shared values from DataPrefs (token, device id, test mode,
 * lat, lon), PackageTable flags or a stored record. The object exists before any field is put, so
 * an exception part way through is logged and passed to ErrorHandler, and the partly filled object
 * is returned rather than null. Key names differ between builders, such as packageName versus
 * appPackageName, so each has to be changed on its own.
 */
package com.dallero.sdk.core.init.api;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.dallero.sdk.player.state.PackageTable;
import com.dallero.sdk.player.state.SizeFormatter;
import com.dallero.sdk.packagetable.PackageTableItem;
import com.dallero.sdk.prefs.DataPrefs;
import com.dallero.sdk.storage.AdDatabaseHelper;
import com.dallero.sdk.storage.ErrorHandler;
import com.dallero.sdk.storage.record.AdRecord;
import com.dallero.sdk.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class RequestJsonBuilder {

    /**
     * Counts how many of the three PackageTable flags equal exactly 1, giving 0 to 3; flags 1, 0
     * and 1 give 2. Any other value, such as 2, does not count. The count is sent as actionCode.
     */
    private static int getFlagCount(Context context) {

        int flagCount = 0;

        if (PackageTable.getFlagOne(context) == 1) {
            flagCount++;
        }

        if (PackageTable.getFlagTwo(context) == 1) {
            flagCount++;
        }

        if (PackageTable.getFlagThree(context) == 1) {
            flagCount++;
        }

        return flagCount;
    }

    static JSONObject buildDeviceInfo(Activity context, String brand, String model, String serial, String version, String sdk,
                                      int screenWidth, int screenHeight, double screenSize, String operatorName) {
        JSONObject jsonObject = null;
        // String.format without a Locale uses the device's default locale. So 5.456 becomes 5.46,
        // or 5,46 in locales with a decimal comma, before SizeFormatter sees it.
        String roundedSize = String.format("%.02f", screenSize);
        // Read from Settings.Secure and sent as androidId. os is always 0 in this payload.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String sizeText = SizeFormatter.formatSize(roundedSize);
        try {
            jsonObject = new JSONObject();
            jsonObject.put("brand", brand);
            jsonObject.put("model", model);
            jsonObject.put("serial", serial);
            jsonObject.put("version", version);
            jsonObject.put("sdk", sdk);
            jsonObject.put("os", 0);
            jsonObject.put("screenWidth", screenWidth);
            jsonObject.put("screenHeight", screenHeight);
            jsonObject.put("screenSize", sizeText);
            jsonObject.put("androidId", androidId);
            jsonObject.put("operatorName", operatorName);
            jsonObject.put("lat", DataPrefs.getLat(context));
            jsonObject.put("lon", DataPrefs.getLon(context));
        } catch (JSONException e) {
            Logger.log("<<<------ Exception on Ad : Error 11122 ------>>>", Log.WARN);
            ErrorHandler.handle(context, e);
        } catch (Exception e) {
            Logger.log("<<<------ Exception on Ad : Error 15108 ------>>>", Log.WARN);
            ErrorHandler.handle(context, e);
        }
        return jsonObject;
    }

    static JSONObject buildStatJson(Context context, long statId) {
        AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);
        // The record is found by the stat id. If findAdStat gives null, the first adRecord call
        // throws inside the try and is caught as a general Exception, leaving only token and
        // packageName in the returned object.
        AdRecord adRecord = databaseHelper.findAdStat(statId);
        int actionCode = getFlagCount(context);
        String token = DataPrefs.getToken(context);
        int deviceId = DataPrefs.getDeviceId(context);
        // Shared, bookmarked and muted are read from PackageTable as ints and sent as booleans,
        // true only for 1.
        boolean isShared = PackageTable.getShared(context) == 1;
        boolean isBookmark = PackageTable.getBookmarked(context) == 1;
        boolean isMute = PackageTable.getMuted(context) == 1;
        boolean testMode = DataPrefs.isTestMode(context);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", token);
            jsonObject.put("packageName", context.getPackageName());
            jsonObject.put("adId", adRecord.getAdId());
            jsonObject.put("unitCode", adRecord.getUnitCode());
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("multimediaId", adRecord.getMultimediaId());
            jsonObject.put("verifyToken", adRecord.getVerifyToken());
            jsonObject.put("isTestMode", testMode);
            jsonObject.put("actionCode", actionCode);
            jsonObject.put("isClosed", adRecord.isClosed());
            jsonObject.put("stopNumber", adRecord.getStopNumber());
            jsonObject.put("shared", isShared);
            jsonObject.put("quality", adRecord.getQuality());
            jsonObject.put("bookmarked", isBookmark);
            jsonObject.put("muted", isMute);
            jsonObject.put("bid", adRecord.getBid());
            // The sdkVersion literal is repeated in several builders here and in SdkInitializer,
            // so changing it means changing every copy.
            jsonObject.put("sdkVersion", "2.1.3");
            jsonObject.put("viewedPercent", adRecord.getViewedPercent());
            jsonObject.put("positionViewed", adRecord.getPositionViewed());
            jsonObject.put("lat", DataPrefs.getLat(context));
            jsonObject.put("lon", DataPrefs.getLon(context));
        } catch (JSONException e) {
            Logger.log("<<<------ Exception on Ad : Error 11120 ------>>>", Log.WARN);
            ErrorHandler.handle(context, e);
        } catch (Exception e) {
            Logger.log("<<<------ Exception on Ad : Error 15106 ------>>>", Log.WARN);
            ErrorHandler.handle(context, e);
        }

        return jsonObject;
    }

    static JSONObject buildInstallJson(Context context, PackageTableItem packageTableItem) {

        String token = DataPrefs.getToken(context);
        int deviceId = DataPrefs.getDeviceId(context);
        // prizeEnable is read before the try, so a null packageTableItem throws to the caller
        // instead of being caught. The flag is sent as true only for 1.
        boolean prizeEnable = packageTableItem.getPrizeEnable() == 1;


        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", token);
            jsonObject.put("packageName", context.getPackageName());
            // The item's advId goes under advId here but under adId in buildUninstallJson, and its
            // bid is sent as tariff.
            jsonObject.put("advId", packageTableItem.getAdvId());
            jsonObject.put("unitCode", packageTableItem.getAdUnitId());
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("verifyToken", packageTableItem.getToken());
            jsonObject.put("multimediaId", packageTableItem.getMultimediaId());
            jsonObject.put("tariff", packageTableItem.getBid());
            jsonObject.put("prizeEnable", prizeEnable);
            jsonObject.put("sdkVersion", "2.1.3");
            jsonObject.put("installedPackageName", packageTableItem.getPackageName());
            jsonObject.put("lat", DataPrefs.getLat(context));
            jsonObject.put("lon", DataPrefs.getLon(context));

        } catch (JSONException e) {
            Logger.log("<<<------ Exception on Ad : Error 11119 ------>>>", Log.WARN);
            ErrorHandler.handle(context, e);
        } catch (Exception e) {
            Logger.log("<<<------ Exception on Ad : Error 11105 ------>>>", Log.WARN);
            ErrorHandler.handle(context, e);
        }
        return jsonObject;
    }

    static JSONObject buildErrorJson(Context context, String error) {
        int deviceId = DataPrefs.getDeviceId(context);
        String token = DataPrefs.getToken(context);
        String packageName = context.getPackageName();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", token);
            jsonObject.put("packageName", packageName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("sdkVersion", "2.1.3");
            // The single error string goes under errors. The String array from sendLog reaches the
            // sender separately.
            jsonObject.put("errors", error);
        } catch (Exception e) {
            ErrorHandler.handle(context, e);
        }

        try {
            assert jsonObject != null;
            // Writes the built object to the verbose log under the tag errors, with four-space
            // indentation.
            Log.v("errors", jsonObject.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    static JSONObject buildUninstallJson(Context context, PackageTableItem packageTableItem) {

        int deviceId = DataPrefs.getDeviceId(context);
        String token = DataPrefs.getToken(context);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", token);
            // This payload names the host app appPackageName and the removed app uninstallAppPack,
            // unlike the packageName keys of the other builders.
            jsonObject.put("appPackageName", context.getPackageName());
            jsonObject.put("adId", packageTableItem.getAdvId());
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("multimediaId", packageTableItem.getMultimediaId());
            jsonObject.put("uninstallAppPack", packageTableItem.getPackageName());
            jsonObject.put("lat", DataPrefs.getLat(context));
            jsonObject.put("lon", DataPrefs.getLon(context));

        } catch (JSONException e) {
            Logger.log("<<<------ Exception on Ad : Error 11118 ------>>>", Log.WARN);
            ErrorHandler.handle(context, e);
        } catch (Exception e) {
            Logger.log("<<<------ Exception on Ad : Error 11119 ------>>>", Log.WARN);
            ErrorHandler.handle(context, e);
        }

        return jsonObject;
    }

    static JSONObject buildVerifyJson(Context context, String token) {
        int deviceId = DataPrefs.getDeviceId(context);
        String appToken = DataPrefs.getToken(context);
        String packageName = context.getPackageName();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // token is always the stored app token, and the token argument is sent as verifyToken.
            jsonObject.put("token", appToken);
            jsonObject.put("packageName", packageName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("sdkVersion", "2.1.3");
            jsonObject.put("verifyToken", token);
        } catch (Exception e) {
            ErrorHandler.handle(context, e);
        }

        return jsonObject;
    }
}
