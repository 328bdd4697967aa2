/*
 * Turns the init response's configuration JSON into stored settings. applyConfig parses the string
 * once and pulls out the SDKColor, SDKSize and SDKMessages groups. It then writes top-level and
 * grouped values one at a time through ConfigPrefs setters, all keyed by the given context. After
 * the plain values it saves and caches the start picture address, then passes the creative list
 * and finally the ad-unit list to their own parsers. The three group objects are required for the
 * whole pass, while each single value after them can fail on its own without stopping the rest.
 */
package com.dallero.sdk.init;

import android.content.Context;

import com.dallero.sdk.ads.AdUnitLoader;
import com.dallero.sdk.log.Logger;
import com.dallero.sdk.storage.ErrorHandler;
import com.dallero.sdk.storage.UrlCacheHelper;
import com.dallero.sdk.creative.CreativeListParser;
import com.dallero.sdk.prefs.ConfigPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses and persists runtime configuration received from the server.
 *
 * The JSON payload contains UI styling (colors, fonts, sizes), behavioral
 * values (cache time, tracking time), ad-unit definitions, and creative
 * metadata. This class stores it into individual
 * {@link com.dallero.sdk.prefs.ConfigPrefs} entries and hands the
 * "creative" and "units" parts to {@link CreativeListParser} and
 * {@link AdUnitLoader} respectively.
 *
 * Every field is read inside its own try/catch so that a missing or
 * malformed field does not abort the rest of the configuration pass.
 *
 * @see ConfigPrefs
 * @see CreativeListParser
 * @see AdUnitLoader
 */
public class ConfigParser {

    /**
     * Apply configuration data that comes from server in init request
     *
     * @param json response's message
     */
    static void applyConfig(Context context, String json) {
        JSONObject jObj;
        try {
            // A null string or one that is not a JSON object throws here and jumps to the outer
            // catch, so no setting at all is written.
            jObj = new JSONObject(json);
            // getJSONObject throws when a key is absent or holds a non-object. Losing any one of
            // these three groups therefore skips the whole pass, including top-level values such
            // as cacheTime that do not belong to a group.
            JSONObject color = jObj.getJSONObject("SDKColor");
            JSONObject size = jObj.getJSONObject("SDKSize");
            JSONObject message = jObj.getJSONObject("SDKMessages");

            try {
                // getInt also accepts numeric strings and truncates decimals, so both "30" and
                // 30.7 are stored as 30. This stored value is what AdScheduler.canSendPending
                // compares the elapsed time against.
                ConfigPrefs.setCacheTime(context, jObj.getInt("cacheTime"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11132 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setTrackTime(context, jObj.getInt("trackTime"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11133 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                // getString turns non-string values into their text, so a number sent here is
                // stored as its decimal string instead of failing.
                ConfigPrefs.setSdkFont(context, jObj.getString("SDKFont"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11134 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                // Color values are stored exactly as received; nothing here checks their format.
                ConfigPrefs.setEndPicBackground(context, color.getString("end_pic_background"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11135 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setVideoPlayerBackground(context, color.getString("video_player_background"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11136 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setLoadingViewBackground(context, color.getString("loading_view_background"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11137 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setImageStroke(context, color.getString("image_stroke"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11138 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setRemainingTime(context, color.getString("remaining_time"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11139 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setProgressBackground(context, color.getString("progress_background"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11140 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                // Keys are matched case-sensitively, so these uppercase names must match the
                // server's spelling exactly.
                ConfigPrefs.setProgressIndicator(context, color.getString("PROGRESS_indicator"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11141 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setColorPrimary(context, color.getString("COLOR_PRIMARY"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11142 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setWaitingTextColor(context, color.getString("WAITING_TEXT_COLOR"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11143 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }

            try {
                // The size group is read as integers. A missing or non-numeric size only logs; the
                // setter is not called, so whatever ConfigPrefs held before stays.
                ConfigPrefs.setMargin5(context, size.getInt("margin_5"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11144 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setMargin4(context, size.getInt("margin_4"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11145 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setIconSize(context, size.getInt("icon_size"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11146 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setIconSizeLarge(context, size.getInt("icon_size_large"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11147 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setEndPicStroke(context, size.getInt("end_pic_stroke"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11148 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setEndPicPadding(context, size.getInt("end_pic_padding"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11149 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setProgressSize(context, size.getInt("progress_size"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11150 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setProgressSizeLarge(context, size.getInt("progress_size_large"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11151 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setProgressHeight(context, size.getInt("progress_height"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11152 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }

            try {
                ConfigPrefs.setLoadingText(context, message.getString("loadingText"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11153 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setEndPicLabel(context, message.getString("endPicLabel"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11154 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setSdkBaseUrl(context, jObj.getString("SDKBaseURL"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11155 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                // Both the response time and the response date arrive as strings and are stored
                // without parsing.
                ConfigPrefs.setRequestTime(context, jObj.getString("responseTime"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11156 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setRequestDate(context, jObj.getString("responseDate"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11157 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                // getBoolean also accepts the strings "true" and "false" in any letter case. Any
                // other value throws and is only logged.
                ConfigPrefs.setDuplicateCheck(context, jObj.getBoolean("duplicationCheck"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11158 ------>>>", 5);
                ErrorHandler.handle(context, e);

            }
            // The start picture address is saved before caching starts, so the stored value exists
            // even if caching fails afterwards.
            try {

                String startPicUrl = jObj.getString("startPicURL");
                ConfigPrefs.setLoadingWebUrl(context, jObj.getString("startPicURL"));
                // Only JSONException is caught around this call, so any other exception from
                // caching leaves applyConfig and the remaining steps do not run.
                UrlCacheHelper.cacheUrl(context, startPicUrl);
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11159 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }

            try {
               ConfigPrefs.setIntervalProcess(context,  jObj.getInt("intervalProcess"));
            } catch (JSONException e) {
                // Unlike the other blocks, this one also prints the stack trace before logging.
                e.printStackTrace();
                Logger.log("<<<------ Exception on Ad : Error 11161 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
            try {
                ConfigPrefs.setDownloadCount(context, jObj.getInt("callToAction_download_count"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11152 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }

            try {
                // A nested array or object under "creative" is turned into its JSON text, so
                // CreativeListParser receives serialized JSON that it parses again.
                String creative = jObj.getString("creative");
                new CreativeListParser(context, creative).parseCreatives();
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11162 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }


            try {
                String units = jObj.getString("units");
                // Ad units are loaded last, after every preference above has been attempted and
                // the creatives parsed.
                new AdUnitLoader(context, units).loadAdUnits();
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11163 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }

        } catch (JSONException e) {
            // Reached only when the string itself or one of the three groups fails; the per-value
            // catches above keep every other JSONException local.
            Logger.log("<<<------ Exception on Ad : Error 11160 ------>>>", 5);
            ErrorHandler.handle(context, e);
        }


    }
}
