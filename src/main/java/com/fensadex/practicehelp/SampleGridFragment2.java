/*
 * Shows a list of downloadable sample PDF files for one subject and opens or downloads the file
 * for a tapped row. onCreateView maps the term and level from AppState to a numeric subjectCode,
 * stores a matching label preference, builds the request URL and starts the first load, so it must
 * run before loadSampleList, the click handler or the download task. The Volley response fills two
 * parallel lists in the same order: sampleItems holds the raw title, desc and image maps, and
 * itemList holds the SampleItem rows behind the adapter. The click handler indexes sampleItems by
 * list position. It either opens an existing file with a viewer intent or starts DownloadPdfTask.
 * That task writes into downloadDir, rebuilds the rows and records the finished file through
 * ProductFavoritesStore2. Several methods share pdfFileName and currentItem, so whichever path ran
 * last decides their values.
 */
package com.fensadex.practicehelp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fensadex.model.SampleItem;
import com.fensadex.practicehelp.appp.AppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SampleGridFragment2 extends android.support.v4.app.Fragment {
    /**
     * Set by the term/level switch in onCreateView, then used in the request URL and in the
     * first-load preference key; a term/level pair with no branch leaves it unchanged, which is 0
     * on a fresh instance.
     */
    private int subjectCode;
    /**
     * Rows bound to the adapter; cleared and refilled by both loadSampleList and refreshList,
     * always in the same order as sampleItems.
     */
    private List<SampleItem> itemList;
    /**
     * Reassigned by refreshList, so later notifyDataSetChanged calls reach the adapter currently
     * set on listView.
     */
    private SampleAdapter adapter;
    private ListView listView;
    /**
     * Holds the most recent DownloadPdfTask so the progress dialog's cancel listener can cancel
     * it.
     */
    AsyncTask<String, String, Void> downloadTask;
    /**
     * App-specific external directory ending in "/download"; a file whose name is the last segment
     * of a row's link marks that row as downloaded.
     */
    private File downloadDir;
    /**
     * Built once in onCreateView from string resources plus subjectCode, then used for every list
     * request.
     */
    private String url;
    /**
     * Kept in a field so onStop can pass the pending request to AppController for cancellation.
     */
    com.android.volley.toolbox.JsonObjectRequest jsonRequest;
    /**
     * Created fresh in each onPreExecute, updated from onProgressUpdate and dismissed in
     * onDownloadFinished.
     */
    ProgressDialog progressDialog;
    /**
     * Raw entries parsed from the response, each a map with the keys title, desc and image;
     * allocated in the constructor and never reassigned, so it exists before any view is built.
     */
    private List<HashMap<String, Object>> sampleItems;
    /**
     * Visibility of these two buttons is decided by adsMode in onCreateView; their click handlers
     * open either telUrl or a stored link.
     */
    private ImageView firstImageButton, secondImageButton;
    /**
     * adsMode and adsFlag are the single characters at index 1 and index 2 of the AdsOk
     * preference; telUrl is the TelUrl preference.
     */
    private String adsMode, adsFlag, telUrl, adsImageUrl;
    private android.support.v7.app.AlertDialog.Builder alertBuilder;
    /**
     * Shown while the list request is pending; hidden on any response and by showConnectionFault.
     */
    private RelativeLayout loadingPanel;
    /**
     * Tappable retry image shown when there is no network or the request fails.
     */
    private ImageView connectionFaultImage;
    /**
     * True only on the first successful load for the current prefKey on this device; passed into
     * every SampleItem built by that load.
     */
    private boolean firstRun;
    /**
     * Scratch entry overwritten by the row-building loops and by onDownloadFinished.
     */
    private HashMap<String, String> currentItem;
    /**
     * Last path segment of the current link, set by the click handler before openPdf or the
     * download, and read by downloadFile and the cancel listener.
     */
    private String pdfFileName;
    /**
     * Host activity cast in onAttach and cleared in onDetach.
     */
    private GradeBookGridFragment.OnBookActionListener listener;
    /**
     * Title of the row being downloaded, shown as the progress dialog message.
     */
    private String pdfTitle = "";
    /**
     * subjectCode followed by the text "23", formed by string concatenation; for subjectCode 10201
     * the key is "1020123".
     */
    private String prefKey;
    /**
     * List position of the row being downloaded, saved before execute and read in
     * onDownloadFinished.
     */
    private int selectedIndex;
    /**
     * Content URI on API 24 and above, file URI below, built in openPdf for the viewer intent.
     */
    private Uri pdfUri;

    /**
     * Shows the empty-list message; once it becomes clickable, a tap calls retryLoad.
     */
    private TextView messageText;

    /**
     * Filled from the "param1" and "param2" arguments in onCreate when arguments exist.
     */
    private String firstArg;
    private String secondArg;

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment;
     * it allocates sampleItems before any lifecycle callback.
     */
    public SampleGridFragment2() {
        sampleItems = new ArrayList<>();
    }

    /**
     * Runs a 250 ms accelerating alpha fade from opaque to transparent on the view, then calls
     * showConnectionFault straight away rather than after the animation ends.
     */
    private void fadeOutView(final ImageView imageView) {
        Animation animation = new AlphaAnimation(1.0f, 0.0f);

        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(250);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The alpha animation does not persist its end state, and the view is set visible
                // again, so the fault image blinks out and returns and can still be tapped.
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        imageView.startAnimation(animation);
        // Reinstalls the fault image state and its click listener as soon as the animation starts.
        showConnectionFault();
    }

    /**
     * Sends a GET for url and, on success, rebuilds both lists from the "sample" array; on failure
     * it shows a toast and the fault image. It reads url, adapter, downloadDir and the views, so
     * onCreateView must have run first. Volley delivers both callbacks on the main thread, so the
     * list updates here run on the UI thread.
     */
    private void loadSampleList() {
        jsonRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Hidden on every response, including one whose parsing later fails.
                        loadingPanel.setVisibility(View.GONE);
                        // Both lists are cleared before parsing so a retry does not duplicate
                        // rows. The notify empties the visible list at once, even if parsing fails
                        // afterwards.
                        sampleItems.clear();
                        itemList.clear();
                        adapter.notifyDataSetChanged();
                        try {
                            // org.json coerces the value to text, so an array gives its JSON text
                            // and only an empty string value counts as empty. In that case
                            // getJSONArray below throws, and the outer catch ends parsing with no
                            // rows.
                            if (response.getString("sample").isEmpty()) {
                                messageText.setText(SampleGridFragment2.this.getString(R.string.alertEmpty));
                                // Only the empty case makes the message tappable for a retry.
                                messageText.setClickable(true);
                            }

                            JSONArray samples = response.getJSONArray("sample");
                            // Each element must carry title, desc and image; a missing key throws
                            // and the outer catch skips the row-building loop, so no rows appear
                            // for that response.
                            for (int i = 0; i < samples.length(); i++) {
                                JSONObject sampleJson = samples.getJSONObject(i);
                                HashMap<String, Object> sampleMap = new HashMap<>();
                                sampleMap.put("title", sampleJson.getString("title"));
                                sampleMap.put("desc", sampleJson.getString("desc"));
                                sampleMap.put("image", sampleJson.getString("image"));

                                sampleItems.add(sampleMap);
                            }

                            // Per-subject flag marking the first time this list is loaded
                            prefKey = subjectCode + "23";
                            // A key never written reads as false, so the first load for a subject
                            // sets firstRun and stores true with an asynchronous apply. Codes
                            // shared by several terms share this flag, because the key is built
                            // only from subjectCode.
                            Boolean alreadyLoaded = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(prefKey, false));
                            if (alreadyLoaded == false) {
                                firstRun = true;
                                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(prefKey, true).apply();
                            } else {
                                firstRun = false;
                            }

                            if (sampleItems != null) {
                                for (int i = 0; i < sampleItems.size(); i++) {
                                    // The maps are declared with Object values, so the raw cast is
                                    // needed to read them as strings; every value put above is a
                                    // String.
                                    currentItem = (HashMap<String, String>) (HashMap) sampleItems.get(i);
                                    String titleStr = currentItem.get("title");
                                    String descriptionStr = currentItem.get("desc");

                                    String imageFileLink = currentItem.get("image");
                                    pdfFileName = imageFileLink.substring((imageFileLink.lastIndexOf('/')) + 1);

                                    File file = new File(downloadDir, pdfFileName);
                                    // Marks the row as downloaded when a file of that name already
                                    // exists in downloadDir.
                                    boolean exist = file.exists();

                                    // A failure on one row is logged and the loop goes on with the
                                    // next row.
                                    try {
                                        SampleItem sampleItem = new SampleItem(titleStr, descriptionStr, exist, firstRun, pdfFileName);
                                        addItem(sampleItem);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.d("no teache", e.toString());
                                    }

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // Shows the Volley error text, then switches to the retry image.
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                showConnectionFault();
            }
        });

        // 15 s initial timeout with one retry. Volley adds timeout times multiplier on each retry,
        // so with 1.0 the second attempt waits 30 s.
        jsonRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                15000,
                1,
                1.0f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Builds the screen in a fixed order: clear the cache, wire the message view and the ad
     * buttons, bind the adapter, pick the subject, prepare the download directory and URL, attach
     * the row click handler, and finally load only if a network is connected.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {

        View returnView = inflater.inflate(R.layout.fragment_soal_grid_view, container, false);

        // Empties the app cache directory each time the view is created.
        clearCache();

        // Not clickable at first; loadSampleList enables clicks only after an empty response.
        messageText = (TextView) returnView.findViewById(R.id.textView12);
        messageText.setClickable(false);
        messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });

        ((Grade_Gride_View) getActivity()).setTitleText(getString(R.string.StringTit1));

        firstImageButton = (ImageButton) returnView.findViewById(R.id.imageButton);
        secondImageButton = (ImageButton) returnView.findViewById(R.id.imageButton2);
        // Hidden by default and shown only in ads mode "2".
        secondImageButton.setVisibility(View.INVISIBLE);

        // With the "Nokey" default, characters 1 and 2 are "o" and "k", so no mode branch below
        // matches and the first button keeps its layout visibility. A stored value shorter than
        // three characters makes substring throw.
        telUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("TelUrl", "Nokey");
        String adsState = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("AdsOk", "Nokey");
        adsMode = adsState.substring(1, 2);
        adsFlag = adsState.substring(2, 3);

        listView = (ListView) returnView.findViewById(R.id.tamrin_list);

        // The adapter wraps this same list object, so addItem only needs to notify after adding.
        itemList = new ArrayList<>();
        adapter = new SampleAdapter(getActivity(), itemList);

        listView.setAdapter(adapter);

        // Mode "0" hides the first button, "1" shows it, and "2" hides it and shows the second
        // button with an image loaded from the AdsImage preference.
        if (adsMode.equals("0")) {
            firstImageButton.setVisibility(View.INVISIBLE);
        } else if (adsMode.equals("1")) {
            firstImageButton.setVisibility(View.VISIBLE);
        } else if (adsMode.equals("2")) {
            secondImageButton.setVisibility(View.VISIBLE);
            adsImageUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("AdsImage", "Nokey");
            // Glide loads the stored image URL as a bitmap straight into the second button.
            Glide.with(getActivity()).load(adsImageUrl).asBitmap().into(secondImageButton);
            firstImageButton.setVisibility(View.INVISIBLE);
        }

        // Opens telUrl with a generic view intent; any app that handles the parsed URI may receive
        // it.
        firstImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telUrl));
                startActivity(intent);
            }
        });

        secondImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In mode "2" the target is the preference stored under the key given by
                // R.string.NewSummerGet9; in any other mode it is telUrl.
                if (adsMode.equals("2")) {
                    String adsLink = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.NewSummerGet9), "Nokey");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adsLink));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telUrl));
                    startActivity(intent);
                }
            }
        });

        // Both values are read once per view creation and select the subject through the switch
        // below.
        int level = AppState.getInstance().getLevel();
        int term = AppState.getInstance().getTerm();

        // Reused by openPdf to show the error dialog when no viewer can be started.
        alertBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());

        TextView textViewGrid = (TextView) returnView.findViewById(R.id.app_bar_session_text);

        // For each term, level selects a label written to the preference under R.string.getDown1
        // and a subjectCode. onDownloadFinished later reads that label as the item category.
        // Levels without a branch write nothing and leave subjectCode as it was. Some codes recur
        // in several terms.
        switch (term) {
            // Term 0 covers levels 0 to 10 with codes 10101 to 10108, then levels 8, 9 and 10 map
            // to 10111, 10109 and 10112, not in numeric order.
            case 0:
                if (level == 0) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0631\u06cc\u0627\u0636\u06cc").apply();
                    subjectCode = 10101;
                } else if (level == 1) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0644\u0648\u0645").apply();
                    subjectCode = 10102;
                } else if (level == 2) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0627\u062c\u062a\u0645\u0627\u0639\u06cc").apply();
                    subjectCode = 10103;
                } else if (level == 3) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u0627\u0631\u0633\u06cc").apply();
                    subjectCode = 10104;
                } else if (level == 4) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0631\u0628\u06cc").apply();
                    subjectCode = 10105;
                } else if (level == 5) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u067e\u06cc\u0627\u0645\u0647\u0627\u06cc \u0622\u0633\u0645\u0627\u0646\u06cc").apply();
                    subjectCode = 10106;
                } else if (level == 6) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u0628\u0627\u0646 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc").apply();
                    subjectCode = 10107;
                } else if (level == 7) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u06a9\u062a\u0627\u0628 \u06a9\u0627\u0631 \u0632\u0628\u0627\u0646").apply();
                    subjectCode = 10108;
                } else if (level == 8) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0642\u0631\u0622\u0646").apply();
                    subjectCode = 10111;
                } else if (level == 9) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0646\u06af\u0627\u0631\u0634").apply();
                    subjectCode = 10109;
                } else if (level == 10) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u06a9\u0627\u0631\u0648\u0641\u0646\u0627\u0648\u0631\u06cc").apply();
                    subjectCode = 10112;
                }
                break;

            // Term 1 covers levels 0 to 10, mapped in order to codes 10201 through 10211.
            case 1:
                if (level == 0) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0631\u06cc\u0627\u0636\u06cc").apply();
                    subjectCode = 10201;
                } else if (level == 1) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u0627\u0631\u0633\u06cc").apply();
                    subjectCode = 10202;
                } else if (level == 2) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0644\u0648\u0645").apply();
                    subjectCode = 10203;
                } else if (level == 3) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u067e\u06cc\u0627\u0645\u0647\u0627\u06cc \u0622\u0633\u0645\u0627\u0646\u06cc").apply();
                    subjectCode = 10204;
                } else if (level == 4) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0631\u0628\u06cc").apply();
                    subjectCode = 10205;
                } else if (level == 5) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc").apply();
                    subjectCode = 10206;
                } else if (level == 6) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0627\u062c\u062a\u0645\u0627\u0639\u06cc").apply();
                    subjectCode = 10207;
                } else if (level == 7) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u06a9\u062a\u0627\u0628 \u06a9\u0627\u0631 \u0632\u0628\u0627\u0646").apply();
                    subjectCode = 10208;
                } else if (level == 8) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0642\u0631\u0622\u0646").apply();
                    subjectCode = 10209;
                } else if (level == 9) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0646\u06af\u0627\u0631\u0634").apply();
                    subjectCode = 10210;
                } else if (level == 10) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u06a9\u0627\u0631\u0648\u0641\u0646\u0627\u0648\u0631\u06cc").apply();
                    subjectCode = 10211;
                }
                break;
            // Term 2 covers levels 0 to 11, mapped in order to codes 10301 through 10312.
            case 2:
                if (level == 0) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0631\u06cc\u0627\u0636\u06cc").apply();
                    subjectCode = 10301;
                } else if (level == 1) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u0627\u0631\u0633\u06cc").apply();
                    subjectCode = 10302;
                } else if (level == 2) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0644\u0648\u0645").apply();
                    subjectCode = 10303;
                } else if (level == 3) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0627\u062c\u062a\u0645\u0627\u0639\u06cc").apply();
                    subjectCode = 10304;
                } else if (level == 4) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0631\u0628\u06cc").apply();
                    subjectCode = 10305;
                } else if (level == 5) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u06a9\u062a\u0627\u0628 \u06a9\u0627\u0631 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc").apply();
                    subjectCode = 10306;
                } else if (level == 6) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u067e\u06cc\u0627\u0645\u0647\u0627\u06cc \u0622\u0633\u0645\u0627\u0646\u06cc").apply();
                    subjectCode = 10307;
                } else if (level == 7) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062f\u0641\u0627\u0639\u06cc").apply();
                    subjectCode = 10308;
                } else if (level == 8) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u0628\u0627\u0646 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc").apply();
                    subjectCode = 10309;
                } else if (level == 9) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0646\u06af\u0627\u0631\u0634").apply();
                    subjectCode = 10310;
                } else if (level == 10) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0642\u0631\u0622\u0646").apply();
                    subjectCode = 10311;
                } else if (level == 11) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u06a9\u0627\u0631\u0648\u0641\u0646\u0627\u0648\u0631\u06cc").apply();
                    subjectCode = 10312;
                }

                break;
            // Term 3 covers levels 0 to 12. Its codes do not follow the level order: for example
            // level 2 gives 10411, level 7 gives 10400 and level 11 gives 10412.
            case 3:
                if (level == 0) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0631\u06cc\u0627\u0636\u06cc").apply();
                    subjectCode = 10401;
                } else if (level == 1) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u06cc\u0632\u06cc\u06a9").apply();
                    subjectCode = 10402;
                } else if (level == 2) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0647\u0646\u062f\u0633\u0647").apply();
                    subjectCode = 10411;
                } else if (level == 3) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0634\u06cc\u0645\u06cc").apply();
                    subjectCode = 10404;
                } else if (level == 4) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u0627\u0631\u0633\u06cc").apply();
                    subjectCode = 10405;
                } else if (level == 5) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0631\u0628\u06cc").apply();
                    subjectCode = 10407;
                } else if (level == 6) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u06a9\u062a\u0627\u0628 \u06a9\u0627\u0631 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc").apply();
                    subjectCode = 10408;
                } else if (level == 7) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062f\u06cc\u0646 \u0648 \u0632\u0646\u062f\u06af\u06cc").apply();
                    subjectCode = 10400;
                } else if (level == 8) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0646\u06af\u0627\u0631\u0634").apply();
                    subjectCode = 10406;
                } else if (level == 9) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u0628\u0627\u0646 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc").apply();
                    subjectCode = 10413;
                } else if (level == 10) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0622\u0632\u0645\u0627\u06cc\u0634\u06af\u0627\u0647 \u0639\u0644\u0648\u0645").apply();
                    subjectCode = 10414;
                } else if (level == 11) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0622\u0645\u0627\u062f\u06af\u06cc \u062f\u0641\u0627\u0639\u06cc").apply();
                    subjectCode = 10412;
                } else if (level == 12) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627").apply();
                    subjectCode = 10415;
                }
                break;
            // Term 4 repeats term 3 level for level except level 2, which stores a different label
            // and code 10403 instead of 10411, so both terms share the other codes and their
            // first-load flags.
            case 4:

                if (level == 0) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0631\u06cc\u0627\u0636\u06cc").apply();
                    subjectCode = 10401;
                } else if (level == 1) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u06cc\u0632\u06cc\u06a9").apply();
                    subjectCode = 10402;
                } else if (level == 2) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u06cc\u0633\u062a \u0634\u0646\u0627\u0633\u06cc").apply();
                    subjectCode = 10403;
                } else if (level == 3) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0634\u06cc\u0645\u06cc").apply();
                    subjectCode = 10404;
                } else if (level == 4) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u0627\u0631\u0633\u06cc").apply();
                    subjectCode = 10405;
                } else if (level == 5) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0631\u0628\u06cc").apply();
                    subjectCode = 10407;
                } else if (level == 6) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u06a9\u062a\u0627\u0628 \u06a9\u0627\u0631 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc").apply();
                    subjectCode = 10408;
                } else if (level == 7) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062f\u06cc\u0646 \u0648 \u0632\u0646\u062f\u06af\u06cc").apply();
                    subjectCode = 10400;
                } else if (level == 8) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0646\u06af\u0627\u0631\u0634").apply();
                    subjectCode = 10406;
                } else if (level == 9) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u0628\u0627\u0646 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc").apply();
                    subjectCode = 10413;
                } else if (level == 10) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0622\u0632\u0645\u0627\u06cc\u0634\u06af\u0627\u0647 \u0639\u0644\u0648\u0645").apply();
                    subjectCode = 10414;
                } else if (level == 11) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0622\u0645\u0627\u062f\u06af\u06cc \u062f\u0641\u0627\u0639\u06cc").apply();
                    subjectCode = 10412;
                } else if (level == 12) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627").apply();
                    subjectCode = 10415;
                }

                break;

            // Term 5 covers levels 0 to 13. Levels 4, 6, 7, 8, 9, 11 and 12 reuse codes from terms
            // 3 and 4, such as 10405 and 10408, while the rest use codes 10421 to 10429.
            case 5:
                if (level == 0) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0631\u06cc\u0627\u0636\u06cc \u0648 \u0622\u0645\u0627\u0631").apply();
                    subjectCode = 10421;
                } else if (level == 1) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062a\u0627\u0631\u06cc\u062e").apply();
                    subjectCode = 10424;
                } else if (level == 2) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0627\u0642\u062a\u0635\u0627\u062f").apply();
                    subjectCode = 10422;
                } else if (level == 3) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062c\u0627\u0645\u0639\u0647 \u0634\u0646\u0627\u0633\u06cc").apply();
                    subjectCode = 10423;
                } else if (level == 4) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u0627\u0631\u0633\u06cc").apply();
                    subjectCode = 10405;
                } else if (level == 5) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0631\u0628\u06cc").apply();
                    subjectCode = 10427;
                } else if (level == 6) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u06a9\u062a\u0627\u0628 \u06a9\u0627\u0631 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc").apply();
                    subjectCode = 10408;
                } else if (level == 7) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062f\u06cc\u0646 \u0648 \u0632\u0646\u062f\u06af\u06cc").apply();
                    subjectCode = 10400;
                } else if (level == 8) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0646\u06af\u0627\u0631\u0634").apply();
                    subjectCode = 10406;
                } else if (level == 9) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u0628\u0627\u0646 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc").apply();
                    subjectCode = 10413;
                } else if (level == 10) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0645\u0646\u0637\u0642").apply();
                    subjectCode = 10428;
                } else if (level == 11) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0622\u0645\u0627\u062f\u06af\u06cc \u062f\u0641\u0627\u0639\u06cc").apply();
                    subjectCode = 10412;
                } else if (level == 12) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627").apply();
                    subjectCode = 10415;
                } else if (level == 13) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0644\u0648\u0645 \u0648 \u0641\u0646\u0648\u0646 \u0627\u062f\u0628\u06cc").apply();
                    subjectCode = 10429;
                }

                break;
            // Term 6 covers levels 0 to 13 with codes in the 107xx range; levels 2 to 8 use the
            // same codes as levels 2 to 8 in term 7.
            case 6:
                if (level == 0) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062d\u0633\u0627\u0628\u0627\u0646").apply();
                    subjectCode = 10707;
                } else if (level == 1) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0622\u0645\u0627\u0631\u0648\u0627\u062d\u062a\u0645\u0627\u0644").apply();
                    subjectCode = 10709;
                } else if (level == 2) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0631\u0628\u06cc").apply();
                    subjectCode = 10726;
                } else if (level == 3) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u0627\u0631\u0633\u06cc").apply();
                    subjectCode = 10702;
                } else if (level == 4) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0634\u06cc\u0645\u06cc").apply();
                    subjectCode = 10711;
                } else if (level == 5) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u0645\u06cc\u0646 \u0634\u0646\u0627\u0633\u06cc").apply();
                    subjectCode = 10712;
                } else if (level == 6) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062a\u0627\u0631\u06cc\u062e").apply();
                    subjectCode = 10705;
                } else if (level == 7) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062f\u06cc\u0646 \u0648 \u0632\u0646\u062f\u06af\u06cc").apply();
                    subjectCode = 10701;
                } else if (level == 8) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u06cc\u0632\u06cc\u06a9").apply();
                    subjectCode = 10710;
                } else if (level == 9) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0647\u0646\u062f\u0633\u0647").apply();
                    subjectCode = 10708;
                } else if (level == 10) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u0628\u0627\u0646").apply();
                    subjectCode = 10704;
                } else if (level == 11) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u06a9\u062a\u0627\u0628 \u06a9\u0627\u0631 \u0632\u0628\u0627\u0646").apply();
                    subjectCode = 10727;
                } else if (level == 12) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0627\u0646\u0633\u0627\u0646 \u0648 \u0645\u062d\u06cc\u0637 \u0632\u06cc\u0633\u062a").apply();
                    subjectCode = 10706;
                } else if (level == 13) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0622\u0632\u0645\u0627\u06cc\u0634\u06af\u0627\u0647 \u0639\u0644\u0648\u0645").apply();
                    subjectCode = 10728;
                }

                break;
            // Term 7 covers levels 0 to 12. From level 9 on it matches term 6 shifted down by one,
            // so level 9 here gives 10704, which is level 10 in term 6.
            case 7:
                if (level == 0) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0631\u06cc\u0627\u0636\u06cc").apply();
                    subjectCode = 10713;
                } else if (level == 1) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u06cc\u0633\u062a \u0634\u0646\u0627\u0633\u06cc").apply();
                    subjectCode = 10714;
                } else if (level == 2) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0631\u0628\u06cc").apply();
                    subjectCode = 10726;
                } else if (level == 3) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u0627\u0631\u0633\u06cc").apply();
                    subjectCode = 10702;
                } else if (level == 4) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0634\u06cc\u0645\u06cc").apply();
                    subjectCode = 10711;
                } else if (level == 5) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u0645\u06cc\u0646 \u0634\u0646\u0627\u0633\u06cc").apply();
                    subjectCode = 10712;
                } else if (level == 6) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062a\u0627\u0631\u06cc\u062e").apply();
                    subjectCode = 10705;
                } else if (level == 7) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062f\u06cc\u0646 \u0648 \u0632\u0646\u062f\u06af\u06cc").apply();
                    subjectCode = 10701;
                } else if (level == 8) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u06cc\u0632\u06cc\u06a9").apply();
                    subjectCode = 10710;
                } else if (level == 9) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u0628\u0627\u0646").apply();
                    subjectCode = 10704;
                } else if (level == 10) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u06a9\u062a\u0627\u0628 \u06a9\u0627\u0631 \u0632\u0628\u0627\u0646").apply();
                    subjectCode = 10727;
                } else if (level == 11) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0627\u0646\u0633\u0627\u0646 \u0648 \u0645\u062d\u06cc\u0637 \u0632\u06cc\u0633\u062a").apply();
                    subjectCode = 10706;
                } else if (level == 12) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0622\u0632\u0645\u0627\u06cc\u0634\u06af\u0627\u0647 \u0639\u0644\u0648\u0645").apply();
                    subjectCode = 10728;
                }
                break;
            // Term 8 covers levels 0 to 12. It mixes its own codes, 10720 to 10730, with codes
            // shared by terms 6 and 7, such as 10702, 10701 and 10727.
            case 8:
                if (level == 0) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0631\u0628\u06cc").apply();
                    subjectCode = 10729;
                } else if (level == 1) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062c\u0627\u0645\u0639\u0647 \u0634\u0646\u0627\u0633\u06cc").apply();
                    subjectCode = 10722;
                } else if (level == 2) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0631\u0648\u0627\u0646 \u0634\u0646\u0627\u0633\u06cc").apply();
                    subjectCode = 10724;
                } else if (level == 3) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627").apply();
                    subjectCode = 10723;
                } else if (level == 4) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0631\u06cc\u0627\u0636\u06cc \u0648\u0622\u0645\u0627\u0631").apply();
                    subjectCode = 10720;
                } else if (level == 5) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0644\u0648\u0645 \u0648\u0641\u0646\u0648\u0646 \u0627\u062f\u0628\u06cc").apply();
                    subjectCode = 10730;
                } else if (level == 6) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062a\u0627\u0631\u06cc\u062e").apply();
                    subjectCode = 10721;
                } else if (level == 7) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u0627\u0631\u0633\u06cc").apply();
                    subjectCode = 10702;
                } else if (level == 8) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0627\u0646\u0633\u0627\u0646 \u0648 \u0645\u062d\u06cc\u0637 \u0632\u06cc\u0633\u062a").apply();
                    subjectCode = 10706;
                } else if (level == 9) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u0644\u0633\u0641\u0647").apply();
                    subjectCode = 10725;
                } else if (level == 10) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062f\u06cc\u0646 \u0648 \u0632\u0646\u062f\u06af\u06cc").apply();
                    subjectCode = 10701;
                } else if (level == 11) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u0628\u0627\u0646").apply();
                    subjectCode = 10704;
                } else if (level == 12) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u06a9\u062a\u0627\u0628 \u06a9\u0627\u0631 \u0632\u0628\u0627\u0646").apply();
                    subjectCode = 10727;
                }

                break;
            // Term 9 covers levels 0 to 7 with codes 10600 to 10607. Level 5 stores the
            // R.string.EnglishCourse resource instead of a literal.
            case 9:
                if (level == 0) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062f\u06cc\u0641\u0631\u0627\u0646\u0633\u06cc\u0644").apply();
                    subjectCode = 10600;
                } else if (level == 1) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0634\u06cc\u0645\u06cc").apply();
                    subjectCode = 10601;
                } else if (level == 2) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u06cc\u0632\u06cc\u06a9").apply();
                    subjectCode = 10602;
                } else if (level == 3) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0647\u0646\u062f\u0633\u0647 \u062a\u062d\u0644\u06cc\u0644\u06cc").apply();
                    subjectCode = 10603;
                } else if (level == 4) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u06af\u0633\u0633\u062a\u0647").apply();
                    subjectCode = 10604;
                } else if (level == 5) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            getString(R.string.EnglishCourse)).apply();
                    subjectCode = 10605;
                } else if (level == 6) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062f\u06cc\u0646 \u0648 \u0632\u0646\u062f\u06af\u06cc").apply();
                    subjectCode = 10606;
                } else if (level == 7) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u0628\u0627\u0646 \u0648 \u0627\u062f\u0628\u06cc\u0627\u062a").apply();
                    subjectCode = 10607;
                }

                break;
            // Term 10 covers levels 0 to 7; levels 1 and 5 to 7 reuse term 9 codes 10601 and 10605
            // to 10607.
            case 10:
                if (level == 0) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0631\u06cc\u0627\u0636\u06cc").apply();
                    subjectCode = 10610;
                } else if (level == 1) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0634\u06cc\u0645\u06cc").apply();
                    subjectCode = 10601;
                } else if (level == 2) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u06cc\u0632\u06cc\u06a9").apply();
                    subjectCode = 10613;
                } else if (level == 3) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0644\u0648\u0645 \u0632\u0645\u06cc\u0646").apply();
                    subjectCode = 10611;
                } else if (level == 4) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u06cc\u0633\u062a \u0634\u0646\u0627\u0633\u06cc").apply();
                    subjectCode = 10612;
                } else if (level == 5) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            getString(R.string.EnglishCourse)).apply();
                    subjectCode = 10605;
                } else if (level == 6) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062f\u06cc\u0646 \u0648 \u0632\u0646\u062f\u06af\u06cc").apply();
                    subjectCode = 10606;
                } else if (level == 7) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u0628\u0627\u0646 \u0648 \u0627\u062f\u0628\u06cc\u0627\u062a").apply();
                    subjectCode = 10607;
                }
                break;

            // Term 11 covers levels 0 to 8. Levels 5 to 7 reuse codes 10605 to 10607 as in terms 9
            // and 10, and level 8 gives 10625.
            case 11:
                if (level == 0) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0631\u06cc\u0627\u0636\u06cc").apply();
                    subjectCode = 10620;
                } else if (level == 1) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0639\u0631\u0628\u06cc").apply();
                    subjectCode = 10621;
                } else if (level == 2) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062c\u063a\u0631\u0627\u0641\u06cc").apply();
                    subjectCode = 10622;
                } else if (level == 3) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0627\u062c\u062a\u0645\u0627\u0639\u06cc").apply();
                    subjectCode = 10623;
                } else if (level == 4) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0627\u062f\u0628\u06cc\u0627\u062a").apply();
                    subjectCode = 10624;
                } else if (level == 5) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            getString(R.string.EnglishCourse)).apply();
                    subjectCode = 10605;
                } else if (level == 6) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u062f\u06cc\u0646 \u0648 \u0632\u0646\u062f\u06af\u06cc").apply();
                    subjectCode = 10606;
                } else if (level == 7) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0632\u0628\u0627\u0646 \u0648 \u0627\u062f\u0628\u06cc\u0627\u062a").apply();
                    subjectCode = 10607;
                } else if (level == 8) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),
                            "\u0641\u0644\u0633\u0641\u0647").apply();
                    subjectCode = 10625;
                }
                break;


        }


        // Looked up here, after the subject switch, but before any request can touch it, because
        // the load is only started at the end of this method.
        loadingPanel = (RelativeLayout) returnView.findViewById(R.id.loadingPanel);
        ProgressBar progressBar = (ProgressBar) returnView.findViewById(R.id.progressBar2);
        progressBar.setBackgroundResource(R.drawable.circlebackground);
        // The color filter is an ARGB value with alpha 0x55 and full blue, multiplied into the
        // spinner drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(0x550000FF, PorterDuff.Mode.MULTIPLY);

        connectionFaultImage = (ImageView) returnView.findViewById(R.id.ConnectionFaultImage);

        // mkdir creates only the last directory level; the external files root is created by
        // getExternalFilesDir itself.
        downloadDir = new File(getActivity().getExternalFilesDir(null) + "/download");
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }

        // Query built as base + "?" + first parameter name + subjectCode + "&" + second parameter
        // name + "4"; for subjectCode 10201 the query carries 10201 and then 4.
        url = getString(R.string.CodingGet45) + "?" + getString(R.string.CodingGet46)
                + subjectCode + "&" + getString(R.string.CodingGet47) + "4";

        Log.d("url_Soal", url);

        /*
         On click listener
          */

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // When the preference under R.string.TestSal equals R.string.trust5, the warning
                // dialog is shown. showWarningDialog then overwrites that preference, and the open
                // or download below still runs either way.
                String noticeState = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.TestSal), "defaultStringIfNothingFound");
                if (noticeState.equals(getString(R.string.trust5))) {
                    showWarningDialog();
                }
                // The list position indexes sampleItems directly, which depends on the rows having
                // been added in the same order as the parsed entries.
                HashMap<String, Object> data = sampleItems.get(position);
                String pdfFileLink = data.get("image").toString();
                pdfTitle = data.get("title").toString();
                pdfFileName = pdfFileLink.substring((pdfFileLink.lastIndexOf('/')) + 1);

                File file = new File(downloadDir, pdfFileName);
                boolean exist = file.exists();
                // An existing file opens at once using the pdfFileName just set; otherwise the
                // position is saved for onDownloadFinished and the download starts.
                if (exist) {
                    openPdf();

                } else {

                    selectedIndex = position;
                    // execute queues the task on AsyncTask's default executor; the returned task
                    // is kept for the cancel listener.
                    downloadTask = new DownloadPdfTask().execute(pdfFileLink);
                }
            }
        });

        // With no connected network the request is skipped and the tappable retry image is shown
        // instead.
        if (isNetworkAvailable(getActivity())) {
            retryLoad();
        } else {
            showConnectionFault();
        }

        return returnView;
    }

    /**
     * Hides the loading panel and shows the fault image with a fresh click listener. A tap retries
     * the load when a network is connected, and otherwise plays the fade and reinstalls this
     * state.
     */
    public void showConnectionFault() {
        loadingPanel.setVisibility(View.GONE);
        connectionFaultImage.setClickable(true);
        connectionFaultImage.setVisibility(View.VISIBLE);
        connectionFaultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable(getActivity())) {
                    retryLoad();
                } else {
                    fadeOutView(connectionFaultImage);
                    showConnectionFault();
                }
            }
        });
    }

    /**
     * The host must implement OnBookActionListener, otherwise attaching throws a RuntimeException
     * naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GradeBookGridFragment.OnBookActionListener) {
            listener = (GradeBookGridFragment.OnBookActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Arguments are optional; without them both argument fields stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString("param1");
            secondArg = getArguments().getString("param2");
        }
    }

    /**
     * Downloads one PDF link on a worker thread. Progress is sent as percentage strings and the
     * task returns no result. Each AsyncTask callback hands off to a named method below, and
     * onPreExecute builds the dialog on the UI thread first.
     */
    private class DownloadPdfTask extends AsyncTask<String, String, Void> {

        /*
        Create and pre-show progress bar
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A horizontal dialog with a maximum of 100 matches the integer percentages published
            // by downloadFile.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(pdfTitle);
            // With setCancelable(false) the back key does not cancel the dialog, so the cancel
            // listener below runs only when the dialog is cancelled from code.
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            // Asks for the storage permission; the download goes on without waiting for the user's
            // answer.
            requestStoragePermission();
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {

                    // Deletes the file of that name under the downloadBook directory and cancels
                    // the task. A null pointer, for example a detached fragment with no activity,
                    // is caught and ignored.
                    try {
                        File root = new File(getActivity().getExternalFilesDir(null) + "/downloadBook");
                        File file = new File(root, pdfFileName);
                        file.delete();
                        if (downloadTask != null) {
                            downloadTask.cancel(true);
                        }

                    } catch (NullPointerException e) {

                    }
                }
            });
        }

        /**
         * Runs on the worker thread; any failure is handled inside downloadFile, so this always
         * returns null.
         */
        @Override
        protected Void doInBackground(String... params) {
            return downloadFile(params);
        }

        /**
         * Runs on the UI thread with each value passed to publishProgress.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            setDownloadProgress(values);
        }

        /**
         * Runs on the UI thread after the download loop ends or fails, so the list refresh and
         * dialog dismissal happen there.
         */
        @Override
        protected void onPostExecute(Void result) {
            onDownloadFinished(result);
        }

        /**
         * Streams the link into downloadDir/pdfFileName in 1 KB chunks and publishes the
         * percentage after each chunk. On any exception it logs and deletes the target file.
         */
        protected Void downloadFile(String... urls) {

            String fileUrl = urls[0];

            try {
                // Building a URL checks the link's syntax up front; a malformed link throws into
                // the catch, which deletes the target file.
                URL downloadUrl = new URL(fileUrl);
                Log.d("pdfkhan", fileUrl);

                // Links with a four-letter scheme are fetched through the www host
                if (fileUrl.substring(4, 5).equals(":")) {
                    fileUrl = "http://www." + fileUrl.substring(7);
                }
                // Rewritten http links and any "https:" link are downloaded; a link with any other
                // scheme skips the transfer and returns with no file written.
                if (fileUrl.substring(4, 5).equals(":") || fileUrl.startsWith("https:")) {
                    Log.d("pdfkhan5", fileUrl);
                    HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    // Uses the file name set by the click handler, so the name must not change
                    // while the task runs.
                    File file = new File(downloadDir, pdfFileName);
                    FileOutputStream fileOutput = new FileOutputStream(file);
                    InputStream inputStream = connection.getInputStream();

                    // Content length comes from the response headers and is the divisor for the
                    // percentage.
                    int totalSize = connection.getContentLength();

                    int downloadedSize = 0;

                    byte[] buffer = new byte[1024];
                    int bufferLength;

                    // read returns -1 at end of stream, which ends the loop; each chunk is written
                    // before progress is published.
                    while ((bufferLength = inputStream.read(buffer)) > 0) {
                        downloadedSize += bufferLength;

                        fileOutput.write(buffer, 0, bufferLength);

                        // Integer percentage, for example 51200 bytes of 204800 gives 25.
                        publishProgress("" + ((downloadedSize * 100) / totalSize));
                    }
                    //close the output stream when complete
                    fileOutput.flush();
                    // The output stream is closed only on the success path.
                    fileOutput.close();
                }
            } catch (Exception e) {

                // Deleting on failure stops a partial file from passing the exists() checks that
                // mark rows as downloaded.
                Log.d("pdfkhan", e.toString());
                new File(downloadDir, pdfFileName).delete();
            }
            return null;
        }

    /*
        Refresh the list and store the downloaded file's entry
     */
        protected void onDownloadFinished(Void unused) {

            // Dismisses the dialog and rebuilds the rows so the downloaded flag reflects the files
            // now on disk. It then rereads the entry at selectedIndex and records it only if its
            // file exists.
            progressDialog.dismiss();
            refreshList();
            // selectedIndex was saved by the click handler before execute, so this reads the entry
            // that was downloaded.
            currentItem = (HashMap<String, String>) (HashMap) sampleItems.get(selectedIndex);
            String sampleTitle = currentItem.get("title");
            String description = currentItem.get("desc");
            String image = currentItem.get("image");
            pdfFileName = image.substring((image.lastIndexOf('/')) + 1);

            // The category is the label that the subject switch in onCreateView stored, or "Nokey"
            // if none was ever written.
            String itemCategory = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.getDown1), "Nokey");
            // A failed download has already deleted its file, so only a completed file produces a
            // ShopProduct entry.
            if (new File(downloadDir, pdfFileName).exists()) {
                ShopProduct product = new ShopProduct(itemCategory, sampleTitle, description, pdfFileName);
                ProductFavoritesStore2 favoritesStore = new ProductFavoritesStore2();
                favoritesStore.addFavorite(getActivity(), product);
            }
        }

        /**
         * Parses the percentage string sent by downloadFile and moves the horizontal bar.
         */
        protected void setDownloadProgress(String... progress) {
            //update your progress dialog
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

    }


    /**
     * Posts the add and notify to the UI thread. runOnUiThread runs them at once when already on
     * that thread, so rows keep the order in which addItem is called.
     */
    public void addItem(final SampleItem item) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                itemList.add(item);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns true below API 23 or when the write permission is already granted. Otherwise it
     * sends a request with code 1 and returns false without waiting for the user's answer.
     */
    public boolean requestStoragePermission() {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                android.support.v4.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        return granted;
    }

    /**
     * Opens the stored file in an external PDF viewer. On API 24 and above it uses a FileProvider
     * content URI, and any failure, such as no app able to handle the intent, shows the alertPdf
     * dialog.
     */
    public void openPdf() {
        requestStoragePermission();
        try {

            // Rebuilds the same path as downloadDir plus pdfFileName, so pdfFileName must already
            // hold the name of the wanted file.
            File file = new File(getActivity().getExternalFilesDir(null) + "/download/" + pdfFileName);
            // The action passed here is replaced by setAction below, so the intent that is sent
            // uses ACTION_VIEW.
            Intent intent = new Intent("com.adobe.reader");

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setType is later overridden because setDataAndType sets the URI and the MIME type
            // together.
            intent.setType("application/pdf");
            intent.setAction(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the package name plus ".provider", which must match a
                // FileProvider declared for the app.
                pdfUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            } else {
                pdfUri = Uri.fromFile(file);
            }

            intent.setDataAndType(pdfUri, "application/pdf");
            startActivity(intent);
        } catch (Exception e) {

            // The shared builder is reused, so each failure shows a new dialog with the alertPdf
            // message.
            alertBuilder.create();
            alertBuilder.setMessage(R.string.alertPdf);
            alertBuilder.setCancelable(true);

            alertBuilder.show();
            e.printStackTrace();
            Log.d("pdfkhan", e.toString());
        }
    }

    /**
     * Deletes each top-level entry in the app cache directory; File.delete removes files and empty
     * directories only.
     */
    public void clearCache() {
        File[] files = getActivity().getCacheDir().listFiles();
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Shows the alert with a fixed title and message, then writes R.string.trust2 under the
     * TestSal key with a synchronous commit.
     */
    public void showWarningDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("\u062a\u0648\u062c\u0647");
        alertDialog.setCancelable(true);
        alertDialog.setMessage("\u062c\u0647\u062a \u0645\u0634\u0627\u0647\u062f\u0647 \u0646\u0645\u0648\u0646\u0647 \u0633\u0648\u0627\u0644\u0627\u062a \u0628\u0627\u06cc\u062f \u0628\u0631\u0646\u0627\u0645\u0647 pdf \u062e\u0648\u0627\u0646 \u0628\u0631 \u0631\u0648\u06cc \u06af\u0648\u0634\u06cc \u062e\u0648\u062f \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u062f.");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();

        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.TestSal), getString(R.string.trust2)).commit();
    }

    /**
     * Clears the message text and restarts the list request; any exception from the call is
     * swallowed.
     */
    public void retryLoad() {
        try {
            messageText.setText("");
            loadSampleList();
        } catch (Exception e) {

        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr.getActiveNetworkInfo() == null || !connMgr.getActiveNetworkInfo().isConnected())
            connected = false;
        else
            connected = true;
        return connected;
    }

    /**
     * Rebuilds every row from sampleItems with a new adapter, checking again whether each file
     * exists. firstRun is passed as false, so the first-load flag only appears on rows built by
     * loadSampleList.
     */
    public void refreshList() {

        itemList.clear();
        // A fresh adapter is bound to the same itemList; the field is updated so addItem notifies
        // this new adapter.
        adapter = new SampleAdapter(getActivity(), itemList);
        listView.setAdapter(adapter);

        for (int i = 0; i < sampleItems.size(); i++) {
            currentItem = (HashMap<String, String>) (HashMap) sampleItems.get(i);
            String titleStr = currentItem.get("title");
            String descriptionStr = currentItem.get("desc");

            String pdfUrlAddress = currentItem.get("image");
            pdfFileName = pdfUrlAddress.substring((pdfUrlAddress.lastIndexOf('/')) + 1);

            File file = new File(downloadDir, pdfFileName);
            boolean exist = file.exists();
            try {
                SampleItem sampleItem = new SampleItem(titleStr, descriptionStr, exist, false, pdfFileName);
                addItem(sampleItem);

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("no teache", e.toString());
            }
        }
    }

    /**
     * Drops the host reference set in onAttach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Asks AppController to cancel the list request when the fragment stops. The call is inside
     * try, so any failure is only printed.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            AppController.getInstance().cancelPendingRequests(jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
