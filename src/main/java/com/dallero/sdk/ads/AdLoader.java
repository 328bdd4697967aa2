/*
 * Decides whether an ad unit's ad should be requested now, then hands the request to AdRequester.
 * loadAd sets a load state from whether a load listener or cached ad object is present and looks
 * the unit up by adId. A missing unit is reported as an internal error through the AdConfig. With
 * a load listener, non-reward units pass a frequency gate kept in AdDatabaseHelper, either by
 * counting calls or by comparing dates; otherwise the ad is requested at once. setLoadListener and
 * setAdObject must come before loadAd, because updateState reads them only there.
 */
package com.dallero.sdk.ads;

import android.content.Context;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;
import com.dallero.sdk.ADView.ADUtils.AdLoadListener;
import com.dallero.sdk.common.AdConfig;
import com.dallero.sdk.common.Logger;
import com.dallero.sdk.prefs.TempPrefs;
import com.dallero.sdk.storage.AdDatabaseHelper;
import com.dallero.sdk.data.SdkUtils;

import java.util.Calendar;
import java.util.Date;

public class AdLoader {

    /**
     * Load states passed on to AdRequester.loadAd; the listener state takes priority, and adObject
     * decides between the other two.
     */
    private final int STATE_LISTENER = 1;
    private final int STATE_NO_AD = 2;
    private final int STATE_DEFAULT = 3;
    private Context context;
    private ADResultListener resultListener;
    private AdLoadListener loadListener;
    private String adId;
    /**
     * Receives every outcome of a load: error statuses, the chosen ad unit and availability flags.
     */
    private AdConfig resultCallback;
    private int loadState;
    /**
     * Cached ad set through setAdObject; it stays null unless set, which selects STATE_NO_AD, and
     * it is passed unchanged to AdRequester.
     */
    private AdObject adObject = null;

    public AdLoader(Context context, String adId, AdConfig callback) {
        this.context = context;
        this.adId = adId;
        this.resultCallback = callback;
    }

    /**
     * Splits the date on hyphens into year, month and day and the time on colons into hour, minute
     * and second. Missing parts throw ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException; neither is caught here.
     */
    private Date parseDateTime(String date, String time) {
        String[] dateParts = date.split("-");
        String[] timeParts = time.split(":");
        int year = Integer.parseInt(dateParts[0]);
        int month = Integer.parseInt(dateParts[1]);
        int day = Integer.parseInt(dateParts[2]);
        int hour = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        int second = Integer.parseInt(timeParts[2]);
        // Fields not set below, such as milliseconds, keep their values from the moment
        // getInstance was called.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so the one-based month parsed here is shifted down by one.
        mCalendar.set(Calendar.MONTH, month - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        // HOUR_OF_DAY is the 24-hour field, so 13 is read as a plain 24-hour value.
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minute);
        mCalendar.set(Calendar.SECOND, second);

        return mCalendar.getTime();

    }

    /**
     * Runs once per loadAd. A set load listener wins even when an ad object is cached; without
     * one, a null adObject gives STATE_NO_AD and any other value gives STATE_DEFAULT.
     */
    private void updateState() {

        if (loadListener != null)
            loadState = STATE_LISTENER;
        else {
            if (adObject == null)
                loadState = STATE_NO_AD;
            else
                loadState = STATE_DEFAULT;
        }
    }

    /**
     * The unit is stored on the callback before branching, so AdResponseHandler can later fall
     * back to callback.getAdUnit(). Only the listener state passes through the frequency gate.
     */
    private void handleRecord(AdUnit record) {
        resultCallback.setAdUnit(record);
        if (loadState == STATE_LISTENER)
            processRecord(record);
        else
            showAd(record);
    }

    /**
     * Reward units skip the gate. The first time a unit id has no stored row, it is saved with
     * count 1 and reported unavailable, so that call shows nothing.
     */
    private void processRecord(AdUnit record) {
        if (AdUnitType.REWARD.equals(record.getType())) {

            showAd(record);
        } else {

            AdDatabaseHelper db = new AdDatabaseHelper(context);
            AdUnit result = db.findAdUnit(record.getUnitId());
            if (result == null) {
                record.setCount(1);
                db.insertAdUnit(record);
                resultCallback.setAvailable(false);
            } else {
                // record.getValue() must parse as an int; in count mode a zero interval makes the
                // modulo below throw ArithmeticException.
                int interval = Integer.parseInt(record.getValue());
                Logger.log("interval-->" + interval, 3);
                if (!record.isTimeSet()) {
                    int count = result.getCount();
                    count++;
                    // Example: with interval 3 and stored count 5, count becomes 6 and 6 % 3 is 0,
                    // so the ad shows; at count 7 the remainder is 1 and the unit is reported
                    // unavailable. The new count is saved either way.
                    int remainder = count % interval;
                    db.updateAdUnitItem(count, record.getName(), record.getType(), result.getUnitId(), record.isTimeSet());
                    Logger.logDebug("count->" + count + "result->" + remainder);
                    if (remainder == 0)
                        showAd(record);
                    else {
                        resultCallback.setAvailable(false);
                    }
                } else {
                    // The stored date and time are split on three spaces, as AdDatabaseHelper
                    // joins them.
                    String[] dateTime = result.getDate().split("   ");
                    // A stored value without the separator leaves no dateTime[1] and throws
                    // ArrayIndexOutOfBoundsException.
                    Date start = parseDateTime(dateTime[0], dateTime[1]);

                    // start is the stored time and end is the record's own date and time; the gap
                    // SdkUtils.daysBetween returns for them is compared with the interval.
                    Date end = parseDateTime(record.getDate(), record.getTime());
                    int dayGap = SdkUtils.daysBetween(start, end);
                    // An ad shows once the day gap reaches the interval, and the stored time is
                    // then updated.
                    if (dayGap >= interval) {

                        // The new time is saved before showing, so the next gap is measured from
                        // this show, joined the same way the split above expects.
                        db.updateAdUnitItemTime(record.getDate() + "   " + record.getTime(), record.getName(), record.getType(), result.getUnitId(), record.isTimeSet());
                        showAd(record);
                    } else {
                        resultCallback.setAvailable(false);
                    }
                }

            }
        }
    }

    /**
     * Marks a start in TempPrefs, then creates an AdRequester for the unit that reports to the
     * same AdConfig, passing the cached ad object and the current load state.
     */
    private void showAd(AdUnit record) {
        TempPrefs.markStartRaw(context);
        AdRequester requester = new AdRequester(context, record.getUnitId());
        requester.setListener(resultCallback);
        requester.loadAd(adObject, record.getUnitId(), loadState);
    }


    public void setResultListener(ADResultListener listener) {
        resultListener = listener;
    }

    public void setLoadListener(AdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setAdObject(AdObject cachedAd) {
        adObject = cachedAd;
    }

    /**
     * The passed helper serves only this lookup by adId. A missing unit goes to the load channel
     * when a listener is set and to the result channel otherwise.
     */
    public void loadAd(AdDatabaseHelper db) {
        updateState();
        AdUnit record = db.findAdUnit(adId);
        if (record == null) {
            if (loadState == STATE_LISTENER)
                resultCallback.setLoadStatus(AdLoadListener.LoadErrorStatus.internalError);
            else
                resultCallback.setResultStatus(ADResultListener.ADResult.internalError);
        } else
            handleRecord(record);
    }


}
