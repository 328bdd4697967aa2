/*
 * Launch screen that decides where the app goes next. It initialises the push and ad SDKs. If
 * started with a particular boolean extra, it finishes at once; otherwise it reads the saved grade
 * preference. With no valid grade it clears two push tags and opens ChoosingGrade; with one it
 * runs VersionCheckTask, which downloads version JSON off the main thread and stores four codes in
 * shared preferences. Based on the first three characters of the version string, the task then
 * shows showUpdateDialog or opens Grade_Gride_View. With no network, or when the fetch or parse
 * fails, a warning text and a button to DownloadTab appear instead.
 */
package com.fensadex.practicehelp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallero.sdk.ADView.Dallero;

import ir.tapsell.sdk.Tapsell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.json.JSONObject;
import org.json.JSONTokener;

public class SplashScereen extends AppCompatActivity {
    /**
     * Captured once when the activity object is constructed; both this and the second value below
     * are appended to the version URL in onCreate.
     */
    Calendar calendar = Calendar.getInstance();
    int seconds = calendar.get(Calendar.SECOND);
    private String versionUrl;
    private CustomTextView warningText;
    private CustomTextView downloadButton;
    /**
     * Starts at -2, so a preference that fails to parse as an integer leaves it negative and sends
     * the user to grade selection.
     */
    private Integer gradeCode = -2;
    /**
     * Fourth character of the server's version string. "T" makes the update dialog offer only the
     * update button.
     */
    private String forceUpdate;
    /**
     * Address opened by the update buttons, read from the version JSON.
     */
    private String updateUrl;

    GradeDbHelper helper = new GradeDbHelper(this);

    private String pendingValue = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * True only when an active network exists and reports itself connected. getActiveNetworkInfo
     * is called a second time after the null check.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_scereen);
        com.onesignal.OneSignal.startInit(this).init();
        Tapsell.initialize(this, getString(R.string.NewSummerGet39));
        Dallero.newInstance(this).setToken("YOUR_DALLERO_TOKEN");
        // The URL is the GetVersion string followed by the Calendar's toString text and the second
        // captured at construction.
        versionUrl = getString(R.string.GetVersion) + calendar + seconds;
        // When launched with this boolean extra set, the activity may update one preference and
        // then closes without showing the splash content.
        if (getIntent().getBooleanExtra(getString(R.string.NotImport), false)) {
            if (PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.NewSummerGet5),"first") .equals(getString(R.string.NotImport1))) {

                PreferenceManager.getDefaultSharedPreferences(this).edit().putString(getString(R.string.NotImport2),getString(R.string.NotImport3)).apply();


            }
            finish();

        } else
        {
        ImageView img= (ImageView) findViewById(R.id.imageView6);
        // Loads the app icon with Glide, bypassing the memory cache, with a 1500 ms cross-fade.
        Glide.with(this).load(Integer.valueOf(R.drawable.icon)).skipMemoryCache(true).crossFade(1500).into(img);

        warningText= (CustomTextView) findViewById(R.id.imageView10);
        // Find the button in your layout (used below)
         downloadButton = (CustomTextView) findViewById(R.id.imageView11);

        // Both stay hidden unless there is no network connection or the version check fails
        warningText.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        // Having no network only reveals the warning. The grade check below still runs, so a
        // version check may still start and then fail into the same warning.
        if (!isNetworkAvailable(this)) {
            try {
                warningText.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.VISIBLE);
                warningText.setText(getString(R.string.NotImport6));
            }
            catch(Exception e)
            {}

        }
        String stringNameGrade=PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.NewGradeChoos),"first");

        try {
            // A stored "4" gives 4 and leads to the version check. The default "first" throws,
            // leaving gradeCode at -2.
            gradeCode = Integer.parseInt(stringNameGrade);
        } catch (NumberFormatException e) {
            System.out.println("Could not parse " + e);

        }
        System.out.println("Could not parse " + gradeCode);
        // Update_Grade stores class indexes 0 to 11 under this key, and all of them pass this
        // test.
        if (gradeCode > -1) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("NotFistTime", true).apply();
            checkVersion();
            Log.d("responseUrl", "ok");

        } else {
            // Before grade selection, the two push tags named by these resources are cleared.
            Collection<String> tags = new ArrayList<String>();
            tags.add(getString(R.string.keysignaValue));
            tags.add(getString(R.string.keysignaValue2));
            com.onesignal.OneSignal.deleteTags(tags);
            Intent intent = new Intent(SplashScereen.this, ChoosingGrade.class);
            startActivity(intent);

        }
        // The downloads button listener is attached in both branches, though the button only
        // becomes visible on the no-network or failed-check paths.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashScereen.this, DownloadTab.class);
                startActivity(intent);
            }
        });

    }
    }


    /**
     * Builds a non-cancelable update dialog with a custom coloured title. When forceUpdate is not
     * "T", the negative button lets the user skip to Grade_Gride_View. Otherwise only the update
     * button is offered, which opens updateUrl in a browser.
     */
    public void showUpdateDialog()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper( this, R.style.AlertDialogCustom));
        TextView titleView = new TextView(this);
        titleView.setText(R.string.UpdateDiaMess);
        titleView.setBackgroundColor(ContextCompat.getColor(this, R.color.alerttitle));
        titleView.setPadding(10, 10, 10, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        alertDialog.setCustomTitle(titleView);
        // forceUpdate is assigned in applyVersionInfo just before this method is called from
        // there, so it must not be null here.
        if (!forceUpdate.equals("T")) {
            alertDialog.setCancelable(false)
                    .setPositiveButton(R.string.Update, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                            startActivity(browserIntent);
                        }
                    })
                    .setNegativeButton(getString(R.string.NewSummerGet40), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent gridIntent = new Intent(SplashScereen.this, Grade_Gride_View.class);
                            startActivity(gridIntent);
                        }
                    });

        } else {
            alertDialog.setCancelable(false)
                    .setPositiveButton(R.string.Update, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                            startActivity(browserIntent);
                        }
                    });
        }

        // Dialog buttons exist only once the dialog is shown, so the colours are applied after
        // show().
        final AlertDialog alert = alertDialog.create();
        alert.show();
        final Button negButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negButton.setBackgroundColor(ContextCompat.getColor(this, R.color.alertbutton));
        negButton.setTextColor(ContextCompat.getColor(this, R.color.alerttextbutton));
        final Button posButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        final Button negButton2 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negButton2.setBackgroundColor(ContextCompat.getColor(this, R.color.alertbutton));
        negButton2.setTextColor(ContextCompat.getColor(this, R.color.alerttextbutton));
        posButton.setBackgroundColor(ContextCompat.getColor(this, R.color.alertbutton));
        posButton.setTextColor(ContextCompat.getColor(this, R.color.alerttextbutton));

    }

    /**
     * Starts VersionCheckTask with versionUrl. The result comes back asynchronously in
     * onPostExecute, and any exception from starting the task is swallowed.
     */
    public void checkVersion()
    {
        try {
            new VersionCheckTask().execute(versionUrl);
        }catch (Exception e){}
    }

    /**
     * doInBackground runs downloadVersionInfo on a worker thread. onPostExecute runs
     * applyVersionInfo on the main thread, which is why all view, dialog and navigation work sits
     * in applyVersionInfo.
     */
    private class VersionCheckTask extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Any fetch failure returns the empty string, which then fails JSON parsing in
         * applyVersionInfo; that shows the offline warning and the downloads button.
         */
        protected String downloadVersionInfo(String... params) {
            String result = "";
            try {
                result = new VersionFetcher().fetch(params[0]);
            } catch (Exception e) {
            }
            return result;
        }

        protected void applyVersionInfo(String result) {
            try {
                // The top-level JSON value must be an object holding a "FirstCheck" object.
                // Otherwise the cast or the lookup throws into the catch below.
                JSONTokener tokener = new JSONTokener(result);
                JSONObject jsonObject = (JSONObject) tokener.nextValue();
                jsonObject = jsonObject.getJSONObject("FirstCheck");
                String versionString = jsonObject.getString(getString(R.string.CodingArr13));
                // The version string is split by position: "105T" gives firstCode "105" and
                // forceUpdate "T". A string shorter than four characters throws
                // StringIndexOutOfBoundsException, which the catch handles.
                String firstCode = versionString.substring(0,3);
                forceUpdate=versionString.substring(3,4);
                 updateUrl = jsonObject.getString(getString(R.string.CodingArr14));
               String code1 = jsonObject.getString(getString(R.string.NewSummerGet1));
                String code2 = jsonObject.getString(getString(R.string.NewSummerGet2));
                String code3 = jsonObject.getString(getString(R.string.NewSummerGet3));
                String code4 = jsonObject.getString(getString(R.string.NewSummerGet4));
                // The pairing is crossed: code2 goes under NewSummerGet6, code1 under
                // NewSummerGet7, code4 under NewSummerGet8 and code3 under NewSummerGet9. Keep
                // this pairing when editing.
                PreferenceManager.getDefaultSharedPreferences(SplashScereen.this).edit().putString(getString(R.string.NewSummerGet6), code2).apply();
                PreferenceManager.getDefaultSharedPreferences(SplashScereen.this).edit().putString(getString(R.string.NewSummerGet7), code1).apply();
                PreferenceManager.getDefaultSharedPreferences(SplashScereen.this).edit().putString(getString(R.string.NewSummerGet8), code4).apply();
                PreferenceManager.getDefaultSharedPreferences(SplashScereen.this).edit().putString(getString(R.string.NewSummerGet9), code3).apply();

                PreferenceManager.getDefaultSharedPreferences(SplashScereen.this).getString(getString(R.string.CodingArr20),getString(R.string.CodingArr22));
                PreferenceManager.getDefaultSharedPreferences(SplashScereen.this).getString(getString(R.string.CodingArr21),getString(R.string.CodingArr23));


                // A firstCode equal to the CodingGetPro92 string shows the update dialog; any
                // other value goes straight to the grade grid.
                if (firstCode.equals(getString(R.string.CodingGetPro92))) {
                    showUpdateDialog();
                }
                else {
                    Intent gridIntent = new Intent(SplashScereen.this, Grade_Gride_View.class);
                    startActivity(gridIntent);
                }
            } catch (Exception e) {
                // Any parse, lookup or substring failure here, including the empty string from a
                // failed fetch, shows the same warning and downloads button as having no network.
                e.printStackTrace();
                warningText.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.VISIBLE);
                warningText.setText(getString(R.string.NotImport6));
            }

        }

        @Override
        protected String doInBackground(String... params) {
            return downloadVersionInfo(params);
        }

        @Override
        protected void onPostExecute(String result) {
            applyVersionInfo(result);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult)
    {
        // Forwards to the superclass; the branch for a granted permission is empty.
        super.onRequestPermissionsResult(requestCode, permission, grantResult);
        if(grantResult[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }
}
