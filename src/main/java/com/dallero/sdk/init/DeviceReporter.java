/*
 * Registers the device with the server on first use and otherwise starts the scheduler.
 * reportDeviceInfo keeps the first token it receives. While the stored device id is -1, it
 * triggers a location lookup, gathers build, operator and screen data, and passes them to
 * AdService.buildDeviceInfo. Once another device id is stored, the same call runs AdScheduler.run
 * instead. getScreenDiagonalInches supplies the physical screen size for the report.
 */
package com.dallero.sdk.init;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dallero.sdk.core.init.api.AdService;
import com.dallero.sdk.log.Logger;
import com.dallero.sdk.storage.ErrorHandler;
import com.dallero.sdk.prefs.DataPrefs;

public class DeviceReporter {

    /**
     * Starts from the getMetrics sizes, which leave out system decorations. On API 14 to 16 it
     * overwrites them with getRawWidth/getRawHeight, and on 17 and up with getRealSize, both
     * through reflection; if reflection fails the earlier values are kept. The diagonal is the
     * hypotenuse in inches: for example, 1080x1920 px at 480 dpi on both axes gives sqrt(2.25² +
     * 4²) ≈ 4.59.
     */
    private static double getScreenDiagonalInches(Activity context, WindowManager wm) {
        Display display = wm.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getMetrics(realMetrics);

        int screenWidth = realMetrics.widthPixels;
        int screenHeight = realMetrics.heightPixels;

        // the raw/real size includes the system decorations
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                screenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                screenHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
                Logger.log("<<<------ Exception on Ad : Error 15110 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            } catch (Exception e) {
                Logger.log("<<<------ Exception on Ad : Error 15109 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
        }

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Dividing the int pixel count by the float dpi gives a float, so the result is not cut to
        // whole inches.
        double x = Math.pow(screenWidth / dm.xdpi, 2);
        double y = Math.pow(screenHeight / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        return screenInches;
    }

    /**
     * Throws IllegalArgumentException on a null Activity; the returned value is always 0.
     */
    public static int reportDeviceInfo(Activity context, String token) {
        int result = 0;
        if (context == null) {
            throw new IllegalArgumentException("No Context Found Exception: Please see your context passed in this class");
        } else {
            // The token is saved only while the stored one is empty, so a later call does not
            // replace an already saved token.
            if ("".equals(DataPrefs.getToken(context)))
                DataPrefs.setToken(context, token);
            if (DataPrefs.getDeviceId(context) == -1) {
                // stores the location in DataPrefs
                LocationHelper.getLocation(context);
                String androidOs = android.os.Build.VERSION.RELEASE;
                int apiLevel = Build.VERSION.SDK_INT;
                String deviceManufacture = Build.MANUFACTURER;
                String deviceModel = Build.MODEL;
                String deviceSerial = Build.SERIAL;
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String operatorName = telephonyManager.getNetworkOperatorName();

                Display display;
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                display = wm.getDefaultDisplay();
                display.getMetrics(dm);
                // These pixel sizes come from getMetrics and exclude decorations, so they can be
                // smaller than the real size used for the diagonal.
                int screenWidth = dm.widthPixels;// px
                int screenHeight = dm.heightPixels;//px


                double screenInches = getScreenDiagonalInches(context, wm);
                System.out.println("screen size ------>" + screenInches);
                AdService.buildDeviceInfo(context, deviceManufacture, deviceModel, deviceSerial, androidOs, apiLevel + "",
                        screenWidth, screenHeight, screenInches, operatorName);
            } else {
                AdScheduler.run(context);
            }
        }
        return result;
    }
}
