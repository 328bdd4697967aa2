package com.dallero.sdk.init;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dallero.sdk.core.init.api.AdService;
import com.dallero.sdk.log.Logger;
import com.dallero.sdk.storage.AdDatabaseHelper;
import com.dallero.sdk.storage.ErrorHandler;
import com.dallero.sdk.errorlog.ErrorLogItem;
import com.dallero.sdk.packagetable.PackageTableItem;
import com.dallero.sdk.prefs.ConfigPrefs;
import com.dallero.sdk.storage.stats.AdRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the startup and per-session operations of the SDK.
 *
 * <ol>
 *   <li>Report any buffered error logs to the server.</li>
 *   <li>Clean up and process the local package entries.</li>
 *   <li>Update ad-unit timestamps so show/skip rate logic has a baseline.</li>
 *   <li>Send the first stored ad record's package.</li>
 *   <li>Send the pending install/uninstall event, or detect pending
 *       packages that have since been installed.</li>
 * </ol>
 *
 * @see AdDatabaseHelper
 */
public class AdScheduler {

    /**
     * Order matters: logs are flushed first, duplicates removed before processing, and ad-unit
     * times reset before the pending ad is sent.
     */
    static void runStartupTasks(Context context) {

        Date now = new Date();
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMdd");
        String currentDate = dateFormater.format(now);
        // yyyyMMdd as an int orders dates numerically, e.g. 20240131 < 20240201.
        int intDate = Integer.parseInt(currentDate);
        AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);
        reportErrors(context);//flush pending error logs
 
        databaseHelper.deleteDuplicatePackages();
        databaseHelper.processPackages(context,intDate);
        databaseHelper.updateAdUnitTime(context);//we start show/skip rate from this moment
        sendPendingAd(context, databaseHelper);

    }

    private static void sendPendingAd(Context context, AdDatabaseHelper dbHelper) {

        // Only the first stored record is sent per run.
        AdRecord record = dbHelper.findFirstAdStat();
        if (record != null) {
            String pkg = record.getPackageName();
            AdService.sendPackage(context,pkg);
        }

    }


    /**
     * @return false once the time since the package's creation reaches the cache time
     * or its creation date can't be parsed
     */
    private static boolean canSendPending(Context context, PackageTableItem pendingPackage) {

        // dateDiff index 1 is compared against the cache time; the unit follows dateDiff.
        boolean result = true;
        // HH is the 24-hour field; the format works only if createdAt was written with the same
        // pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
        String stringDate = simpleDateFormat.format(new Date());
        String createdAt = pendingPackage.getCreatedAt();
        try {
            Date createdDate = simpleDateFormat.parse(createdAt);
            Date nowDate = simpleDateFormat.parse(stringDate);
            long elapsed = ErrorHandler.dateDiff(createdDate, nowDate)[1];
            if (elapsed >= ConfigPrefs.getCacheTime(context)) {
                result = false;
            }

        } catch (ParseException e) {
            ErrorHandler.handle(context,e) ;
            result = false;

        }catch (NullPointerException e)
        {
            ErrorHandler.handle(context,e) ;
            result = isBeforeToday(pendingPackage);
        }
        return result;
    }

    private static boolean isBeforeToday(PackageTableItem pendingPackage) {

        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String currentDate = dateFormat.format(now);
        boolean pending;
        int intDate = Integer.parseInt(currentDate);
        // True only when the stored date is earlier than today in yyyyMMdd form.
        pending = intDate - pendingPackage.getDate() > 0;
        return pending;


    }

    /**
     * if a pending package exists, send its install or uninstall event to server;
     * otherwise mark the pending packages that are installed again
     */
    public static void showPendingAd(Context context) {

        AdDatabaseHelper dbHelper = new AdDatabaseHelper(context);
        PackageTableItem pendingPackage = dbHelper.findPendingPackage();
        if (pendingPackage != null) {
            if (canSendPending(context, pendingPackage)) {
                // Only unsent events are sent; install is checked before removal.
                if (pendingPackage.getInstalled() == 1 && pendingPackage.getSent() == 0) {
                    AdService.sendInstall(context, pendingPackage);
                } else if (pendingPackage.getRemoved() == 1 && pendingPackage.getSent() == 0) {
                    AdService.sendUninstall(context, pendingPackage);
                }

            }
        } else {
            List<PackageTableItem> pendingPackages = dbHelper.getPendingInstalledPackages();
            for (PackageTableItem item :
                    pendingPackages) {
                String pkg = item.getPackageName();
                try {
                    PackageManager pm = context.getPackageManager();
                     // Throws NameNotFoundException if the package is still absent, which leaves
                     // the row unchanged.
                     pm.getApplicationInfo(pkg, 0);
                    //this pkg is not removed anymore
                    dbHelper.markPackageInstalled(item.getId());
                } catch (PackageManager.NameNotFoundException e) {

                } catch (Exception e) {
                    Logger.log("<<<------ Exception on Ad : Error 15111 ------>>>", 5);
                    ErrorHandler.handle(context,e) ;
                }

            }

        }
    }

    /**
     * scheduler run to do important operations
     */
    public static void run(Context context) {

        AdScheduler.runStartupTasks(context);
        AdScheduler.showPendingAd(context);
    }

    /**
     * send logs to server
     */
    private static void reportErrors(Context context) {

        AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);
        Vector<ErrorLogItem> errorLogItems = databaseHelper.getErrorLogs();
        int size = errorLogItems.size();
        if (size > 0) {
            // Ids are collected in step with the entries so the sent rows can be matched to the
            // payload.
            String[] errorIds = new String[errorLogItems.size()];
            JSONArray array = new JSONArray();
            for (int i = 0; i < errorLogItems.size(); i++) {
                errorIds[i] = errorLogItems.get(i).getId() + "";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("error", errorLogItems.get(i).getError());
                    jsonObject.put("created_at", errorLogItems.get(i).getDate());
                    // An entry whose put fails is left out of the array, but its id stays in
                    // errorIds.
                    array.put(jsonObject);
                } catch (JSONException e) {
                    ErrorHandler.handle(context,e);
                }
            }
            Log.v("errors", array.toString());
            AdService.sendLog(context, array.toString(), errorIds);
        }

    }
}
