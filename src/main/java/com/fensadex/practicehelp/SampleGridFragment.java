/*
 * Lists PDF samples for one subject, downloads the one the user taps and opens it in an external
 * PDF viewer. onCreateView turns the term and level held by AppState into a numeric subject code
 * and stores the subject's display name in the default preferences. It then builds the request URL
 * from that code and starts loadSamples, a Volley GET whose response fills sampleMaps and, through
 * addSample, the adapter's sampleItems in the same order. A tap looks up sampleMaps at the same
 * position: a file already in the download folder goes to openPdf, otherwise DownloadTask fetches
 * it in the background behind a progress dialog, after which refreshList rebuilds the rows and the
 * file is added to a favorites store. selectedFileName, selectedTitle and selectedIndex are shared
 * fields that the tap handler sets before the task starts and the task reads afterwards.
 */
package com.fensadex.practicehelp;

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
import android.support.v4.app.ActivityCompat;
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

public class SampleGridFragment extends android.support.v4.app.Fragment {
    private ImageView topButton, bottomButton;
    private TextView messageView;
    /**
     * Created by DownloadTask.onPreExecute for each download; updateProgress and
     * onDownloadFinished act on whichever dialog the latest task created.
     */
    ProgressDialog progressDialog;
    /**
     * Title of the tapped row, set before a download starts and used as the progress dialog's
     * message.
     */
    private String selectedTitle = "";
    /**
     * telUrl comes from the TelUrl preference; adsMode and adsOption are the second and third
     * characters of the AdsOk preference; adsImageUrl is read only in ad mode "2".
     */
    private String telUrl, adsMode, adsOption, adsImageUrl;
    /**
     * Reused by openPdf to show the alertPdf message when the viewer cannot be launched.
     */
    private android.support.v7.app.AlertDialog.Builder pdfErrorDialogBuilder;
    /**
     * Filled from the param1 and param2 arguments in onCreate; both stay null when no arguments
     * bundle is set.
     */
    private String firstArg;
    private String secondArg;
    /**
     * subjectCode is chosen from AppState in onCreateView and feeds both the request URL and the
     * first-load preference key; selectedIndex is the list position of the sample being
     * downloaded, read back when the download ends.
     */
    private int subjectCode, selectedIndex;
    private List<HashMap<String, Object>> pendingItems = new ArrayList<>();
    /**
     * Kept in a field so onStop can hand it to the request queue for cancelling.
     */
    com.android.volley.toolbox.JsonObjectRequest sampleRequest;
    /**
     * Held so the progress dialog's cancel listener can cancel the running task.
     */
    AsyncTask<String, String, Void> downloadTask;
    /**
     * Wraps sampleItems for listView; refreshList swaps in a new instance over the same list.
     */
    private SampleAdapter adapter;
    /**
     * Host callback set in onAttach and cleared in onDetach.
     */
    private GradeBookGridFragment.OnBookActionListener listener;
    /**
     * Rows the adapter shows, built from sampleMaps in the same order, so a list position indexes
     * both lists.
     */
    private List<SampleItem> sampleItems;
    /**
     * Title, desc and image strings parsed from the server response, one map per sample.
     */
    private List<HashMap<String, Object>> sampleMaps = new ArrayList<>();
    /**
     * Scratch map reused by the row-building loops and onDownloadFinished; the raw HashMap cast
     * works because every value put into sampleMaps is a String.
     */
    private HashMap<String, String> currentMap;
    private ListView listView;
    private String prefKey;
    /**
     * True only while building rows from the first successful response for the current subject.
     */
    private boolean firstRun;
    /**
     * Last path segment of a sample's image URL; every list rebuild overwrites it, so code that
     * needs the tapped file sets it again first.
     */
    private String selectedFileName;
    /**
     * The app's external files folder plus "/download"; both the saved-file checks and the
     * downloader use it.
     */
    private File downloadDir;
    /**
     * Spinner panel shown while the request is pending and hidden on response or connection fault.
     */
    private RelativeLayout loadingPanel;
    private String url;
    private ImageView connectionFaultImage;
    /**
     * Uri of the PDF last handed to the viewer, set by openPdf.
     */
    private Uri fileUri;


    /**
     * Fades v from opaque to transparent over 250 ms with an accelerating curve. No fill-after is
     * set, so when the animation ends the view draws at full opacity again and the end listener
     * keeps it visible; the effect is a brief fade and return. It then calls showConnectionFault,
     * which keeps the fault image shown and tappable.
     */
    private void fadeOutView(final ImageView v) {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(250);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }
        });
        v.startAnimation(anim);
        showConnectionFault();
    }
    /**
     * Builds a Volley GET for url and adds it to the shared request queue; the listeners run later
     * on the main thread, so the caller returns before any data arrives. On success the old rows
     * are cleared before new ones are parsed, so a reload does not duplicate entries. On failure a
     * toast shows the Volley message and the connection-fault image replaces the loading panel.
     * url, downloadDir, adapter and sampleItems must already be set by onCreateView.
     */
    private void loadSamples() {

        sampleRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Hidden first, so the spinner goes away even when the parsing below throws.
                loadingPanel.setVisibility(View.GONE);
                // Both lists and the adapter are emptied together so positions in sampleMaps and
                // sampleItems stay aligned.
                sampleMaps.clear();
                sampleItems.clear();
                adapter.notifyDataSetChanged();
                try {
                    // getString returns the text of any value, so this branch runs only when
                    // "sample" holds an empty string; getJSONArray below then throws and the outer
                    // catch ends the handler with no rows. An empty array reads as the non-empty
                    // text "[]", skips this branch and simply yields no rows.
                    if (response.getString("sample").isEmpty()) {
                        messageView.setText(SampleGridFragment.this.getString(R.string.alertEmpty));
                        messageView.setClickable(true);
                    }
                    JSONArray samplesJson = response.getJSONArray("sample");
                    // A missing title, desc or image in any entry throws to the outer catch, which
                    // also skips building the adapter rows below.
                    for (int i = 0; i < samplesJson.length(); i++) {
                        JSONObject sampleJson = samplesJson.getJSONObject(i);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("title", sampleJson.getString("title"));
                        map.put("desc", sampleJson.getString("desc"));
                        map.put("image", sampleJson.getString("image"));
                        sampleMaps.add(map);
                    }
                    // The first load of a subject is remembered in the preferences.
                    prefKey = String.valueOf(subjectCode) + "23";
                    // Key example: subjectCode 10101 gives "1010123". The flag is written on the
                    // first successful response for a subject, so firstRun is true for that
                    // response and false on every later load, including after the app restarts,
                    // since shared preferences persist.
                    boolean loadedBefore = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(prefKey, false);
                    if (!loadedBefore) {
                        firstRun = true;
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(prefKey, true).apply();
                    } else {
                        firstRun = false;
                    }
                    if (sampleMaps != null) {
                        for (int i = 0; i < sampleMaps.size(); i++) {
                            currentMap = (HashMap) sampleMaps.get(i);
                            final String title = currentMap.get("title");
                            final String desc = currentMap.get("desc");
                            final String image = currentMap.get("image");
                            selectedFileName = image.substring(image.lastIndexOf('/') + 1);
                            final String fileName = selectedFileName;
                            File localFile = new File(downloadDir, fileName);
                            boolean alreadySaved = localFile.exists();
                            try {
                                // A failure building one row is logged and skipped so the
                                // remaining rows still load.
                                SampleItem sampleItem = new SampleItem(title, desc, alreadySaved, firstRun, fileName);
                                addSample(sampleItem);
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
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                // Replaces the spinner with the fault image, whose tap handler retries the load.
                showConnectionFault();
            }
        });
        // 15000 ms first timeout, one retry, backoff multiplier 1.0: Volley adds timeout times
        // multiplier on retry, so the second attempt gets 15000 + 15000 = 30000 ms before the
        // error listener runs.
        sampleRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 1, 1.0f));
        // add the request to the RequestQueue.
        AppController.getInstance().addToRequestQueue(sampleRequest);
    }

    /**
     * Inflates the layout, sets up the ad buttons and the list, chooses the subject and starts the
     * first load. The steps run in a fixed order: subjectCode must be set before url is built, and
     * loadingPanel, connectionFaultImage and downloadDir must be bound before retryLoad or
     * showConnectionFault run, because both read them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_soal_grid_view, container, false);
        // Deletes the app's cache files each time the view is created.
        clearCache();
        messageView = (TextView) rootView.findViewById(R.id.textView12);
        messageView.setClickable(false);
        // Tapping the status message starts a fresh load through retryLoad.
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        // The host activity must be a Grade_Gride_View, otherwise this cast throws
        // ClassCastException.
        Grade_Gride_View activity = (Grade_Gride_View) getActivity();
        activity.setTitleText(getString(R.string.StringTit1));
        topButton = (ImageButton) rootView.findViewById(R.id.imageButton);
        bottomButton = (ImageButton) rootView.findViewById(R.id.imageButton2);
        // bottomButton starts hidden; only ad mode "2" below makes it visible.
        bottomButton.setVisibility(View.INVISIBLE);
        // Both preferences fall back to "Nokey" when unset.
        telUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("TelUrl", "Nokey");
        String adsCode = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("AdsOk", "Nokey");
        // AdsOk must hold at least three characters or substring throws. With the "Nokey" default,
        // adsMode is "o" and adsOption "k", so none of the mode branches below match and the top
        // button keeps its layout visibility.
        adsMode = adsCode.substring(1, 2);
        adsOption = adsCode.substring(2, 3);
        listView = (ListView) rootView.findViewById(R.id.tamrin_list);
        // The list is created here before the adapter wraps it, so loadSamples, addSample and
        // refreshList depend on onCreateView having run.
        sampleItems = new ArrayList<SampleItem>();
        adapter = new SampleAdapter(getActivity(), sampleItems);
        listView.setAdapter(adapter);
        // Mode "0" hides the top button, "1" shows it, and "2" shows the bottom button with an
        // image instead; any other value changes neither.
        if (adsMode.equals("0")) {
            topButton.setVisibility(View.INVISIBLE);
        } else if (adsMode.equals("1")) {
            topButton.setVisibility(View.VISIBLE);
        } else if (adsMode.equals("2")) {
            bottomButton.setVisibility(View.VISIBLE);
            adsImageUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("AdsImage", "Nokey");
            // Glide loads the image URL stored under AdsImage into bottomButton as a bitmap,
            // asynchronously.
            Glide.with(getActivity()).load(adsImageUrl).asBitmap().into(bottomButton);
            topButton.setVisibility(View.INVISIBLE);
        }
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the stored link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telUrl));
                startActivity(intent);
            }
        });
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode "2" the link stored under the NewSummerGet9 key is opened; any other
                // mode opens telUrl, the same link as the top button.
                if (adsMode.equals("2")) {
                    String summerUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.NewSummerGet9), "Nokey");
                    // Open the advertised link.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(summerUrl));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telUrl));
                    startActivity(intent);
                }
            }
        });
        // term and level select both the subject code sent to the server and the subject name
        // stored under the getDown1 key, which onDownloadFinished later reads when it saves a
        // favorite. A combination with no branch, e.g. term 0 with level 11, leaves subjectCode at
        // its default 0 and the stored name as it was, so the request asks for code 0 and the
        // first-load key becomes "023".
        AppState appState = AppState.getInstance();
        int level = appState.getLevel();
        int term = appState.getTerm();
        // Built once here and reused for every openPdf failure.
        pdfErrorDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        TextView appBarText = (TextView) rootView.findViewById(R.id.app_bar_session_text);
        if (term == 0) {
            // Codes are not strictly in level order: in term 0, level 8 gives 10111 while level 9
            // gives 10109.
            if (level == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی" ).apply();
                subjectCode = 10101;
            } else if (level == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم").apply();
                subjectCode = 10102;
            } else if (level == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                subjectCode = 10103;
            } else if (level == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                subjectCode = 10104;
            } else if (level == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10105;
            } else if (level == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "پیامهای آسمانی").apply();
                subjectCode = 10106;
            } else if (level == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                subjectCode = 10107;
            } else if (level == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                subjectCode = 10108;
            } else if (level == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "قرآن").apply();
                subjectCode = 10111;
            } else if (level == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                subjectCode = 10109;
            } else if (level == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کاروفناوری").apply();
                subjectCode = 10112;
            }
        } else if (term == 1) {
            if (level == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                subjectCode = 10201;
            } else if (level == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی" ).apply();
                subjectCode = 10202;
            } else if (level == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم" ).apply();
                subjectCode = 10203;
            } else if (level == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "پیامهای آسمانی").apply();
                subjectCode = 10204;
            } else if (level == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی" ).apply();
                subjectCode = 10205;
            } else if (level == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "انگلیسی").apply();
                subjectCode = 10206;
            } else if (level == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                subjectCode = 10207;
            } else if (level == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                subjectCode = 10208;
            } else if (level == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "قرآن" ).apply();
                subjectCode = 10209;
            } else if (level == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                subjectCode = 10210;
            } else if (level == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کاروفناوری").apply();
                subjectCode = 10211;
            }
        } else if (term == 2) {
            if (level == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                subjectCode = 10301;
            } else if (level == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی" ).apply();
                subjectCode = 10302;
            } else if (level == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم" ).apply();
                subjectCode = 10303;
            } else if (level == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                subjectCode = 10304;
            } else if (level == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی" ).apply();
                subjectCode = 10305;
            } else if (level == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();
                subjectCode = 10306;
            } else if (level == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "پیامهای آسمانی").apply();
                subjectCode = 10307;
            } else if (level == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دفاعی").apply();
                subjectCode = 10308;
            } else if (level == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                subjectCode = 10309;
            } else if (level == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                subjectCode = 10310;
            } else if (level == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "قرآن" ).apply();
                subjectCode = 10311;
            } else if (level == 11) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کاروفناوری").apply();
                subjectCode = 10312;
            }
        } else if (term == 3) {
            // Terms 3 and 4 share every code except level 2, which gives 10411 in term 3 and 10403
            // in term 4.
            if (level == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                subjectCode = 10401;
            } else if (level == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                subjectCode = 10402;
            } else if (level == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "هندسه" ).apply();
                subjectCode = 10411;
            } else if (level == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی" ).apply();
                subjectCode = 10404;
            } else if (level == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                subjectCode = 10405;
            } else if (level == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10407;
            } else if (level == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();
                subjectCode = 10408;
            } else if (level == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10400;
            } else if (level == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                subjectCode = 10406;
            } else if (level == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                subjectCode = 10413;
            } else if (level == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                subjectCode = 10414;
            } else if (level == 11) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمادگی دفاعی").apply();
                subjectCode = 10412;
            } else if (level == 12) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                subjectCode = 10415;
            }
        }else if (term == 4) {
            if (level == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                subjectCode = 10401;
            } else if (level == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                subjectCode = 10402;
            } else if (level == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زیست شناسی" ).apply();
                subjectCode = 10403;
            } else if (level == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی" ).apply();
                subjectCode = 10404;
            } else if (level == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                subjectCode = 10405;
            } else if (level == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10407;
            } else if (level == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();
                subjectCode = 10408;
            } else if (level == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10400;
            } else if (level == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                subjectCode = 10406;
            } else if (level == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                subjectCode = 10413;
            } else if (level == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                subjectCode = 10414;
            } else if (level == 11) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمادگی دفاعی").apply();
                subjectCode = 10412;
            } else if (level == 12) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                subjectCode = 10415;
            }
        } else if (term == 5) {
            // Term 5 reuses several term 3 and 4 codes, e.g. level 4 gives 10405 and level 7 gives
            // 10400, so those subjects share first-load keys and server lists.
            if (level == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی و آمار").apply();
                subjectCode = 10421;
            } else if (level == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ" ).apply();
                subjectCode = 10424;
            } else if (level == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اقتصاد").apply();
                subjectCode = 10422;
            } else if (level == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جامعه شناسی").apply();
                subjectCode = 10423;
            } else if (level == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                subjectCode = 10405;
            } else if (level == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10427;
            } else if (level == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();
                subjectCode = 10408;
            } else if (level == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10400;
            } else if (level == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                subjectCode = 10406;
            } else if (level == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                subjectCode = 10413;
            } else if (level == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "منطق" ).apply();
                subjectCode = 10428;
            } else if (level == 11) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمادگی دفاعی").apply();
                subjectCode = 10412;
            } else if (level == 12) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                subjectCode = 10415;
            } else if (level == 13) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم و فنون ادبی").apply();
                subjectCode = 10429;
            }
        } else if (term == 6) {
            if (level == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "حسابان").apply();
                subjectCode = 10707;
            } else if (level == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمارواحتمال").apply();
                subjectCode = 10709;
            } else if (level == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10726;
            } else if (level == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                subjectCode = 10702;
            } else if (level == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                subjectCode = 10711;
            } else if (level == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زمین شناسی").apply();
                subjectCode = 10712;
            } else if (level == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ").apply();
                subjectCode = 10705;
            } else if (level == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10701;
            } else if (level == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                subjectCode = 10710;
            } else if (level == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "هندسه").apply();
                subjectCode = 10708;
            } else if (level == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان").apply();
                subjectCode = 10704;
            } else if (level == 11) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                subjectCode = 10727;
            } else if (level == 12) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "انسان و محیط زیست").apply();
                subjectCode = 10706;
            } else if (level == 13) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                subjectCode = 10728;
            }
        } else if (term == 7) {
            if (level == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                subjectCode = 10713;
            } else if (level == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زیست شناسی").apply();
                subjectCode = 10714;
            } else if (level == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10726;
            } else if (level == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                subjectCode = 10702;
            } else if (level == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                subjectCode = 10711;
            } else if (level == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زمین شناسی").apply();
                subjectCode = 10712;
            } else if (level == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ").apply();
                subjectCode = 10705;
            } else if (level == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10701;
            } else if (level == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                subjectCode = 10710;
            } else if (level == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان").apply();
                subjectCode = 10704;
            } else if (level == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                subjectCode = 10727;
            } else if (level == 11) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "انسان و محیط زیست").apply();
                subjectCode = 10706;
            } else if (level == 12) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                subjectCode = 10728;
            }
        } else if (term == 8) {
            if (level == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10729;
            } else if (level == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جامعه شناسی").apply();
                subjectCode = 10722;
            } else if (level == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "روان شناسی").apply();
                subjectCode = 10724;
            } else if (level == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                subjectCode = 10723;
            } else if (level == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی وآمار").apply();
                subjectCode = 10720;
            } else if (level == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم وفنون ادبی").apply();
                subjectCode = 10730;
            } else if (level == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ").apply();
                subjectCode = 10721;
            } else if (level == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                subjectCode = 10702;
            } else if (level == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "انسان و محیط زیست").apply();
                subjectCode = 10706;
            } else if (level == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فلسفه").apply();
                subjectCode = 10725;
            } else if (level == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10701;
            } else if (level == 11) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان").apply();
                subjectCode = 10704;
            } else if (level == 12) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                subjectCode = 10727;
            }
        }
        else if (term == 9) {
            // Terms 9, 10 and 11 store the EnglishCourse string resource at level 5 instead of a
            // literal, and all three map levels 5, 6 and 7 to 10605, 10606 and 10607.
            if (level == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دیفرانسیل").apply();
                subjectCode = 10600;
            }
            else if (level == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                subjectCode = 10601;
            } else if (level == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                subjectCode = 10602;
            } else if (level == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "هندسه تحلیلی").apply();
                subjectCode = 10603;
            } else if (level == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "گسسته").apply();
                subjectCode = 10604;
            } else if (level == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), getString(R.string.EnglishCourse)).apply();
                subjectCode = 10605;
            }else if (level == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10606;
            } else if (level == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان و ادبیات").apply();
                subjectCode = 10607;
            }
        }
        else if (term == 10) {
            if (level == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                subjectCode = 10610;
            }
            else if (level == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                subjectCode = 10601;
            } else if (level == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                subjectCode = 10613;
            } else if (level == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم زمین").apply();
                subjectCode = 10611;
            } else if (level == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زیست شناسی").apply();
                subjectCode = 10612;
            } else if (level == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), getString(R.string.EnglishCourse)).apply();
                subjectCode = 10605;
            }else if (level == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10606;
            } else if (level == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان و ادبیات").apply();
                subjectCode = 10607;
            }
        }
        else if (term == 11) {
            if (level == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                subjectCode = 10620;
            }
            else if (level == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10621;
            } else if (level == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافی").apply();
                subjectCode = 10622;
            } else if (level == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                subjectCode = 10623;
            } else if (level == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ادبیات").apply();
                subjectCode = 10624;
            } else if (level == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), getString(R.string.EnglishCourse)).apply();
                subjectCode = 10605;
            }else if (level == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10606;
            } else if (level == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان و ادبیات").apply();
                subjectCode = 10607;
            } else if (level == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فلسفه").apply();
                subjectCode = 10625;
            }
        }


        //Bind the progress bar.
        loadingPanel = (RelativeLayout) rootView.findViewById(R.id.loadingPanel);
        // Tints the indeterminate spinner drawable by multiplying its colours with the given ARGB
        // value.
        ProgressBar progressBar2 = (ProgressBar) rootView.findViewById(R.id.progressBar2);
        progressBar2.setBackgroundResource(R.drawable.circlebackground);
        progressBar2.getIndeterminateDrawable().setColorFilter(0x550000FF, android.graphics.PorterDuff.Mode.MULTIPLY);
        connectionFaultImage = (ImageView) rootView.findViewById(R.id.ConnectionFaultImage);
        // getExternalFilesDir(null) returns the app's external files folder; mkdir creates only
        // the final "download" level beneath it.
        downloadDir = new File(getActivity().getExternalFilesDir(null) + "/download");
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }
        // Example: subjectCode 10101 gives the CodingGet45 text, then "?", the CodingGet46 text,
        // "10101", "&", the CodingGet47 text and "3".
        url = getString(R.string.CodingGet45) + "?" + getString(R.string.CodingGet46) + subjectCode + "&" + getString(R.string.CodingGet47) + "3";
        Log.d("url_Soal", url);
        // ============= Initializing listview item click. ============= //
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the TestSal preference equals the trust5 string a notice is shown;
                // showNoticeDialog then overwrites the key with the trust2 string. The dialog does
                // not block, so the tap goes on to open or download the file.
                final String LessonSet = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.TestSal), "defaultStringIfNothingFound");
                final String Sal = getString(R.string.trust5);
                if (LessonSet.equals(Sal)) {
                    showNoticeDialog();
                }
                // Positions index sampleMaps directly because sampleItems was built from it in the
                // same order.
                HashMap<String, Object> sampleMap = sampleMaps.get(position);
                final String image = sampleMap.get("image").toString();
                selectedTitle = sampleMap.get("title").toString();
                selectedFileName = image.substring(image.lastIndexOf('/') + 1);
                //Check if the sample is downloaded, show it, else, download it.
                File localFile = new File(downloadDir, selectedFileName);
                boolean isDownloaded = localFile.exists();
                // Opening reads selectedFileName, which was set just above for this row.
                if (isDownloaded) {
                    openPdf();
                } else {
                    // New task for retrieving Sample files.
                    selectedIndex = position;
                    downloadTask = new DownloadTask().execute(image);
                }
            }
        });
        // Without a network the fault image shows at once and no request is sent.
        if (isNetworkAvailable(getActivity())) {
            retryLoad();
        } else {
            showConnectionFault();
        }
        return rootView;
    }

    /**
     * Hides the spinner and shows the fault image with a click handler that reloads when a network
     * is present and otherwise plays the fade and stays in the fault state. Each call installs a
     * fresh listener in place of the previous one, so repeated calls do not stack handlers.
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
     * Requires the host context to implement GradeBookGridFragment.OnBookActionListener and throws
     * RuntimeException otherwise, so attaching to any other host fails at once.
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
     * Reads the optional param1 and param2 strings from the arguments bundle.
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
     * Appends one row and refreshes the adapter on the main thread. runOnUiThread runs the block
     * at once when already on the main thread, as in the Volley callbacks, and posts it otherwise;
     * rows appear in call order.
     */
    public void addSample(final SampleItem sampleItem) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sampleItems.add(sampleItem);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already held or the device runs below API 23,
     * where it is granted at install. Otherwise it starts the runtime request with request code 1
     * and returns false at once; the user's answer arrives later through the activity's permission
     * callback, not through this return value.
     */
    public boolean checkStoragePermission() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                        1);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Opens selectedFileName from the download folder in an external viewer, so selectedFileName
     * must be set first. The intent's custom action string is replaced by setAction(ACTION_VIEW),
     * and setDataAndType replaces the earlier setType. On API 24 and above the file goes through a
     * FileProvider content Uri with authority "<package name>.provider", which must be declared in
     * the manifest; older devices get a plain file Uri. Any failure, such as no app that handles
     * PDFs, shows the alertPdf dialog.
     */
    public void openPdf() {
        checkStoragePermission();
        try {
            // Get selected file path.
            File pdfFile = new File(getActivity().getExternalFilesDir(null) + "/download/" + selectedFileName);
            Intent intent = new Intent("com.adobe.reader");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/pdf");
            intent.setAction(Intent.ACTION_VIEW);
            String providerName = getActivity().getApplicationContext().getPackageName() + ".provider";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FileProvider throws IllegalArgumentException when the file lies outside its
                // configured paths, which lands in the catch below.
                fileUri = FileProvider.getUriForFile(getActivity(), providerName, pdfFile);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                fileUri = Uri.fromFile(pdfFile);
            }
            intent.setDataAndType(fileUri, "application/pdf");
            startActivity(intent);
        } catch (Exception e) {
            // create() builds a dialog that is not kept; show() builds and shows a new one with
            // the message and cancel setting applied.
            pdfErrorDialogBuilder.create();
            pdfErrorDialogBuilder.setMessage(R.string.alertPdf);
            pdfErrorDialogBuilder.setCancelable(true);
            pdfErrorDialogBuilder.show();
            e.printStackTrace();
            Log.d("pdfkhan", e.toString());
        }
    }

    /**
     * Deletes each entry directly inside the app's cache folder. File.delete removes only files
     * and empty folders, so a non-empty subfolder stays in place.
     */
    public void clearCache() {
        File dir = getActivity().getCacheDir();
        for (File f : dir.listFiles()) {
            f.delete();
        }
    }

    /**
     * Shows a cancelable alert with a fixed title and message, then synchronously writes the
     * trust2 string under the TestSal key with commit, so later taps compare trust5 against that
     * stored value.
     */
    public void showNoticeDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle("توجه");
        dialog.setCancelable(true);
        dialog.setMessage("جهت مشاهده نمونه سوالات باید برنامه pdf خوان بر روی گوشی خود داشته باشید.");
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.show();
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.TestSal), getString(R.string.trust2)).commit();
    }

    /**
     * Clears the status message and starts a new request. Exceptions thrown while building or
     * queuing the request are swallowed, leaving the screen as it was with no message.
     */
    public void retryLoad() {
        try {
            messageView.setText("");
            loadSamples();
        } catch (Exception e) {
        }
    }

    /**
     * True only when there is an active network and it reports connected; with no active network
     * it returns false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected();
    }

    /**
     * Rebuilds every row from sampleMaps with a new adapter, rechecking each file on disk so a
     * just-downloaded sample shows as saved; firstRun is passed as false for every row. The loop
     * leaves selectedFileName holding the last row's file name, so callers that need the selected
     * file must set it again afterwards.
     */
    public void refreshList() {
        sampleItems.clear();
        adapter = new SampleAdapter(getActivity(), sampleItems);
        listView.setAdapter(adapter);
        for (int i = 0; i < sampleMaps.size(); i++) {
            currentMap = (HashMap) sampleMaps.get(i);
            final String title = currentMap.get("title");
            final String desc = currentMap.get("desc");
            final String image = currentMap.get("image");
            selectedFileName = image.substring(image.lastIndexOf('/') + 1);
            final String fileName = selectedFileName;
            File localFile = new File(downloadDir, fileName);
            boolean alreadySaved = localFile.exists();
            try {
                SampleItem sampleItem = new SampleItem(title, desc, alreadySaved, false, fileName);
                addSample(sampleItem);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("no teache", e.toString());
            }
        }
    }

    /**
     * Downloads one file on a background thread: doInBackground calls downloadFile, progress
     * passes through onProgressUpdate to updateProgress, and onPostExecute calls
     * onDownloadFinished. The parameter is the sample's image URL, progress values are percent
     * strings and there is no result. It reads downloadDir, selectedFileName and selectedIndex
     * from the fragment instead of taking them as parameters.
     */
    private class DownloadTask extends AsyncTask<String, String, Void> {
        /**
         * Streams the URL into downloadDir under selectedFileName, publishing percent progress per
         * chunk. Only addresses that pass the scheme test below are fetched; any other returns
         * without writing. On any exception, including a malformed URL or a read error, the target
         * file is deleted so a partial download does not count as present in the exists checks
         * elsewhere.
         */
        protected Void downloadFile(final String... args) {
            String fileUrl = args[0];
            try {
                // Building a URL checks its form; a MalformedURLException jumps straight to the
                // catch.
                new URL(fileUrl);
                Log.d("pdfkhan", fileUrl);
                // An "http:" address is rewritten to start with "http://www.".
                if (fileUrl.substring(4, 5).equals(":")) {
                    fileUrl = "http://www." + fileUrl.substring(7);
                }
                // For "https:" index 4 is 's', so https addresses are matched by the second test
                // and are not rewritten.
                if (fileUrl.substring(4, 5).equals(":") || fileUrl.startsWith("https:")) {
                    Log.d("pdfkhan5", fileUrl);
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(fileUrl).openConnection();
                    urlConnection.setDoInput(true);
                    urlConnection.connect();
                    // The output path uses the shared selectedFileName, set by the tap handler
                    // before the task started.
                    File sampleFile = new File(downloadDir, selectedFileName);
                    // FileOutputStream creates or truncates the file, so a repeated download
                    // overwrites an earlier copy.
                    FileOutputStream fileOutput = new FileOutputStream(sampleFile);
                    InputStream inputStream = urlConnection.getInputStream();
                    // getContentLength returns -1 when the server sends no length.
                    int totalSize = urlConnection.getContentLength();
                    int downloadedSize = 0;
                    byte[] buffer = new byte[1024];
                    int bufferLength = 0;
                    // Reads up to 1024 bytes at a time until read returns -1 at end of stream,
                    // writing only the bytes actually read.
                    while ((bufferLength = inputStream.read(buffer)) != -1) {
                        downloadedSize += bufferLength;
                        // Example: 51,200 of 204,800 bytes gives 5,120,000 / 204,800 = 25. The
                        // product stays within int range while downloadedSize is at most
                        // 21,474,836 bytes.
                        int progress = downloadedSize * 100 / totalSize;
                        publishProgress("" + progress);
                        fileOutput.write(buffer, 0, bufferLength);
                    }
                    fileOutput.flush();
                    fileOutput.close();
                    return null;
                }
            } catch (Exception e) {
                Log.d("pdfkhan", e.toString());
                // Removes whatever part of the file was written so the row is not later treated as
                // saved.
                new File(downloadDir, selectedFileName).delete();
            }
            return null;
        }

        /**
         * Runs on the main thread through onProgressUpdate; each value is a whole-number percent
         * string parsed back to an int for the bar, whose maximum is 100.
         */
        protected void updateProgress(String... progress) {
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Runs on the main thread before the download: creates a non-cancelable horizontal
         * progress dialog titled with selectedTitle and scaled from 0 to 100, and asks for storage
         * permission without waiting for the answer.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(selectedTitle);
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            checkStoragePermission();
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
            // If the dialog is cancelled, the listener deletes selectedFileName under the
            // downloadBook folder and cancels downloadTask with interruption; a
            // NullPointerException, such as when the fragment has no activity, is ignored.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    try {
                        String localFolder = getActivity().getExternalFilesDir(null) + "/downloadBook";
                        File dir = new File(localFolder);
                        File fileToDelete = new File(dir, selectedFileName);
                        fileToDelete.delete();
                        if (downloadTask != null) {
                            downloadTask.cancel(true);
                        }
                    } catch (NullPointerException npe) {
                    }
                }
            });

        }

        /**
         * Closes the dialog and rebuilds the list, then reads the row at selectedIndex again
         * because refreshList overwrote selectedFileName with the last row's name. If the file now
         * exists, a ShopProduct built from the stored subject name and the row's title, desc and
         * file name is added to the favorites store. The file is not opened here; the user taps
         * the row again to view it.
         */
        protected void onDownloadFinished(Void result) {
            progressDialog.dismiss();
            refreshList();
            currentMap = (HashMap) sampleMaps.get(selectedIndex);
            final String title = currentMap.get("title");
            final String desc = currentMap.get("desc");
            final String image = currentMap.get("image");
            selectedFileName = image.substring(image.lastIndexOf('/') + 1);
            final String fileName = selectedFileName;
            // The subject name comes from the getDown1 key written in onCreateView, or "Nokey" if
            // it was never written.
            final String lesson = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.getDown1), "Nokey");
            // Checking the disk, rather than trusting the task, covers the case where downloadFile
            // failed and deleted the file.
            if (new File(downloadDir, fileName).exists()) {
                // Build a product from the downloaded sample.
                ShopProduct product = new ShopProduct(lesson, title, desc, fileName);
                // Add the product to the favorites list.
                ProductFavoritesStore2 favorites = new ProductFavoritesStore2();
                favorites.addFavorite(getActivity(), product);
            }
        }

        /**
         * Runs on a worker thread, so downloadFile must not touch views.
         */
        @Override
        protected Void doInBackground(String... args) {
            return downloadFile(args);
        }

        /**
         * Called on the main thread for each publishProgress from downloadFile.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            updateProgress(progress);
        }

        /**
         * Called on the main thread after doInBackground returns, including after a failed
         * download; a cancelled task gets onCancelled instead, so this does not run after cancel.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            onDownloadFinished(aVoid);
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
     * Passes sampleRequest to AppController.cancelPendingRequests when the fragment stops; any
     * exception from that call is printed and does not interrupt onStop.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            AppController.getInstance().cancelPendingRequests(sampleRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
