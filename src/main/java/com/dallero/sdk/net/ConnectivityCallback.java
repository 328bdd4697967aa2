/*
 * Receives ConnectivityChecker's status: 5001 online, 5002 otherwise.
 */
package com.dallero.sdk.net;

public interface ConnectivityCallback {

    public void onConnectivityResult(int status);

}
