/*
 * Loads a list of sample PDFs for one school subject and lets the user open or download each one.
 * onCreateView maps the term and level from AppState to a subject code, builds the request URL
 * from it, and starts loadSamples, which fetches JSON with Volley. The parsed rows go into
 * sampleData and are mirrored as SampleItem rows in the ListView, each flagged by whether its file
 * already sits in the download folder. Tapping a row opens that file in an external viewer, or
 * downloads it with PdfDownloadTask. The click handler passes fileName, currentTitle and
 * clickedPosition to the task and openPdf through shared fields.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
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

import static android.preference.PreferenceManager.getDefaultSharedPreferences;

/**
 * The click handler, the download task and openPdf pass their state through mutable fields, not
 * method parameters. Any of them may overwrite fileName and currentItem, so read those two fields
 * right after setting them. Most view fields are assigned in onCreateView, so loadSamples,
 * showRetryButton and the item click handler depend on that method having run first.
 */
public class SampleFragment extends Fragment {

    /**
     * Created fresh in PdfDownloadTask.onPreExecute, updated by updateProgress and dismissed in
     * onDownloadFinished.
     */
    ProgressDialog progressDialog;
    private List<HashMap<String, Object>> items = new ArrayList<>();
    private TextView messageView;
    /**
     * Scratch reference that every list-building loop reassigns, so after a loop it holds the last
     * row processed rather than any chosen row.
     */
    private HashMap<String, String> currentItem;
    /**
     * Set by the item click just before a download starts and shown as the progress dialog's
     * message.
     */
    private String currentTitle = "";
    /**
     * Built once in onCreateView and shown by openPdf when launching a viewer throws.
     */
    private android.support.v7.app.AlertDialog.Builder errorDialog;
    /**
     * True only on the load that first writes the per-subject flag under prefKey; it is passed
     * into every SampleItem built by loadSamples.
     */
    private boolean isFirstVisit;
    private String prefKey;
    /**
     * Second character of the AdsOk preference; onCreateView and the bottom button's click handler
     * act on the values "0", "1" and "2".
     */
    private String adMode;
    /**
     * Third character of the AdsOk preference.
     */
    private String extraFlag;
    private ImageView topAdButton;
    private ImageView bottomAdButton;
    private String telUrl;
    private String adImageUrl;
    private RelativeLayout loadingPanel;              //نمایش پیغام بارگذاری
    /**
     * Built once in onCreateView after subjectCode is chosen; every loadSamples call requests this
     * same address.
     */
    private String url;                       //وارد کردن لینک
    /**
     * Stays at the int default 0 when no term and level pair in onCreateView matches.
     */
    private int subjectCode;                  //شناسه درس

    private ImageView connectionFaultImage;           //تصویر اتصال اینترنت

    /**
     * The download folder under the app's external files dir. downloadFile writes here;
     * loadSamples, reloadList and the click handler test file existence here, and openPdf rebuilds
     * the same path by hand.
     */
    private File downloadDir;                         //مکان دانلود
    /**
     * Kept so the progress dialog's cancel listener can cancel the running task.
     */
    AsyncTask<String, String, Void> downloadTask;
    /**
     * Last path segment of an item's image link, reused as the local file name. The click handler,
     * downloadFile, onDownloadFinished and openPdf all read it.
     */
    private String fileName;
    /**
     * Row index saved at click time so onDownloadFinished can look up the same sampleData entry
     * after the download.
     */
    private int clickedPosition;
    private String firstArg;
    private String secondArg;
    private GradeBookGridFragment.OnBookActionListener listener;
    private Uri fileUri;
    /**
     * Parsed rows, each holding title, desc and image as String values. Their order matches the
     * ListView positions, and the click handler relies on that.
     */
    private List<HashMap<String, Object>> sampleData = new ArrayList<>();
    /**
     * Last Volley request sent, kept so onStop can pass it to cancelPendingRequests.
     */
    JsonObjectRequest request;

    /**
     * Backing list of the adapter; only addSampleItem adds to it, on the UI thread.
     */
    private List<SampleItem> sampleItems;
    private SampleAdapter sampleAdapter;
    private ListView listView;

    // Fade the view out, make it visible again and show the retry image
    private void fadeOutView(final ImageView view) {
        // Alpha goes from 1 to 0 over 250 ms, speeding up toward the end. Without fillAfter the
        // view snaps back to full opacity when the animation ends, so the image blinks out and
        // returns rather than staying hidden.
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(250);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // The view is already visible, so this line only confirms that state after the
                // blink.
                view.setVisibility(View.VISIBLE);

            }
        });
        view.startAnimation(fadeOut);
        // Runs as soon as the animation starts, not when it ends, and registers the retry click
        // behaviour again.
        showRetryButton();
    }

    /**
     * Sends a GET for url and rebuilds both lists from the response; on error it shows a toast and
     * the retry image. Volley delivers both callbacks on the main thread, so the views can be
     * touched directly. Needs onCreateView to have set url, loadingPanel, messageView,
     * sampleAdapter and downloadDir.
     */
    private void loadSamples() {
        request = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingPanel.setVisibility(View.GONE);
                // Both lists are cleared before parsing so that a retry replaces the rows instead
                // of appending duplicates. The adapter is told at once so it never renders items
                // that have just been removed.
                sampleData.clear();
                sampleItems.clear();
                sampleAdapter.notifyDataSetChanged();

                try {

                    // getString returns the text form of the "sample" value. When that text is
                    // empty, the empty-list message is shown and the message view becomes
                    // tappable, and a tap calls retryLoad. Parsing still continues, and
                    // getJSONArray throws into the outer catch if the value is not an array.
                    if (response.getString("sample").isEmpty()) {
                        messageView.setText(getString(R.string.alertEmpty));
                        messageView.setClickable(true);
                    }
                    JSONArray jArray = response.getJSONArray("sample");

                    for (int i = 0; i < jArray.length(); i++) {


                        // Every element must carry title, desc and image. If one key is missing,
                        // JSONException jumps to the outer catch. The list then stays empty even
                        // though earlier rows reached sampleData, because SampleItems are built
                        // only after this loop.
                        JSONObject child = jArray.getJSONObject(i);
                        HashMap<String, Object> map = new HashMap<>();

                        // The values are stored as Strings, which is what makes the later raw cast
                        // of these maps to HashMap<String, String> work.
                        map.put("title", child.getString("title"));
                        map.put("desc", child.getString("desc"));
                        map.put("image", child.getString("image"));
                        sampleData.add(map);

                    }

                    // Remembers per subject whether the list was already opened once
                    prefKey = String.valueOf(subjectCode) + "201";
                    // For subjectCode 10101 the key is "10101201". Terms that share a code share
                    // the flag; for example 10405 is used by terms 3, 4 and 5.
                    Boolean alreadyOpened = Boolean.valueOf(getDefaultSharedPreferences(getActivity()).getBoolean(prefKey, false));
                    // On the first load for this key, rows are marked as a first visit and true is
                    // saved with apply, so every later load passes false.
                    if (!alreadyOpened) {
                        isFirstVisit = true;
                        getDefaultSharedPreferences(getActivity()).edit().putBoolean(prefKey, true).apply();
                    } else
                        isFirstVisit = false;

                    if (sampleData != null) {
                        for (int i = 0; i < sampleData.size(); i++) {
                            // The double cast through the raw HashMap works because every value
                            // put into these maps was a String.
                            currentItem = (HashMap<String, String>) (HashMap) sampleData.get(i);
                            String title = currentItem.get("title");
                            String desc = currentItem.get("desc");
                            String image = currentItem.get("image");
                            // A link ending in "/files/q1.pdf" gives "q1.pdf". A link with no
                            // slash gives lastIndexOf -1 and therefore the whole string.
                            fileName = image.substring(image.lastIndexOf('/') + 1);
                            File file = new File(downloadDir, fileName);
                            // This flag tells the row whether the PDF has already been downloaded.
                            boolean exists = file.exists();
                            try {
                                SampleItem sampleItem = new SampleItem(title, desc, exists, isFirstVisit, fileName);
                                addSampleItem(sampleItem);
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hands the failure to showRetryButton, which hides the spinner and makes the
                // connection image tappable.
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                showRetryButton();
            }
        });
        // 15 s timeout and one retry. Volley adds the current timeout times the multiplier before
        // a retry, so the second try gets 30 s. The error listener can therefore fire up to about
        // 45 s after sending.
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                1,
                1.0f));
        // The request goes through AppController's shared queue. The field keeps a handle on it
        // for onStop.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Steps run in order: inflate the view and clear the cache, set up the ad buttons, build the
     * list and its adapter, choose the subject, build url, wire the row clicks, then start
     * loading. url must be built after subjectCode is set, and loadSamples needs the adapter and
     * panels that are created earlier in this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {

        View rootView = inflater.inflate(
                R.layout.fragment_soal_grid_view, container, false);
        // Deletes the entries directly inside the app cache dir each time the view is created.
        clearCache();
        messageView = (TextView) rootView.findViewById(R.id.textView12);
        // The message view starts non-tappable. loadSamples makes it tappable only when the
        // response holds an empty sample value.
        messageView.setClickable(false);

        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        // The host activity must be a Grade_Gride_View, otherwise this cast throws
        // ClassCastException.
        Grade_Gride_View parentActivity = (Grade_Gride_View) getActivity();
        parentActivity.setTitleText(getString(R.string.StringTit2));
        topAdButton = (ImageButton) rootView.findViewById(R.id.imageButton);
        bottomAdButton = (ImageButton) rootView.findViewById(R.id.imageButton2);
        bottomAdButton.setVisibility(View.INVISIBLE);
        telUrl = getDefaultSharedPreferences(getActivity()).getString("TelUrl", "Nokey");
        String adState = getDefaultSharedPreferences(this.getActivity()).getString("AdsOk", "Nokey");
        // The stored string must have at least three characters, or substring throws. With the
        // default "Nokey", adMode is "o" and extraFlag is "k". No branch below matches, so the top
        // button keeps its layout visibility and the bottom one stays invisible.
        adMode = adState.substring(1, 2);
        extraFlag = adState.substring(2, 3);
        // Find the ListView resource.
        listView = (ListView) rootView.findViewById(R.id.tamrin_list);

        // Create a new ArrayList
        sampleItems = new ArrayList<>();
        // Create a new Adapter
        sampleAdapter = new SampleAdapter(getActivity(), sampleItems);

        // Assign adapter to ListView
        listView.setAdapter(sampleAdapter);
        // Mode "0" hides the top button, "1" shows it, and "2" hides it and shows the bottom
        // button instead, using the image stored under AdsImage.
        if (adMode.equals("0")) {
            topAdButton.setVisibility(View.INVISIBLE);

        } else if (adMode.equals("1")) {
            topAdButton.setVisibility(View.VISIBLE);
        } else if (adMode.equals("2")) {
            bottomAdButton.setVisibility(View.VISIBLE);
            adImageUrl = PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getString("AdsImage", "Nokey");
            // asBitmap makes Glide decode the image into a still bitmap for the button.
            Glide.with(getActivity())
                    .load(adImageUrl)
                    .asBitmap()
                    .into(bottomAdButton);
            topAdButton.setVisibility(View.INVISIBLE);
        }

        // Opens telUrl with ACTION_VIEW, so the system picks whichever app handles that link.
        topAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(telUrl));
                startActivity(myIntent);

            }
        });
        bottomAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode "2" the link comes from the preference named by the NewSummerGet9
                // resource, not from telUrl.
                if (adMode.equals("2")) {
                    String newLink = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.NewSummerGet9), "Nokey");
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newLink));
                    startActivity(myIntent);
                } else {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(telUrl));
                    startActivity(myIntent);
                }
            }
        });
        // Both values come from the AppState singleton and select the branch of the subject ladder
        // below.
        int level = AppState.getInstance().getLevel();
        int term = AppState.getInstance().getTerm();

        errorDialog = new android.support.v7.app.AlertDialog.Builder(getActivity());

        TextView textView = (TextView) rootView
                .findViewById(R.id.app_bar_session_text);

        // Store the subject name and pick the subject code for the selected grade and lesson
        if (term == 0) {
            // Each term and level pair stores a subject name under the key named by the getDown1
            // resource, which onDownloadFinished later reads as the favorite's subject, and sets
            // subjectCode. A pair with no branch leaves the stored name unchanged and subjectCode
            // at 0. Codes repeat across terms, so those terms share server lists and first-visit
            // flags.
            if (level == 0) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                subjectCode = 10101;

            } else if (level == 1) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم").apply();
                subjectCode = 10102;

            } else if (level == 2) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                subjectCode = 10103;

            } else if (level == 3) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                subjectCode = 10104;

            } else if (level == 4) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10105;

            } else if (level == 5) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "پیامهای آسمانی").apply();
                subjectCode = 10106;

            } else if (level == 6) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                subjectCode = 10107;

            } else if (level == 7) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                subjectCode = 10108;

            } else if (level == 8) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "قرآن").apply();
                subjectCode = 10111;

            } else if (level == 9) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                subjectCode = 10109;

            } else if (level == 10) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کاروفناوری").apply();
                subjectCode = 10112;

            }

        } else if (term == 1) {
            if (level == 0) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                subjectCode = 10201;

            } else if (level == 1) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                subjectCode = 10202;

            } else if (level == 2) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم").apply();
                subjectCode = 10203;

            } else if (level == 3) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "پیامهای آسمانی").apply();
                subjectCode = 10204;

            } else if (level == 4) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10205;

            } else if (level == 5) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "انگلیسی").apply();
                subjectCode = 10206;


            } else if (level == 6) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                subjectCode = 10207;

            } else if (level == 7) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                subjectCode = 10208;

            } else if (level == 8) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "قرآن").apply();
                subjectCode = 10209;

            } else if (level == 9) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                subjectCode = 10210;

            } else if (level == 10) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کاروفناوری").apply();
                subjectCode = 10211;

            }

        } else if (term == 2) {
            if (level == 0) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                subjectCode = 10301;

            } else if (level == 1) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                subjectCode = 10302;

            } else if (level == 2) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم").apply();
                subjectCode = 10303;

            } else if (level == 3) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                subjectCode = 10304;

            } else if (level == 4) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10305;

            } else if (level == 5) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();
                subjectCode = 10306;

            } else if (level == 6) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "پیامهای آسمانی").apply();
                subjectCode = 10307;

            } else if (level == 7) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دفاعی").apply();
                subjectCode = 10308;

            } else if (level == 8) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                subjectCode = 10309;

            } else if (level == 9) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                subjectCode = 10310;

            } else if (level == 10) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "قرآن").apply();
                subjectCode = 10311;

            } else if (level == 11) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کاروفناوری").apply();
                subjectCode = 10312;

            }

        } else if (term == 3) {
            if (level == 0) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                subjectCode = 10401;

            } else if (level == 1) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                subjectCode = 10402;

            } else if (level == 2) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "هندسه").apply();
                // Term 3 differs from term 4 only at this level: here it is code 10411, where term
                // 4 uses 10403.
                subjectCode = 10411;

            } else if (level == 3) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                subjectCode = 10404;

            } else if (level == 4) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                subjectCode = 10405;

            } else if (level == 5) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10407;

            } else if (level == 6) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();
                subjectCode = 10408;

            } else if (level == 7) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10400;

            } else if (level == 8) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                subjectCode = 10406;

            } else if (level == 9) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                subjectCode = 10413;


            } else if (level == 10) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                subjectCode = 10414;

            } else if (level == 11) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمادگی دفاعی").apply();
                subjectCode = 10412;

            } else if (level == 12) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                subjectCode = 10415;

            }

        } else if (term == 4) {
            if (level == 0) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                // Term 4 repeats term 3's codes at every level except level 2.
                subjectCode = 10401;

            } else if (level == 1) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                subjectCode = 10402;

            } else if (level == 2) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زیست شناسی").apply();
                subjectCode = 10403;

            } else if (level == 3) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                subjectCode = 10404;

            } else if (level == 4) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                subjectCode = 10405;

            } else if (level == 5) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10407;

            } else if (level == 6) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();
                subjectCode = 10408;

            } else if (level == 7) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10400;

            } else if (level == 8) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                subjectCode = 10406;

            } else if (level == 9) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                subjectCode = 10413;


            } else if (level == 10) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                subjectCode = 10414;

            } else if (level == 11) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمادگی دفاعی").apply();
                subjectCode = 10412;

            } else if (level == 12) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                subjectCode = 10415;

            }

        } else if (term == 5) {
            if (level == 0) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی و آمار").apply();
                subjectCode = 10421;

            } else if (level == 1) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ").apply();
                subjectCode = 10424;

            } else if (level == 2) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اقتصاد").apply();
                subjectCode = 10422;

            } else if (level == 3) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جامعه شناسی").apply();
                subjectCode = 10423;

            } else if (level == 4) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                // The same code 10405 as in terms 3 and 4, so all three terms get one server list.
                subjectCode = 10405;

            } else if (level == 5) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10427;

            } else if (level == 6) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();
                subjectCode = 10408;

            } else if (level == 7) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10400;

            } else if (level == 8) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                subjectCode = 10406;

            } else if (level == 9) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                subjectCode = 10413;


            } else if (level == 10) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "منطق").apply();
                subjectCode = 10428;

            } else if (level == 11) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمادگی دفاعی").apply();
                subjectCode = 10412;

            } else if (level == 12) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                subjectCode = 10415;

            } else if (level == 13) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم و فنون ادبی").apply();
                subjectCode = 10429;

            }

        } else if (term == 6) {
            if (level == 0) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "حسابان").apply();
                subjectCode = 10707;

            } else if (level == 1) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمارواحتمال").apply();
                subjectCode = 10709;

            } else if (level == 2) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10726;

            } else if (level == 3) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                subjectCode = 10702;

            } else if (level == 4) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                subjectCode = 10711;

            } else if (level == 5) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زمین شناسی").apply();
                subjectCode = 10712;

            } else if (level == 6) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ").apply();
                subjectCode = 10705;

            } else if (level == 7) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10701;

            } else if (level == 8) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                subjectCode = 10710;

            } else if (level == 9) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "هندسه").apply();
                subjectCode = 10708;


            } else if (level == 10) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان").apply();
                subjectCode = 10704;

            } else if (level == 11) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                subjectCode = 10727;

            } else if (level == 12) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "انسان و محیط زیست").apply();
                subjectCode = 10706;

            } else if (level == 13) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                subjectCode = 10728;

            }

        } else if (term == 7) {
            if (level == 0) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                subjectCode = 10713;

            } else if (level == 1) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زیست شناسی").apply();
                subjectCode = 10714;

            } else if (level == 2) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10726;

            } else if (level == 3) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                subjectCode = 10702;

            } else if (level == 4) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                subjectCode = 10711;

            } else if (level == 5) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زمین شناسی").apply();
                subjectCode = 10712;

            } else if (level == 6) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ").apply();
                subjectCode = 10705;

            } else if (level == 7) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10701;

            } else if (level == 8) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                subjectCode = 10710;

            } else if (level == 9) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان").apply();
                subjectCode = 10704;


            } else if (level == 10) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                subjectCode = 10727;

            } else if (level == 11) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "انسان و محیط زیست").apply();
                subjectCode = 10706;

            } else if (level == 12) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                subjectCode = 10728;

            }

        } else if (term == 8) {
            if (level == 0) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10729;

            } else if (level == 1) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جامعه شناسی").apply();
                subjectCode = 10722;

            } else if (level == 2) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "روان شناسی").apply();
                subjectCode = 10724;

            } else if (level == 3) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                subjectCode = 10723;

            } else if (level == 4) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی وآمار").apply();
                subjectCode = 10720;

            } else if (level == 5) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم وفنون ادبی").apply();
                subjectCode = 10730;

            } else if (level == 6) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ").apply();
                subjectCode = 10721;

            } else if (level == 7) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                subjectCode = 10702;

            } else if (level == 8) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "انسان و محیط زیست").apply();
                subjectCode = 10706;

            } else if (level == 9) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فلسفه").apply();
                subjectCode = 10725;


            } else if (level == 10) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10701;

            } else if (level == 11) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان").apply();
                subjectCode = 10704;

            } else if (level == 12) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                subjectCode = 10727;

            }

        } else if (term == 9) {
            if (level == 0) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دیفرانسیل").apply();
                subjectCode = 10600;

            } else if (level == 1) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                subjectCode = 10601;

            } else if (level == 2) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                subjectCode = 10602;

            } else if (level == 3) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "هندسه تحلیلی").apply();
                subjectCode = 10603;

            } else if (level == 4) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "گسسته").apply();
                subjectCode = 10604;

            } else if (level == 5) {
                // The name is taken from the EnglishCourse string resource rather than a literal.
                // Terms 9, 10 and 11 all map level 5 to 10605.
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), getString(R.string.EnglishCourse)).apply();
                subjectCode = 10605;

            } else if (level == 6) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10606;

            } else if (level == 7) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان و ادبیات").apply();
                subjectCode = 10607;

            }

        } else if (term == 10) {
            if (level == 0) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                subjectCode = 10610;

            } else if (level == 1) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                subjectCode = 10601;

            } else if (level == 2) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                subjectCode = 10613;

            } else if (level == 3) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم زمین").apply();
                subjectCode = 10611;

            } else if (level == 4) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زیست شناسی").apply();
                subjectCode = 10612;

            } else if (level == 5) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), getString(R.string.EnglishCourse)).apply();
                subjectCode = 10605;

            } else if (level == 6) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10606;

            } else if (level == 7) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان و ادبیات").apply();
                subjectCode = 10607;

            }

        } else if (term == 11) {
            if (level == 0) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                subjectCode = 10620;

            } else if (level == 1) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                subjectCode = 10621;

            } else if (level == 2) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافی").apply();
                subjectCode = 10622;

            } else if (level == 3) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                subjectCode = 10623;

            } else if (level == 4) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ادبیات").apply();
                subjectCode = 10624;

            } else if (level == 5) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), getString(R.string.EnglishCourse)).apply();
                subjectCode = 10605;

            } else if (level == 6) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                subjectCode = 10606;

            } else if (level == 7) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان و ادبیات").apply();
                subjectCode = 10607;

            } else if (level == 8) {
                getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فلسفه").apply();
                subjectCode = 10625;

            }

        }
        // The loading panel stays visible until loadSamples gets a response or showRetryButton
        // hides it.
        loadingPanel = (RelativeLayout) rootView.findViewById(R.id.loadingPanel);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);
        progressBar.setBackgroundResource(R.drawable.circlebackground);
        // Multiplies the spinner's indeterminate drawable by the given color, tinting it.
        progressBar.getIndeterminateDrawable().setColorFilter(0x550000FF, android.graphics.PorterDuff.Mode.MULTIPLY);
        connectionFaultImage = (ImageView) rootView.findViewById(R.id.ConnectionFaultImage);
        // mkdir creates only the last folder level; getExternalFilesDir creates its own folder
        // when it returns one.
        downloadDir = new File(getActivity().getExternalFilesDir(null) + "/download");
        if (!downloadDir.exists())
            downloadDir.mkdir();

        // Joins three string resources with subjectCode and a trailing "1". For subjectCode 10101,
        // the code appears as the text "10101" directly after the second resource.
        url = getString(R.string.CodingGet45) + "?" + getString(R.string.CodingGet46) + subjectCode + "&" + getString(R.string.CodingGet47) + "1";
        Log.d("url_Soal", url);
        // position indexes sampleData directly. This works because the adapter rows were added in
        // the same order and number as sampleData.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String noticeState = getDefaultSharedPreferences(getActivity()).getString(getString(R.string.TestSal), "defaultStringIfNothingFound");
                // showPreviewNotice replaces the stored value with the trust2 resource value.
                // After that, later clicks skip the notice unless the two resources hold the same
                // text.
                if (noticeState.equals(getString(R.string.trust5))) {
                    showPreviewNotice();

                }
                HashMap<String, Object> item = sampleData.get(position);
                String pdfUrl = item.get("image").toString();
                // The title is saved so the progress dialog can show it if a download starts.
                currentTitle = item.get("title").toString();
                fileName = pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
                File file = new File(downloadDir, fileName);
                boolean exists = file.exists();
                // A file already on disk opens at once. Otherwise the position is saved for
                // onDownloadFinished and a new task downloads the link; an AsyncTask instance can
                // run only once, so each download needs a new one.
                if (exists) {
                    openPdf();
                } else {
                    clickedPosition = position;
                    downloadTask = new PdfDownloadTask().execute(pdfUrl);
                }
            }
        });
        // With no active connection, the request is skipped and the retry image is shown straight
        // away.
        if (isNetworkAvailable(getActivity())) {
            retryLoad();
        } else showRetryButton();
        return rootView;
    }

    /**
     * Hides the spinner and shows the tappable connection image. A view holds only one click
     * listener, so calling this again replaces the previous one.
     */
    public void showRetryButton() {
        loadingPanel.setVisibility(View.GONE);
        connectionFaultImage.setClickable(true);
        connectionFaultImage.setVisibility(View.VISIBLE);
        connectionFaultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked again at tap time. Online, the list reloads; offline,
                // the image blinks and stays.
                if (isNetworkAvailable(getActivity())) {
                    retryLoad();
                } else {
                    fadeOutView(connectionFaultImage);
                    showRetryButton();

                }

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnBookActionListener, otherwise attaching throws.
        if (context instanceof GradeBookGridFragment.OnBookActionListener) {
            listener = (GradeBookGridFragment.OnBookActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reads the optional "param1" and "param2" arguments when the fragment was created with a
        // Bundle.
        if (getArguments() != null) {
            firstArg = getArguments().getString("param1");
            secondArg = getArguments().getString("param2");
        }
    }

    /**
     * Adds one row and refreshes the list. runOnUiThread runs the Runnable at once when already on
     * the main thread, and posts it otherwise. Callers wrap this in try blocks, so a failure here,
     * for example when getActivity returns null, is only logged.
     */
    public void addSampleItem(final SampleItem item) {

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Add the item to the ArrayList
                sampleItems.add(item);
                // Notify the Adapter
                sampleAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * onPreExecute, onProgressUpdate and onPostExecute run on the UI thread, and doInBackground
     * runs on a worker. The task reads fileName, currentTitle, downloadDir and clickedPosition
     * from the fragment, so those must be set before execute.
     */
    private class PdfDownloadTask extends AsyncTask<String, String, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(currentTitle);
            // Values for the horizontal bar run from 0 to 100; the back button does not dismiss
            // this dialog.
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            // The returned flag is ignored, so the dialog and the download go ahead while any
            // permission prompt is showing.
            checkStoragePermission();
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();



            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    try {

                        // Deletes fileName from the downloadBook folder and then cancels the task.
                        // A NullPointerException, for example when no activity is attached, is
                        // swallowed.
                        File downloadDir = new File(getActivity().getExternalFilesDir(null) + "/downloadBook");
                        File file = new File(downloadDir, fileName);
                        file.delete();

                        if (downloadTask != null) {
                            downloadTask.cancel(true);
                        }
                    } catch (
                            NullPointerException e
                            )

                    {

                    }

                }
            });


        }

        @Override
        protected Void doInBackground(String... params) {
            // Runs on the worker thread; only params[0], the PDF link, is read.
            return downloadFile(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread once the worker returns, whether or not the file was saved.
            onDownloadFinished(aVoid);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Receives the percentage strings passed to publishProgress.
            updateProgress(values);
        }

        /**
         * Streams the link into downloadDir/fileName in 1 KB chunks and publishes a percentage
         * after each chunk. Any failure deletes the file, so existence checks elsewhere count only
         * completed downloads.
         */
        protected Void downloadFile(String... params) {
            String urlString = params[0];
            HttpURLConnection connection = null;
            FileOutputStream fileOutput = null;
            InputStream inputStream = null;
            try {
                // Building the URL first makes a malformed link throw MalformedURLException into
                // the catch before anything is written.
                URL url = new URL(urlString);
                Log.d("pdfkhan", urlString);

                // Plain http links are moved to the www host; https links are downloaded as they are
                if (urlString.substring(4, 5).equals(":")) {
                    urlString = "http://www." + urlString.substring(7);
                }
                // Rebuilt http links pass the first test and https links the second. Any other
                // scheme skips the download, writes no file and leaves nothing to add as a
                // favorite.
                if (urlString.substring(4, 5).equals(":") || urlString.startsWith("https:")) {
                    Log.d("pdfkhan5", urlString);
                    url = new URL(urlString);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    // The output file is created before any bytes arrive, so a failure mid-stream
                    // leaves a partial file until the catch removes it.
                    File file = new File(downloadDir, fileName);
                    fileOutput = new FileOutputStream(file);
                    inputStream = connection.getInputStream();
                    int totalSize = connection.getContentLength();
                    int downloadedSize = 0;
                    byte[] buffer = new byte[1024];
                    int bufferLength = 0;
                    while ((bufferLength = inputStream.read(buffer)) != -1) {
                        downloadedSize += bufferLength;
                        fileOutput.write(buffer, 0, bufferLength);
                        // 100L forces long arithmetic, so the product cannot overflow int on files
                        // above about 21 MB. For example, 512 of 2048 bytes gives 51200 / 2048 =
                        // 25.
                        publishProgress("" + (int) ((downloadedSize * 100L) / totalSize));
                    }
                    // The file is flushed and closed before returning so onDownloadFinished sees
                    // it complete on disk.
                    fileOutput.flush();
                    fileOutput.close();
                }
            } catch (Exception e) {
                Log.d("pdfkhan", e.toString());
                // Removing the partial file stops the list from showing it as downloaded and from
                // opening a broken file.
                new File(downloadDir, fileName).delete();
            } finally {
                // Closes the streams again in every path, ignoring close errors, and then
                // disconnects.
                try {
                    if (fileOutput != null) fileOutput.close();
                    if (inputStream != null) inputStream.close();
                } catch (Exception e) {
                }
                if (connection != null) connection.disconnect();
            }
            return null;
        }

        protected void updateProgress(String... values) {
            // The percentage arrives as a decimal string and is parsed back to an int for the bar.
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }

        /**
         * Rebuilds the list so the clicked row shows its new state. If the file now exists, it
         * saves a ShopProduct built from the subject name and the clicked row as a favorite. The
         * PDF is not opened here.
         */
        protected void onDownloadFinished(Void aVoid) {
            progressDialog.dismiss();
            // reloadList leaves fileName set to the last row's name, which is why it is recomputed
            // below from the clicked row.
            reloadList();
            currentItem = (HashMap<String, String>) (HashMap) sampleData.get(clickedPosition);
            String preTitle = currentItem.get("title");
            String preDesc = currentItem.get("desc");
            String image = currentItem.get("image");
            // The subject name written by onCreateView's ladder, or "Nokey" if none was stored.
            String subjectName = getDefaultSharedPreferences(getActivity()).getString(getString(R.string.getDown1), "Nokey");
            fileName = image.substring(image.lastIndexOf('/') + 1);
            // No favorite is added when the download failed or was skipped, since the file is then
            // absent.
            if (new File(downloadDir, fileName).exists()) {
                ShopProduct product = new ShopProduct(subjectName, preTitle, preDesc,fileName);

                ProductFavoritesStore2 productFavoritesStore2=new ProductFavoritesStore2();
                productFavoritesStore2.addFavorite(getActivity(), product);
            }
        }

    }

    /**
     * Below Android 6.0 the permission is granted at install time and this returns true. From 6.0
     * on, a missing grant triggers a request and returns false at once, without waiting for the
     * user's answer.
     */
    public boolean checkStoragePermission() {
        boolean permission = true;
        int permissionCheck;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionCheck = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

                // Request code 1; the user's answer goes to the activity's permission callback.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                permission = false;
            }

        }
        return permission;
    }

    /**
     * Opens downloadDir/fileName in any app that can view PDFs. The permission check's result is
     * ignored, and any launch failure shows errorDialog.
     */
    public void openPdf() {
        checkStoragePermission();
        try {

            // Rebuilds by hand the same path as downloadDir plus fileName.
            File file = new File(getActivity().getExternalFilesDir(null) + "/download/" + fileName);
            Intent intent = new Intent("com.adobe.reader");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setType("application/pdf");
            // Replaces the action string given to the constructor with ACTION_VIEW.
            intent.setAction(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            } else
                fileUri = Uri.fromFile(file);
            // setType clears the data and setData clears the type, so setting both together here
            // is what keeps both.
            intent.setDataAndType(fileUri, "application/pdf");
            startActivity(intent);

        } catch (Exception e) {
            // Reached when, for example, no installed app can view PDFs and startActivity throws.
            // show() builds and shows a new dialog from the builder.
            errorDialog.create();
            errorDialog.setMessage(R.string.alertPdf);
            errorDialog.setCancelable(true);
            errorDialog.show();
            e.printStackTrace();
            Log.d("pdfkhan", e.toString());
        }

    }

    /**
     * Deletes each entry directly inside the cache dir; File.delete does nothing to a folder that
     * still has contents.
     */
    public void clearCache() {
        File[] files = getActivity().getCacheDir().listFiles();
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * A platform dialog saying a PDF reader app is needed. commit writes the new value
     * synchronously, so it is saved before this method returns.
     */
    public void showPreviewNotice() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("توجه");
        alertDialog.setCancelable(true);
        alertDialog.setMessage("جهت مشاهده نمونه سوالات باید برنامه pdf خوان بر روی گوشی خود داشته باشید.");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

        alertDialog.show();
        getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.TestSal), getString(R.string.trust2)).commit();

    }

    /**
     * Clears any message text and reloads. Exceptions thrown while building or queueing the
     * request are swallowed.
     */
    public void retryLoad() {
        try {
            messageView.setText("");
            loadSamples();
        } catch (Exception e) {

        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager
                .getActiveNetworkInfo().isConnected());

    }

    /**
     * Builds a new adapter over the cleared sampleItems, then re-adds every row from sampleData
     * with a fresh existence check. Each row is marked as not a first visit, so the
     * just-downloaded row shows as present on disk.
     */
    public void reloadList() {
        // Remove all sampleItems from the ListView.
        sampleItems.clear();

        // Create a new Adapter
        sampleAdapter = new SampleAdapter(getActivity(), sampleItems);

        // Assign adapter to ListView
        listView.setAdapter(sampleAdapter);

        for (int i = 0; i < sampleData.size(); i++) {
            currentItem = (HashMap<String, String>) (HashMap) sampleData.get(i);
            String title = currentItem.get("title");
            String desc = currentItem.get("desc");
            String image = currentItem.get("image");
            fileName = image.substring(image.lastIndexOf('/') + 1);
            File file = new File(downloadDir, fileName);
            boolean exists = file.exists();
            try {
                SampleItem sampleItem = new SampleItem(title, desc, exists, false, fileName);
                addSampleItem(sampleItem);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("no teache", e.toString());

            }

        }


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host reference taken in onAttach.
        listener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Passes the last request to AppController's cancelPendingRequests when the fragment
            // stops. Any exception, such as none having been sent, is only printed.
            AppController.getInstance().cancelPendingRequests(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
