/*
 * Shows a screen with a close text and an image; tapping the image requests a Tapsell ad while a
 * progress dialog is shown, and an ad that arrives is shown at once. requestAd stores the returned
 * ad in the ad field and calls showAd, which shows it only if it is present and valid and
 * otherwise logs why. Every request callback dismisses the progress dialog, so it closes whatever
 * the outcome.
 */
package com.fensadex.practicehelp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellRewardListener;
import ir.tapsell.sdk.TapsellShowOptions;

public class HelpAdsClick extends AppCompatActivity{

    TapsellAd ad;
    private ProgressDialog progressDialog;
    /**
     * Each call creates a new progress dialog and stores it in the field that the request
     * callbacks later dismiss.
     */
    public void requestAd() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("در حال آماده سازی ویدیو...");
        progressDialog.show();

        TapsellAdRequestOptions tapsellAdRequestOptions=new TapsellAdRequestOptions(1);
        Tapsell.requestAd(this, "YOUR_TAPSELL_ZONE_ID", tapsellAdRequestOptions,new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(TapsellAd response) {
                progressDialog.dismiss();
                // The ad is stored before showAd runs because showAd reads the field instead of
                // taking a parameter.
                ad = response;
                showAd();
                Log.d("Tapsell Sample","Ad is available");

            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
            }

            @Override
            public void onNoAdAvailable(){
                progressDialog.dismiss();
            }

            @Override
            public void onNoNetwork() {
                progressDialog.dismiss();
            }

            @Override
            public void onExpiring(TapsellAd expiringAd) {
                progressDialog.dismiss();
            }
        });
    }

    public void showAd(){
        try{
        // A null field (no ad received) or an ad that fails isValid is not shown; the else branch
        // logs which of the two it was.
        if (ad != null && ad.isValid()){
            TapsellShowOptions options = new TapsellShowOptions();
            // The ad is shown with Back disabled, rotation mode 3 and the dialog option on; any
            // exception from showing it is caught and dropped.
            options.setBackDisabled(true);
            options.setRotationMode(3);
            options.setShowDialog(true);
            ad.show(this, options, new TapsellAdShowListener() {
                @Override
                public void onOpened(TapsellAd ad) {
                    Log.d("tapsellll", "ad opened");
                }

                @Override
                public void onClosed(TapsellAd ad) {
                    Log.d("tapsellll", "ad closed");
                }
            });
        }
        else{
            if (ad == null) Log.e("tapsell", "null ad");
            else {
                Log.e("tapsell", "ad file removed? " + ad.isFileRemoved());
                Log.e("tapsell", "invalid ad, id=" + ad.getId());
            }
        }
     }
    catch(Exception ignored)
    {}

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exit_dialog);

        // A reward listener is registered with Tapsell but takes no action when an ad finishes.
        Tapsell.setRewardListener(new TapsellRewardListener() {
            @Override
            public void onAdShowFinished(TapsellAd ad, boolean completed) {
            }
        });
        CustomTextView closeText=(CustomTextView) findViewById(R.id.TxtClose);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        View adImage=findViewById(R.id.Img1);

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            requestAd();
            }
        });

    }
}
