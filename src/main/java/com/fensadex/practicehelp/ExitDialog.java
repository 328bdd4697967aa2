/*
 * Runs a rewarded-video gate. The user is asked to watch one video ad, and once the ad reports a
 * reward a true flag is written into default shared preferences and the activity finishes.
 * onCreate reads the provider digit from index 2 of the AdsOk preference and the EXTRA_SESSION_ID
 * extra. Tapping the Img1 layout then goes to the Dallero path (loadDalleroAd, then showDalleroAd)
 * or the Tapsell path (requestTapsellAd, then showTapsellAd), and a failed Dallero load falls back
 * to Tapsell. The flag key is built from the session ID, the prefKeyPrefix preference and the
 * AppState level, so any code that checks it must build the same key.
 */
package com.fensadex.practicehelp;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;
import com.dallero.sdk.ADView.ADUtils.AdLoadListener;
import com.dallero.sdk.ADView.Dallero;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellRewardListener;
import ir.tapsell.sdk.TapsellShowOptions;

import java.util.Random;

public class ExitDialog extends Activity {
    private TextView titleText;
    /**
     * Created in onCreate only for type "1", or type "3" with randomChoice "1". These are also the
     * only cases in which loadDalleroAd is called.
     */
    private Dallero dallero;
    private String sessionId;
    /**
     * "1" uses Dallero only, "2" uses Tapsell only, and "3" picks one provider per activity
     * instance through randomChoice.
     */
    private String adsType;
    /**
     * Either "1" or "2", drawn once in onCreate. In type "3", "1" means Dallero and "2" means
     * Tapsell.
     */
    private String randomChoice;
    private String prefKeyPrefix;
    /**
     * The ad last handed over by onAdAvailable; showTapsellAd checks it for null and validity
     * before showing it.
     */
    TapsellAd tapsellAd;
    /**
     * Replaced by each load or request. Callbacks dismiss whichever dialog the field holds when
     * they run.
     */
    private ProgressDialog progressDialog;

    public void loadDalleroAd(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u0622\u0645\u0627\u062f\u0647 \u0633\u0627\u0632\u06cc \u0648\u06cc\u062f\u06cc\u0648...");
        progressDialog.show();
        // Set cancelable after show, so the user can close the wait dialog with back.
        progressDialog.setCancelable(true);
        // On API 23 and up, coarse location is a runtime permission. The request is sent with code
        // 1 without waiting for the answer, and the ad load below starts either way.
        if (Build.VERSION.SDK_INT >= 23) {
            String coarseLocation = Manifest.permission.ACCESS_COARSE_LOCATION;
            String[] permissions = new String[]{coarseLocation};
            if (ContextCompat.checkSelfPermission(this, coarseLocation) != PackageManager.PERMISSION_GRANTED ) {
                // request the permission
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }

        // On success it goes straight to showDalleroAd. Any load error dismisses the wait dialog
        // and falls back to a Tapsell request, which opens its own dialog.
        dallero.loadAd("00AAA675E0C2CCCA1D2127E85B9F7F", new AdLoadListener() {
            @Override
            public void onAdReady(String s) {
                showDalleroAd();
            }

            @Override
            public void onLoadError(LoadErrorStatus loadErrorStatus) {
                progressDialog.dismiss();
                requestTapsellAd();
            }
        });
    }

    public void showDalleroAd(){
        // Dismisses the dialog made in loadDalleroAd; this method is only reached from onAdReady,
        // after that dialog exists.
        progressDialog.dismiss();
        // show rewarded or non-rewarded video
        dallero.showAd("00AAA675E0C2CCCA1D2127E85B9F7F", new ADResultListener() {
            // The ad result is ignored; only onRewardReady grants access.
            @Override
            public void onAdResult(ADResult adResult, String s) {
            }

            @Override
            public void onRewardReady(String s) {
                // provide your reward here
                if (sessionId.equals("\u062d\u0644 \u062a\u0645\u0631\u06cc\u0646")){// open exercise solve
                    // Key for the first session string: the prefix, a literal "+", then the level.
                    // For example, prefix "p" and level 3 give "p+3".
                    String key=prefKeyPrefix+"+"+AppState.getInstance().getLevel() ;
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a read made right after finish already sees true.
                    PreferenceManager.getDefaultSharedPreferences(ExitDialog.this).edit().putBoolean(key,true).apply();
                    finish();
                }else if (sessionId.equals("\u0646\u0645\u0648\u0646\u0647 \u0633\u0648\u0627\u0644"))// open answer question solve
                {
                    // Key for the second session string: the prefix, the NewSummerGet25 string,
                    // the level, then the NewSummerGet28 string. Any other session ID grants
                    // nothing and leaves the activity open.
                    String key=prefKeyPrefix+getString(R.string.NewSummerGet25)+AppState.getInstance().getLevel()+getString(R.string.NewSummerGet28);
                    PreferenceManager.getDefaultSharedPreferences(ExitDialog.this).edit().putBoolean(key,true).apply();
                    finish();
                }


            }
        });
    }


    public void requestTapsellAd() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u0622\u0645\u0627\u062f\u0647 \u0633\u0627\u0632\u06cc \u0648\u06cc\u062f\u06cc\u0648...");
        progressDialog.show();
        // Every callback dismisses the wait dialog. Only onAdAvailable goes on to show an ad; each
        // of the others shows a different AdsNot string in a long toast.
        Tapsell.requestAd(this, "596885a2468465521b14d5fd", new TapsellAdRequestOptions(1), new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(TapsellAd ad) {
                progressDialog.dismiss();
                // Stored in the field so showTapsellAd can check it before showing.
                tapsellAd = ad;
                showTapsellAd();
                Log.d("Tapsell Sample", "Ad is available");
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                Toast.makeText(ExitDialog.this,getString(R.string.AdsNot1),Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNoAdAvailable() {
                progressDialog.dismiss();
                Toast.makeText(ExitDialog.this,getString(R.string.AdsNot2),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNoNetwork() {
                progressDialog.dismiss();
                Toast.makeText(ExitDialog.this,getString(R.string.AdsNot3),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onExpiring(TapsellAd ad) {
                progressDialog.dismiss();
                Toast.makeText(ExitDialog.this,getString(R.string.AdsNot4),Toast.LENGTH_LONG).show();
            }
        });
    }

    public void showTapsellAd() {
        try{
        // An ad is shown only when it is present and still valid; otherwise the reason is logged
        // and nothing is shown.
        if (tapsellAd != null && tapsellAd.isValid()) {

            TapsellShowOptions tapsellShowOptions = new TapsellShowOptions();
            tapsellShowOptions.setBackDisabled(true);
            tapsellShowOptions.setRotationMode(3);
            tapsellShowOptions.setShowDialog(true);
            tapsellAd.show(this, tapsellShowOptions, new TapsellAdShowListener() {
                        // This listener only logs. The reward is granted by the listener
                        // registered with Tapsell.setRewardListener in onCreate.
                        @Override
                        public void onOpened(TapsellAd ad) {
                            Log.d("tapsellll", "ad opened");
                        }

                        @Override
                        public void onClosed(TapsellAd ad) {
                            Log.d("tapsellll", "ad closed");
                        }
                    });
        } else if (tapsellAd == null)
            Log.e("tapsell", "null ad");
        else {
            Log.e("tapsell", "ad file removed? " + tapsellAd.isFileRemoved());
            Log.e("tapsell", "invalid ad, id=" + tapsellAd.getId());
        }
        }catch (Exception e){}
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exit_dialog);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Takes the character at index 2 of the same AdsOk string whose index 1 drives
        // DownloadTab. For example, "0123" gives "2", which means Tapsell only. The fallback
        // "Nokey" gives "k", which matches no type, so tapping Img1 then does nothing.
        adsType= PreferenceManager.getDefaultSharedPreferences(this).getString("AdsOk","Nokey").substring(2, 3);

        // Shown in the title and compared against the two session strings when a reward arrives.
        sessionId=getIntent().getStringExtra("EXTRA_SESSION_ID");
        Random randomGenerator = new Random();
        // nextInt(2) returns 0 or 1, so randomChoice is "1" or "2" with equal odds.
        randomChoice=String.valueOf(randomGenerator.nextInt(2)+1);
        // random choice 1 ===> dallero
        if(adsType.equals("3") && randomChoice.equals("1")){
            dallero=Dallero.newInstance(ExitDialog.this);
        }
        //for dallero
        if(adsType.equals("1")) {
            dallero=Dallero.newInstance(ExitDialog.this);
        }
        titleText=(TextView)findViewById(R.id.textView16);
        // The session ID is spliced into the middle of the fixed prompt text.
        titleText.setText("\u0628\u0631\u0627\u06cc \u062f\u0633\u062a\u0631\u0633\u06cc \u0647\u0645\u06cc\u0634\u06af\u06cc \u0628\u0647 "+sessionId+" \u062f\u0631\u0633  \u0641\u0642\u0637 \u06a9\u0627\u0641\u06cc\u0633\u062a \u06cc\u06a9  \u0648\u06cc\u062f\u06cc\u0648 \u062a\u0628\u0644\u06cc\u063a\u0627\u062a\u06cc  \u062a\u0645\u0627\u0634\u0627 \u06a9\u0646\u06cc\u062f");
        // Prefix for the unlock keys, read from the preference whose key is the CodingGetPro15
        // string. If that preference is unset, "Nokey" itself becomes the prefix.
        prefKeyPrefix=PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.CodingGetPro15),"Nokey");

        // for tapsell
        Tapsell.setRewardListener(new TapsellRewardListener() {
            @Override
            public void onAdShowFinished(TapsellAd tapsellAd, boolean completed) {
                Log.e("MainActivity", "isCompleted? " + completed + ", ad was rewarded?" + (tapsellAd != null && tapsellAd.isRewardedAd()));
                // Only a fully watched video unlocks. The branches and keys mirror onRewardReady
                // in showDalleroAd, so both providers set the same flags.
                if(completed) {
                    if (sessionId.equals("\u062d\u0644 \u062a\u0645\u0631\u06cc\u0646")) {// open exercise solve
                        String key=prefKeyPrefix+"+"+AppState.getInstance().getLevel();
                        PreferenceManager.getDefaultSharedPreferences(ExitDialog.this).edit().putBoolean(key,true).apply();
                        finish();
                    } else if (sessionId.equals("\u0646\u0645\u0648\u0646\u0647 \u0633\u0648\u0627\u0644"))// open answer question solve
                    {
                        String key=prefKeyPrefix+getString(R.string.NewSummerGet25)+AppState.getInstance().getLevel()+getString(R.string.NewSummerGet28);
                        PreferenceManager.getDefaultSharedPreferences(ExitDialog.this).edit().putBoolean(key,true).apply();
                        finish();

                    }
                }
            }
        });
        CustomTextView closeText=(CustomTextView) findViewById(R.id.TxtClose); // this close button
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // finish is not called here, so this activity is left open under MainActivity.
               Intent intent=new Intent(ExitDialog.this,MainActivity.class);// open the remove ads screen
                startActivity(intent);
            }
        });

        LinearLayout watchAdLayout=(LinearLayout) findViewById(R.id.Img1); // layout for watching the ad

        watchAdLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // show ads depending on the ads type
                if(adsType.equals("1")) {
                    // Each tap starts a new load or request, so a second tap while one is pending
                    // opens another wait dialog.
                    loadDalleroAd();
                }else if(adsType.equals("2")) {
                    requestTapsellAd();
                }else if(adsType.equals("3")) {
                    //randomSwitch
                    if(randomChoice.equals("1")) {
                        // Because randomChoice is always "1" or "2", exactly one of these two
                        // branches runs in type "3".
                        loadDalleroAd();
                    }
                    if(randomChoice.equals("2")) {
                        requestTapsellAd();
                    }
                }

            }
        });

        }
}
