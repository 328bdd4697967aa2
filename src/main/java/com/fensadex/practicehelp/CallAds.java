/*
 * Shows a screen built from the exit-dialog layout, offering a rewarded ad and a way out. Tapping
 * the Img1 view opens a progress dialog and asks Tapsell for an ad, with an AdRequestListener
 * bound to this activity. That listener closes the dialog on every outcome and, when an ad
 * arrives, stores it in ad and calls showAd. Both the close text and the back button launch
 * SplashScereen with CLEAR_TOP and an EXIT extra instead of just finishing.
 */
package com.fensadex.practicehelp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellRewardListener;
import ir.tapsell.sdk.TapsellShowOptions;

public class CallAds extends Activity {
    /**
     * Written by AdRequestListener before it calls showAd; null until an ad has arrived.
     */
    TapsellAd ad;
    /**
     * Created anew on each Img1 tap and dismissed by AdRequestListener.
     */
    ProgressDialog progressDialog;

    public void showAd() {
        // Exceptions thrown while checking or showing the ad are caught and discarded, so none
        // reaches the listener that called this method.
        try {
            // Only an ad that is present and still valid is shown; otherwise the cause is logged.
            if (ad != null && ad.isValid()) {
                TapsellShowOptions options = new TapsellShowOptions();
                // Back is disabled while the ad plays.
                options.setBackDisabled(true);
                options.setRotationMode(3);
                options.setShowDialog(true);

                ad.show(
                        this,
                        options, new TapsellAdShowListener() {
                            @Override
                            public void onOpened(TapsellAd tapsellAd) {
                                Log.d("tapsellll", "ad opened");
                            }

                            @Override
                            public void onClosed(TapsellAd tapsellAd) {
                                Log.d("tapsellll", "ad closed");
                            }
                        });
            } else {
                if (ad == null)
                    Log.e("tapsell", "null ad");
                else {
                    Log.e("tapsell", "ad file removed? " + ad.isFileRemoved());
                    Log.e("tapsell", "invalid ad, id=" + ad.getId());
                }
            }
        }
        catch(Exception ex)
        {

        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never simply closes this activity. CLEAR_TOP finishes
        // everything above an existing SplashScereen in the task, this screen included.
        Intent intent = new Intent(this, SplashScereen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exit_dialog);

        // The reward listener is set on the Tapsell class as a whole, not per ad; here it only
        // logs whether the ad finished and whether it was rewarded.
        Tapsell.setRewardListener(new TapsellRewardListener() {
            @Override
            public void onAdShowFinished(TapsellAd tapsellAd, boolean completed) {

                Log.e("MainActivity",
                        "isCompleted? " + completed
                                + ", ad was rewarded?" + (tapsellAd != null && tapsellAd.isRewardedAd()));
                Log.d("TapsellChech","tablighAccepted");
            }
        });

        CustomTextView closeText = (CustomTextView) findViewById(R.id.TxtClose);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CallAds.this,SplashScereen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);
            }
        });


        View adImage= findViewById(R.id.Img1);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shown before the request so that AdRequestListener has a dialog to dismiss on
                // every outcome.
                progressDialog = new ProgressDialog(CallAds.this);
                progressDialog.show();
                Tapsell.requestAd(CallAds.this, "YOUR_TAPSELL_ZONE_ID", new TapsellAdRequestOptions(1), new AdRequestListener(CallAds.this));
            }
        });
    }
}
