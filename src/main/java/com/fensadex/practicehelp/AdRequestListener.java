/*
 * Receives the outcome of the ad request made from CallAds. Every callback dismisses the owner's
 * progress dialog. Only when an ad arrives does it store the ad in the owner's field and call
 * showAd, which reads that field.
 */
package com.fensadex.practicehelp;

import android.util.Log;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;

class AdRequestListener implements TapsellAdRequestListener {
    final CallAds owner;
    AdRequestListener(CallAds owner) {
        this.owner = owner;
    }

    @Override
    public void onAdAvailable(TapsellAd tapsellAd) {
        owner.progressDialog.dismiss();
        owner.ad = tapsellAd;
        owner.showAd();
        Log.d("Tapsell Sample", "Ad is available");
    }

    @Override
    public void onNoAdAvailable() {
        owner.progressDialog.dismiss();
    }

    @Override
    public void onError(String error) {
        owner.progressDialog.dismiss();
    }


    @Override
    public void onNoNetwork() {
        owner.progressDialog.dismiss();
    }

    @Override
    public void onExpiring(TapsellAd tapsellAd) {
        // An expiring ad is neither stored nor shown; only the dialog closes.
        owner.progressDialog.dismiss();
    }
}
