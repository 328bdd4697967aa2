/*
 * Turns a server AdObject response into callback statuses and, where it applies, a displayed ad.
 * handleResponse is the entry point: mode 1 reports through load statuses, and any other mode
 * through result statuses. Code 2002 swaps in a stored ad read from AdDatabaseHelper and shows it.
 * Other codes are classified by ErrorCodes.serverResponseType, and type 2 either stores the ad
 * with a load timestamp or shows it, depending on the mode. Showing first writes a stat row whose
 * id goes back to the callback, then renders inline or starts ADView.
 */
package com.dallero.sdk.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;
import com.dallero.sdk.ADView.ADUtils.AdLoadListener;
import com.dallero.sdk.ADView.ADUtils.ErrorCodes;
import com.dallero.sdk.ADView.ADView;
import com.dallero.sdk.common.AdConfig;
import com.dallero.sdk.common.Logger;
import com.dallero.sdk.prefs.ConfigPrefs;
import com.dallero.sdk.prefs.DataPrefs;
import com.dallero.sdk.prefs.TempPrefs;
import com.dallero.sdk.storage.AdDatabaseHelper;
import com.dallero.sdk.data.model.AdRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

class AdResponseHandler {
    // type: 2 success, 3 internal error, 4 request error
    private static void reportResult(int code, int type, AdConfig callback) {

        // Success sets no status here; handleResponse goes on to show the ad afterwards. A type
        // with no case sets nothing.
        switch (type) {
            case 2: {

                break;
            }
            case 3: {
                callback.setResultStatus(ADResultListener.ADResult.internalError);
                Logger.logMessage("Internal response result", 3);
                break;
            }
            case 4: {
                // Only 4001, 4002 and 4003 are mapped, with 4002 and 4003 both giving noAdReady;
                // any other request-error code leaves no result status.
                switch (code) {
                    case 4001: {

                        callback.setResultStatus(ADResultListener.ADResult.badTokenUsed);
                        Logger.logMessage("Bad token response result", 3);
                        break;
                    }
                    case 4002: {

                        callback.setResultStatus(ADResultListener.ADResult.noAdReady);
                        Logger.logMessage("no ad available result", 3);
                        break;
                    }
                    case 4003: {

                        callback.setResultStatus(ADResultListener.ADResult.noAdReady);
                        Logger.logMessage("no ad ready result", 3);
                        break;
                    }

                }
                break;
            }
        }
    }

    /**
     * Maps a raw response code to a load status. 2001 is the only code that sets nothing, and
     * every unlisted code becomes internalError.
     */
    private static void reportLoadError(int code, AdConfig callback) {

        switch (code) {
            case 4008: {
                callback.setLoadStatus(AdLoadListener.LoadErrorStatus.adUnitNotFound);
                break;
            }
            case 4001: {
                callback.setLoadStatus(AdLoadListener.LoadErrorStatus.badTokenUsed);
                break;
            }
            case 4003: {
                callback.setLoadStatus(AdLoadListener.LoadErrorStatus.noAdReady);
                break;
            }
            case 4005: {
                callback.setLoadStatus(AdLoadListener.LoadErrorStatus.adunitDisabled);
                break;
            }
            case 2001: {

                break;
            }
            default: {
                callback.setLoadStatus(AdLoadListener.LoadErrorStatus.internalError);
            }

        }
    }

    // mode 1 is loading, any other mode is showing
    public static void handleResponse(Context mContext, AdObject response, AdConfig callback, int mode) {

        // A null message counts as a failed request and is reported before any database access, on
        // the channel matching the mode.
        if (response.getResponseMessage() == null) {
            if (mode == 1)
                callback.setLoadStatus(AdLoadListener.LoadErrorStatus.internalError);
            else
                callback.setResultStatus(ADResultListener.ADResult.internalError);


        } else {

            AdDatabaseHelper db = new AdDatabaseHelper(mContext);

            String key = response.getAdUnitId();

            // A null or empty unit id in the response falls back to the unit AdLoader placed on
            // the callback, so setAdUnit must have run first.
            if (key == null || "".equals(key))
                key = callback.getAdUnit().getUnitId();

            int responseCode = response.getResponseCode();

            // Load time is recorded only in mode 1, and before the branch, so error responses are
            // timed too.
            if (mode == 1)
                TempPrefs.recordElapsed(mContext, "Load");

            // 2002: fall back to the stored default ad
            if (responseCode == 2002) {
                // The stored ad for the key is fetched and shown in either mode, and no status is
                // reported. The callback receives the stored object only after showAd returns.
                AdObject defaultAdObject = db.loadAdvertisement(mContext, callback, key, 2);
                showAd(mContext, defaultAdObject, key, callback, db);
                callback.setAdObject(defaultAdObject);

            } else {
                // The raw response is kept on the callback even for error codes, and before any
                // status is sent.
                callback.setAdObject(response);
                int type = ErrorCodes.serverResponseType(responseCode);
                if (mode == 1)
                    reportLoadError(responseCode, callback);
                else
                    reportResult(responseCode, type, callback);
                if (type == 2) {
                    if (mode == 1) {
                        // The stored load date uses the 24-hour "HH" field, the pattern
                        // AdService reads it back with.
                        SimpleDateFormat loadDateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
                        // Day is padded to two digits and month is not, so the fifth of March at
                        // 1:07:09 pm gives "05/3/" followed by the year and " 13:07:09".
                        String loadDate = loadDateFormat.format(new Date());
                        db.insertAdvertisement(response, loadDate, key);
                        Logger.logMessage("Success response result", 3);


                        callback.setToken(response.getToken());
                    } else
                        showAd(mContext, response, key, callback, db);


                }
            }
        }

    }

    /**
     * The stat row is written before display, so its id is already on the callback when the ad
     * renders.
     */
    private static void showAd(Context mContext, AdObject response, String key, AdConfig callback, AdDatabaseHelper db) {

        recordAdStat(mContext, response, key, callback, db);
        Logger.logMessage(callback.getAdUnit().toString(), 1);
        TempPrefs.recordElapsed(mContext, "Show");

        // Ad type 0 is drawn through the callback with the database helper; any other type opens
        // ADView.
        if (response.getAdType() == 0) {


            callback.showAd(mContext, response, db);
        } else {


            Intent intent = new Intent(mContext, ADView.class);

            // The ad goes in as a Parcelable together with the unit's close flag, inside a nested
            // bundle stored under the extra "bundle".
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_AD_OBJECT", response);
            bundle.putBoolean("closeEnable", callback.getAdUnit().isCloseEnable());
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        }

    }


    /**
     * Copies the unit key, ad, multimedia and bid identifiers and the token into an AdRecord, with
     * test mode stored as 1 or 0. Device info joins the saved request date and time with two
     * spaces. The new row id is stored on the callback through setStatId.
     */
    private static void recordAdStat(Context mContext, AdObject adObject, String key, AdConfig callback, AdDatabaseHelper db) {
        AdRecord adRecord = new AdRecord();

        adRecord.setAdUnitId(key);
        adRecord.setAdId(adObject.getAdId());
        adRecord.setMultimediaId(adObject.getMultimediaId());
        adRecord.setBid(adObject.getBid());
        int testMode = (DataPrefs.isTestMode(mContext)) ? 1 : 0;
        adRecord.setTestMode(testMode);
        adRecord.setToken(adObject.getToken());
        adRecord.setDeviceInfo(ConfigPrefs.getRequestDate(mContext) + "  " + ConfigPrefs.getRequestTime(mContext));
        long id = db.insertAdStat(adRecord);
        callback.setStatId(id);
    }
}
