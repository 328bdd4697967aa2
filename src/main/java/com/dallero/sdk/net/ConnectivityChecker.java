/*
 * Checks network availability synchronously and reports it once through ConnectivityCallback,
 * returning on each offline path so 5001 is never sent after 5002.
 */
package com.dallero.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dallero.sdk.common.Logger;
import com.dallero.sdk.data.SdkUtils;

public class ConnectivityChecker {

    // reports 5001 when a network is available, 5002 otherwise
    public static void checkConnectivity(Context context, ConnectivityCallback callback) {
        // The lookup sits outside the try, but a null manager fails at the call inside it and
        // lands in the generic catch as 5002.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();


            // Only a null active network counts as offline; any non-null one reports 5001 without
            // checking its connected state.
            if (activeNetworkInfo == null) {
                callback.onConnectivityResult(5002);
                return;
            }
        } catch (SecurityException e) {
            Logger.log("<<<------ Exception on Ad : Error 10100 ------>>>", 5);
            callback.onConnectivityResult(5002);
            SdkUtils.report(context, e);
            return;
        } catch (Exception ex) {

            Logger.log("<<<------ Exception on Ad : Error 15102 ------>>>", 5);

            callback.onConnectivityResult(5002);
            SdkUtils.report(context, ex);
            return;
        }

        callback.onConnectivityResult(5001);

    }
}
