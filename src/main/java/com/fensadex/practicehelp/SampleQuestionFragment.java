/*
 * Loads a list of booklets as JSON from a URL passed in the fragment arguments, shows them in a
 * list, downloads a tapped booklet's PDF into an app-specific external folder and opens it in an
 * external viewer. The Volley response fills bookletMaps with raw title, desc and image values in
 * server order, then turns each into a Booklet row through addBooklet. Item clicks, refreshList
 * and DownloadTask all index bookletMaps by list position. The fields fileName, clickedIndex and
 * bookletTitle are set by the click handler before openPdf or DownloadTask read them. Ad buttons
 * are shown according to a mode character read from preferences, and a connection-fault image lets
 * the user retry loading.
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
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
import com.fensadex.model.Booklet;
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

/**
 * The host activity must implement OnFragmentInteractionListener, and the arguments must carry the
 * list URL under the key named by R.string.CodingGet38, because onCreateView reads it without a
 * null check.
 */
public class SampleQuestionFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstArg;
    private String secondArg;
    /**
     * The endpoint loadBooklets requests; it is taken from the arguments in onCreateView before
     * the first load.
     */
    private String url;

    private OnFragmentInteractionListener listener;
    private RelativeLayout loadingPanel;
    /**
     * Kept in a field so onStop can hand it to AppController for cancelling.
     */
    com.android.volley.toolbox.JsonObjectRequest bookletRequest;
    /**
     * Backing list of the adapter; it is created in onCreateView and changed only by addBooklet,
     * the clear in onResponse and refreshList.
     */
    private List<Booklet> booklets;
    /**
     * Parsed server rows in response order; list positions and clickedIndex are used directly as
     * indexes into it.
     */
    private List<HashMap<String, Object>> bookletMaps = new ArrayList<HashMap<String, Object>>();
    /**
     * Scratch map reused by the loops, viewed as String values through a raw cast of the
     * Object-valued entries.
     */
    private HashMap<String, String> bookletMap;
    private TextView statusText;
    private SampleRowAdapter adapter;
    private ListView listView;
    /**
     * True only for the response that first finds the preference flag unset; it is passed to each
     * Booklet built in onResponse.
     */
    private boolean firstRun;
    private String firstRunKey;
    /**
     * Last path segment of a booklet's image URL, used as the local PDF name; the click handler,
     * both list-building loops and onPostExecute overwrite it.
     */
    private String fileName;
    /**
     * Folder "downloadBook" under the app's external files directory; file existence here decides
     * whether a booklet counts as downloaded.
     */
    private File downloadDir;
    AsyncTask<String, String, Void> downloadTask;
    private ImageView adsButton, adsImageButton;
    /**
     * adsMode and adsOption hold the second and third characters of the AdsOk preference.
     */
    private String telUrl, adsMode, adsImageUrl, adsOption;
    private int selectedPosition;
    private View rootView;
    private String bookletTitle = "";
    private ImageView connectionFaultImage;

    private Uri pdfUri;

    private android.support.v7.app.AlertDialog.Builder pdfAlertDialogBuilder;
    /**
     * List position whose download is running; onPostExecute uses it to look up the booklet to
     * store.
     */
    private int clickedIndex;

    public SampleQuestionFragment() {
        // Required empty public constructor
    }

    /**
     * Runs a 250 ms alpha animation from fully opaque to transparent with an accelerating curve,
     * makes the view VISIBLE when it ends, and meanwhile puts the fault state back in place.
     */
    private void fadeInView(final ImageView imageView) {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(250);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.VISIBLE);

            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {}
        });

        imageView.startAnimation(fadeOut);

        showConnectionFault();
    }

     /**
      * Builds a GET request for url whose success handler replaces both lists with the response's
      * "booklet" array; the request runs on Volley's queue, so results arrive later on the main
      * thread.
      */
     private void loadBooklets() {
            bookletRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET,
                    url , new com.android.volley.Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // Both lists are cleared and the adapter notified first, so a repeated load
                    // replaces rows instead of appending to them.
                    loadingPanel.setVisibility(View.GONE);
                    bookletMaps.clear();
                    booklets.clear();
                    adapter.notifyDataSetChanged();
                    try {
                        // Only a value that is exactly the empty string matches; getJSONArray then
                        // throws on it and the outer catch ends parsing with the message shown and
                        // the status text made tappable for retryLoad.
                        if (response.getString("booklet").isEmpty()) {
                            statusText.setText(SampleQuestionFragment.this.getString(R.string.alertEmpty));
                            statusText.setClickable(true);
                        }
                        // Every element needs title, desc and image; a missing key throws out of
                        // the loop and leaves only the rows parsed so far.
                        JSONArray products = response.getJSONArray("booklet");
                        for (int i = 0; i < products.length(); i++) {
                            JSONObject product = products.getJSONObject(i);

                            HashMap<String, Object> bookletMap = new HashMap<String, Object>();

                            String bookletTitle = product.getString("title");
                            String bookletDesc = product.getString("desc");
                            String bookletImage = product.getString("image");

                            bookletMap.put("title", bookletTitle);
                            bookletMap.put("desc", bookletDesc);
                            bookletMap.put("image", bookletImage);
                            bookletMaps.add(bookletMap);
                        }


                        // The preference "CodeCheck5" supplies the name of the flag key, with
                        // R.string.CodingArr22 as the fallback name.
                        firstRunKey = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("CodeCheck5",SampleQuestionFragment.this.getString(R.string.CodingArr22));

                        boolean loadedBefore  = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(firstRunKey, false);

                        // The first load without the flag sets firstRun and stores the flag, so
                        // every later load gets false.
                        if (! loadedBefore) {
                            firstRun = true;
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(firstRunKey, true).apply();
                        } else {
                            firstRun = false;
                        }
                        if (bookletMaps != null) {
                            for (int i = 0; i < bookletMaps.size(); i++) {
                                bookletMap = (HashMap<String, String>) (HashMap) bookletMaps.get(i);
                                String itemTitle = bookletMap.get("title");
                                String itemDesc = bookletMap.get("desc");
                                String itemImage = bookletMap.get("image");

                                boolean newBook = false;

                                // Only the first row of the response is flagged as new.
                                if (i == 0) {
                                    newBook = true;
                                }


                                fileName = itemImage.substring(itemImage.lastIndexOf('/') + 1);
                                File pdfFile = new File(downloadDir, fileName);
                                boolean fileAvailable = pdfFile.exists();

                                try {
                                    Booklet booklet = new Booklet(itemTitle, itemDesc, fileAvailable, firstRun, fileName, newBook);
                                    addBooklet(booklet);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d("no teache", e.toString());
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {

                @Override
                public void onErrorResponse(com.android.volley.VolleyError error) {
                    // Shows Volley's error message, then switches to the tappable fault image.
                    Toast.makeText(getActivity(), error.getMessage(),Toast.LENGTH_LONG).show();
                    showConnectionFault();
                }
            });
            // A 15 s timeout, one retry and a backoff multiplier of 1.0, so the retry also waits
            // 15 s.
            bookletRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 1, 1.0f));
            AppController.getInstance().addToRequestQueue(bookletRequest);
    }


    /**
     * Views, the adapter and downloadDir are all set up before the first load, because the
     * response and click callbacks use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate( R.layout.fragment_soal_grid_view, container, false);

        // Empties the cache directory each time the view is created.
        clearCache();

        statusText = (TextView) rootView.findViewById(R.id.textView12);
        // The status text stays untappable until an empty result makes it a retry button.
        statusText.setClickable(false);
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                retryLoad();
            }
        });

        loadingPanel = (RelativeLayout)rootView.findViewById(R.id.loadingPanel) ;
        ProgressBar progressBar  = (ProgressBar)rootView.findViewById(R.id.progressBar2);

        progressBar.setBackgroundResource(R.drawable.circlebackground);


        progressBar.getIndeterminateDrawable().setColorFilter(0x550000ff, android.graphics.PorterDuff.Mode.MULTIPLY);
        connectionFaultImage = (ImageView)rootView.findViewById(R.id.ConnectionFaultImage);

        listView = (ListView) rootView.findViewById(R.id.tamrin_list);
        booklets = new ArrayList<Booklet>();
        adapter = new SampleRowAdapter(getActivity(), booklets);
        listView.setAdapter(adapter);


        // mkdir creates only this last folder; getExternalFilesDir supplies the parent.
        downloadDir = new File(getActivity().getExternalFilesDir(null) + "/downloadBook");

        if (! downloadDir.exists()) {
            downloadDir.mkdir();
        }


        adsButton=(ImageButton)rootView.findViewById(R.id.imageButton);
        adsImageButton=(ImageButton)rootView.findViewById(R.id.imageButton2);
        adsImageButton.setVisibility(View.INVISIBLE);


        telUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("TelUrl", "Nokey");
        String adsOk = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("AdsOk", "Nokey");

        // AdsOk needs at least three characters or substring throws; the default "Nokey" yields
        // "o" and "k", which match no mode, so only the layout's own visibility applies.
        adsMode = adsOk.substring(1,2);
        adsOption = adsOk.substring(2,3);

        // Mode "2" shows the image button loaded from the AdsImage URL and hides the text button.
        if(adsMode.equals("0")){ //Dont Show Ads
            adsButton.setVisibility(View.INVISIBLE);
        }else if(adsMode.equals("1")) { // Just Show Text
            adsButton.setVisibility(View.VISIBLE);
        }else if(adsMode.equals("2")) { // Show Image
            adsImageButton.setVisibility(View.VISIBLE);
            adsImageUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("AdsImage", "Nokey");
            Glide.with(getActivity()).load(adsImageUrl).asBitmap().into(adsImageButton);

            adsButton.setVisibility(View.INVISIBLE);
        }

        adsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentTel = new Intent(Intent.ACTION_VIEW, Uri.parse(telUrl));
                startActivity(intentTel);
            }
        });

        adsImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The image button is made visible only in mode 2; other modes fall back to
                // telUrl.
                if(adsMode.equals("2")){
                    String linkUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.NewSummerGet9), "Nokey");
                    Intent intentUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    startActivity(intentUrl);
                } else {
                    Intent intentTel = new Intent(Intent.ACTION_VIEW, Uri.parse(telUrl));
                    startActivity(intentTel);
                }


            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


                // The notice is shown when the preference under R.string.TestSal equals
                // R.string.trust5; showSampleNotice then stores R.string.trust2 under that key.
                String sample = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.TestSal),"defaultStringIfNothingFound");

                if (sample.equals(getString(R.string.trust5))) {
                    showSampleNotice();
                }

                selectedPosition = position;

                // The position indexes bookletMaps, which relies on list rows matching its order.
                HashMap<String, Object> bookletMap = bookletMaps.get(position);
                String image = bookletMap.get("image").toString();

                bookletTitle = bookletMap.get("title").toString();

                fileName = image.substring(image.lastIndexOf('/')+1);

                File pdfFile = new File(downloadDir, fileName);
                boolean fileAvailable = pdfFile.exists();

                // An existing file is opened at once; otherwise the position is saved for
                // onPostExecute and the full image URL is downloaded.
                if (fileAvailable) {
                    openPdf();
                } else {
                    clickedIndex = position;
                    downloadTask = new DownloadTask().execute(image);
                }
            }
        });

        url = getArguments().getString(getString(R.string.CodingGet38));
        // Without a connection the fault image is shown instead of starting a request.
        if(isNetworkAvailable(getActivity())) {
            Log.d("url_sol", url);
            retryLoad();
        } else {
            showConnectionFault();
        }

        return rootView;
    }



    /**
     * Hides the spinner and shows the fault image; a tap retries the load when a network is up,
     * otherwise it replays the animation and stays in the fault state.
     */
    public void showConnectionFault() {
        loadingPanel.setVisibility(View.GONE);
        connectionFaultImage.setClickable(true);
        connectionFaultImage.setVisibility(View.VISIBLE);
        connectionFaultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNetworkAvailable(getActivity())) {
                    retryLoad();
                } else {
                    fadeInView(connectionFaultImage);
                    showConnectionFault();
                }
            }
        });
    }

    /**
     * Throws a RuntimeException when the host does not implement the listener interface, so a
     * wrong host fails on attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }

    }


    /**
     * Posts the add to the UI thread so the adapter's list changes only there; getActivity must be
     * non-null, so the fragment must be attached.
     */
    public void addBooklet(final Booklet booklet) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                booklets.add(booklet);
                adapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * Returns true below API 23 or when the permission is already granted; otherwise it requests
     * WRITE_EXTERNAL_STORAGE with request code 1 and returns false without waiting for the answer.
     */
    public boolean ensureStoragePermission() {
        boolean ensured = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);

                ensured = false;
            }
        }
        return ensured;
    }


    /**
     * Opens downloadDir/fileName with an ACTION_VIEW PDF intent, so fileName must already name the
     * wanted booklet.
     */
    public void openPdf() {

        ensureStoragePermission();

        try {
            File pdfFile = new File(getActivity().getExternalFilesDir(null) + "/downloadBook/" + fileName);

            Intent pdfIntent = new Intent("com.adobe.reader");
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setType("application/pdf");
            pdfIntent.setAction(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pdfUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext()
                        .getPackageName() + ".provider", pdfFile);

                pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                pdfUri = Uri.fromFile(pdfFile);
            }

                // setDataAndType is needed because setType alone clears the data URI.
                pdfIntent.setDataAndType(pdfUri, "application/pdf");

            startActivity(pdfIntent);

            } catch (Exception e) {
                pdfAlertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                pdfAlertDialogBuilder.create();
                pdfAlertDialogBuilder.setMessage(R.string.alertPdf);
                pdfAlertDialogBuilder.setCancelable(true);
                pdfAlertDialogBuilder.show();
                e.printStackTrace();
                Log.d("pdfkhan", e.toString());
            }

    }

    /**
     * Deletes the top-level entries of the app cache directory; File.delete fails on non-empty
     * subdirectories, so they remain.
     */
    public void clearCache(){
        File dir = getActivity().getCacheDir();

        File[] files = dir.listFiles();
        for (File f: files) {
            f.delete();
        }
    }

    /**
     * Shows a cancelable alert with a fixed title and message, then commits R.string.trust2 under
     * R.string.TestSal synchronously.
     */
    public void showSampleNotice() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("\u062a\u0648\u062c\u0647");
        alertDialog.setCancelable(true);
        alertDialog.setMessage("\u062c\u0647\u062a \u0645\u0634\u0627\u0647\u062f\u0647 \u0646\u0645\u0648\u0646\u0647 \u0633\u0648\u0627\u0644\u0627\u062a \u0628\u0627\u06cc\u062f \u0628\u0631\u0646\u0627\u0645\u0647 pdf \u062e\u0648\u0627\u0646 \u0628\u0631 \u0631\u0648\u06cc \u06af\u0648\u0634\u06cc \u062e\u0648\u062f \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u062f.");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();

        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.TestSal), getString(R.string.trust2)).commit();


    }


    /**
     * Clears the status text and starts a new request; any exception thrown while building or
     * queueing the request is swallowed.
     */
    public void retryLoad() {
        try {
            statusText.setText("");
            loadBooklets();
        } catch (Exception ex) {
        }
    }

    /**
     * True only when there is an active network that reports itself connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }


    /**
     * Rebuilds the rows from bookletMaps with a fresh adapter, rechecking each file's existence so
     * a finished download shows as available; every row gets firstRun false and newBook true.
     */
    public void refreshList() {
        booklets.clear();

      // Create and set the list adapter.
        adapter = new SampleRowAdapter(getActivity(), booklets);
        listView.setAdapter(adapter);

            for (int i = 0; i < bookletMaps.size(); i++) {
                bookletMap = (HashMap<String, String>) (HashMap) bookletMaps.get(i);
                String itemTitle = bookletMap.get("title");
                String itemDesc = bookletMap.get("desc");
                String itemImage = bookletMap.get("image");


                // This loop leaves fileName at the last row's name, which is why onPostExecute
                // sets it again.
                fileName = itemImage.substring(itemImage.lastIndexOf('/') + 1);
                File pdfFile = new File(downloadDir, fileName);
                boolean fileAvailable = pdfFile.exists();

                try {
                    Booklet booklet = new Booklet(itemTitle, itemDesc, fileAvailable, false, fileName, true);
                    addBooklet(booklet);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("no teache", e.toString());
                }


            }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    /**
     * Hands bookletRequest to AppController when the fragment stops; any exception is printed and
     * ignored.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            AppController.getInstance().cancelPendingRequests(bookletRequest);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared by the task's callbacks; created in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog progressDialog;




    /**
     * Downloads one URL into downloadDir/fileName on a background thread, reports percentage
     * progress to the dialog, and records the booklet afterwards.
     */
    private class DownloadTask extends AsyncTask<String, String, Void> {


        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // A horizontal dialog with max 100 matches the percentage values from doInBackground.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(bookletTitle);
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            ensureStoragePermission();
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();


            // Cancelling deletes the partial file and cancels the running task.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {

                        File downloadDir = new File(getActivity().getExternalFilesDir(null) + "/downloadBook");
                        File pdfFile = new File(downloadDir, fileName);

                        pdfFile.delete();

                        if (downloadTask != null) {
                            downloadTask.cancel(true);
                        }
                    } catch (NullPointerException e) {
                    }
                }

            });
        }

        @Override
        protected Void doInBackground(String... sUrl) {

            // Only the first URL passed to execute is downloaded.
            String url = sUrl[0];
            HttpURLConnection connection = null;
            FileOutputStream fos = null;
            InputStream in = null;

            try {

                // throws on a malformed address
                new URL(url);

                Log.d("pdfkhan", url);


                // plain http addresses are rewritten to the www host
                if (! url.substring(4,5).equals(":")) {
                } else {
                    url = "http://www." + url.substring(7);
                }
                String protocol = new URL(url).getProtocol();
                // Other protocols are skipped, so no file is written and the task just finishes.
                if ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)) {
                    Log.d("pdfkhan5", url);
                    URL downloadUrl = new URL(url);
                    connection = (HttpURLConnection) downloadUrl.openConnection();
                    connection.setDoInput(true);
                    connection.connect();

                    File pdfFile = new File(downloadDir, fileName);
                    fos = new FileOutputStream(pdfFile);

                    in = connection.getInputStream();

                    // Progress is bytes so far times 100 over the content length, e.g. 1024 of
                    // 2048 bytes gives "50".
                    int fileLength = connection.getContentLength();
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    int total = 0;

                    while ((count = in.read(buffer)) != -1) {
                        total += count;
                        fos.write(buffer, 0, count);
                        publishProgress("" + (total * 100) / fileLength);
                    }
                    fos.flush();
                    fos.close();


                }
            }catch (Exception e){
                Log.d("pdfkhan" , e.toString());
                // A failure deletes the partial file so the existence checks treat the booklet as
                // not downloaded.
                new File(downloadDir, fileName).delete();
            } finally {
                // Closes both streams again and disconnects; closing an already closed
                // FileOutputStream has no effect.
                try { if (fos != null) fos.close(); if (in != null) in.close(); } catch (Exception e) { }
                if (connection != null) connection.disconnect();
            }

            return null;

        }


        @Override
        protected void onPostExecute(Void result) {
            // Dismisses the dialog and rebuilds the list before fileName is set back to the
            // clicked row's file name.
            progressDialog.dismiss();

            refreshList();


            bookletMap = (HashMap<String, String>) (HashMap) bookletMaps.get(clickedIndex);
            String itemTitle = bookletMap.get("title");
            String itemDesc = bookletMap.get("desc");
            String itemImage = bookletMap.get("image");
            fileName = itemImage.substring(itemImage.lastIndexOf('/')+1);

            // ---- Put Book into Store -----

            String subjectName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.getDown1), "Nokey");

            // a failed download left no file: nothing to record
            if (new File(downloadDir, fileName).exists()) {
                // The first booklet goes to ProductFavoritesStore3 as a FavoriteProduct and all
                // others to ProductFavoritesStore as a Product, each tagged with the subject name
                // stored under R.string.getDown1.
                if (clickedIndex == 0) {
                    FavoriteProduct favProduct = new FavoriteProduct(subjectName, itemTitle, itemDesc, fileName);
                    ProductFavoritesStore3 productStore3 = new ProductFavoritesStore3();
                    productStore3.addFavorite(getActivity(), favProduct);
                } else  {
                    Product product = new Product(subjectName, itemTitle, itemDesc, fileName);
                    ProductFavoritesStore productStore = new ProductFavoritesStore();
                    productStore.addFavorite(getActivity(), product);
                }
            }

            // ---- End of Put Book into Store -----

        }

        /**
         * Runs on the UI thread and sets the dialog to the percentage string sent by
         * publishProgress.
         */
        protected void onProgressUpdate(String... progress) {
            progressDialog.setProgress(Integer.parseInt(progress[0]));

        }
    }





    /**
     * Declares no methods; it is used only as the type onAttach checks the host against.
     */
    public interface OnFragmentInteractionListener {
    }

}
