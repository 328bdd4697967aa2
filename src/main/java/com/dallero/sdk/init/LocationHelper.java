/*
 * Reads a coarse location from the network provider and stores it as latitude and longitude
 * strings in DataPrefs. getLocation first checks, through hasPermission, that the manifest
 * declares the permission and that the provider is enabled. On API 23 and up it also checks the
 * runtime grant, then calls requestLocation. requestLocation reads the last known fix
 * synchronously and registers a listener for one later update. Results travel back through
 * one-element arrays shared with the listener.
 */
package com.dallero.sdk.init;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dallero.sdk.log.Logger;
import com.dallero.sdk.storage.ErrorHandler;
import com.dallero.sdk.prefs.DataPrefs;

/**
 * Retrieves the device's location using the "network" location provider.
 * On Android 6.0+ (API 23), checks runtime permission via {@code checkSelfPermission}
 * before querying the system location service. Falls back to {@code {-1, -1}} when
 * the permission is not manifest-declared or the location provider is disabled.
 */
public class LocationHelper {

    /**
     * Writes into the one-element arrays so the caller sees the values; the listener also stores
     * the next update in DataPrefs and then unregisters itself.
     */
    private static void requestLocation(final LocationManager lm, final Context context, final double[] lat, final double[] lon) {

        lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        LocationListener locationListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                lat[0] = location.getLatitude();
                lon[0] = location.getLongitude();

                DataPrefs.setLat(context,""+lat[0]);
                DataPrefs.setLon(context,""+lon[0]);
                // Removing the listener inside its first callback means only one update is stored.
                lm.removeUpdates(this);
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }

        };
        // Updates are requested with a 10000 ms minimum interval and a 10 m minimum distance. The
        // callback arrives later, after getLocation has already returned its array.
        lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 10, locationListener);
        if (lm != null) {
            try {
                // The synchronous read is guarded by the runtime grant. If the support library
                // lacks checkSelfPermission, the NoSuchMethodError branch does the same read
                // without any check.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {

                    Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    lat[0] = location.getLatitude();
                    lon[0] = location.getLongitude();
                    DataPrefs.setLat(context, "" + lat[0]);
                    DataPrefs.setLon(context, "" + lon[0]);
                }
            }catch (NoSuchMethodError e)
            {
                Logger.log("<<<------ Exception on Ad : Error 20102 ------>>>", 5);
                Logger.log("Your support-v4 library does not have \"checkSelfPermission\" method. " +
                        "you should use at least version \"23.0.0\" of the support library.",5);

                ErrorHandler.handle(context,e);
                //the library is older than 23.0.0
                Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                lat[0] = location.getLatitude();
                lon[0] = location.getLongitude();
                DataPrefs.setLat(context, "" + lat[0]);
                DataPrefs.setLon(context, "" + lon[0]);
            }
            catch (Exception e) {
                ErrorHandler.handle(context,e);
                Logger.log("<<<------ Exception on Ad : Error 15114 ------>>>", 5);
            }
        }

    }

    /**
     * Checks only that the app's manifest requests the permission, not that it is granted. A null
     * requestedPermissions array or a failed package lookup yields false.
     */
    private static boolean hasPermission(Context context, String permission) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String p : packageInfo.requestedPermissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("<<<------ Exception on Ad : Error 15115 ------>>>", 5);
            ErrorHandler.handle(context,e) ;

        }
        return false;
    }

    /**
     * Get device location. The permission android.permission.ACCESS_COARSE_LOCATION
     * must been requested in parent project.
     * <p/>
     * it return a Array of double like {lat,lon}. and it uses network provider
     * to provide the location
     */
    public static double[] getLocation(Context context) {
        // One-element arrays let the anonymous listener write values, since captured locals must
        // be effectively final; -1 stays when nothing is read.
        final double[] lat = {-1}, lon = {-1};
        if (hasPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {

            try {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    // Below API 23 a declared permission is granted at install time, so only newer
                    // versions check it at runtime.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try{
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                                PackageManager.PERMISSION_GRANTED) {
                            requestLocation(lm,context,lat,lon);
                        }
                        }catch (NoSuchMethodError e)
                        {
                            Logger.log("<<<------ Exception on Ad : Error 20101 ------>>>", 5);
                            Logger.log("Your support-v4 library does not have \"checkSelfPermission method\". " +
                                    " you should use at least version \"23.0.0\" of the support library.",5);

                            ErrorHandler.handle(context,e);
                            //the library is older than 23.0.0
                            requestLocation(lm,context,lat,lon);
                        }
                        catch (Exception e) {
                            Logger.log("<<<------ Exception on Ad : Error 15112 ------>>>", 5);
                            ErrorHandler.handle(context,e);
                            requestLocation(lm,context,lat,lon);
                        }
                    }
                    else
                        requestLocation(lm,context,lat,lon);
                }
            } catch (Exception e) {
                // Exceptions reaching this catch leave both values at -1, because everything in
                // requestLocation that can escape it runs before the arrays are written.
                Logger.log("<<<------ Exception on Ad : Error 15113 ------>>>", 5);
                ErrorHandler.handle(context,e);
            }
        }
        // The pair is copied out here, so values the listener writes afterwards reach DataPrefs
        // only, not this returned array.
        return new double[]{lat[0], lon[0]};
    }
}
