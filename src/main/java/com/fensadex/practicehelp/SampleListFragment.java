/*
 * Shows the downloadable sample papers for one course and opens them as PDF files. When the view
 * is built, the grade and subject positions held by AppState pick a course code and a subject
 * name, and the name is saved to preferences. The code goes into a request URL that Volley
 * fetches, and each entry of the JSON "sample" array becomes a raw map in samples and a SampleItem
 * row in items, which the list adapter displays. Tapping a row opens the file from the app's
 * external download folder if it is already there; otherwise DownloadTask saves it, rebuilds the
 * rows and records a favorite. The click handler, the list builders and the task all read and
 * overwrite fileName, currentItem and selectedIndex, so the order in which these fields are set
 * matters.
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

public class SampleListFragment extends Fragment {
    /**
     * Shown when there is no network at start or a request fails; tapping it checks the network
     * again and either refetches or stays in the fault state.
     */
    private ImageView connectionFaultImage;
    /**
     * Created in DownloadTask.onPreExecute and dismissed in finishDownload; it holds only the
     * dialog of the latest download.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the most recent download task so that the progress dialog's cancel listener can cancel
     * it.
     */
    AsyncTask<String, String, Void> downloadTask;
    /**
     * Set by the grade/subject branches in onCreateView and used in the request URL and the
     * first-launch preference key. It stays 0 when no branch matches the two positions.
     */
    private int courseCode;
    private String firstArg;
    private String secondArg;
    private RelativeLayout loadingPanel;
    private List<HashMap<String, Object>> placeholderList = new ArrayList<HashMap<String, Object>>();
    private GradeBookGridFragment.OnBookActionListener listener;
    /**
     * Raw rows of the last response, each a map with "title", "desc" and "image" string values. A
     * list position indexes this list directly, because the rows in items are built from it in the
     * same order.
     */
    private List<HashMap<String, Object>> samples = new ArrayList<>();
    /**
     * Scratch file name, taken as the last path segment of a row's image URL. The click handler,
     * both list builders and finishDownload all overwrite it, and the download and openPdf read
     * whatever it holds when they run.
     */
    private String fileName;
    /**
     * Replaced by a new adapter over the same items list each time refreshList runs.
     */
    private SampleAdapter adapter;
    /**
     * The rows the adapter displays. They are changed only through addItem, which posts the change
     * to the UI thread.
     */
    private List<SampleItem> items;
    /**
     * Request URL built once in onCreateView from the course code; every retry fetches the same
     * URL.
     */
    private String url;
    /**
     * Scratch row map, reassigned inside each loop over samples and in finishDownload.
     */
    private HashMap<String, String> currentItem;
    /**
     * The "download" folder under the app's external files directory. Downloads are written here,
     * and the saved flag of each row is taken from whether a file of that name exists here.
     */
    private File downloadDir;
    /**
     * Preference key for the first-launch flag of the current course, equal to the course code
     * followed by "102".
     */
    private String prefKey;
    /**
     * True only on the first successful response for a course, since the stored flag is set
     * afterwards. Rows built by refreshList always pass false.
     */
    private boolean isFirstLaunch;
    /**
     * Position of the row whose file is being downloaded; finishDownload reads it to find the same
     * row in samples.
     */
    private int selectedIndex;
    /**
     * URI handed to the viewer: a FileProvider content URI on Android N and later, a file URI
     * before that.
     */
    private Uri pdfUri;
    /**
     * Title of the last tapped row, used as the progress dialog message.
     */
    private String selectedTitle = "";
    /**
     * Kept so that onStop can cancel the request while it is still pending.
     */
    com.android.volley.toolbox.JsonObjectRequest request;
    /**
     * Builder reused for the alert shown when no viewer can open a PDF.
     */
    private android.support.v7.app.AlertDialog.Builder errorDialogBuilder;
    private ListView listView;
    private TextView messageView;
    /**
     * Link opened by the first ad button, and by the second one outside mode "2". Its default is
     * "Nokey".
     */
    private String telUrl;
    private ImageView adButton1;
    private ImageView adButton2;
    /**
     * The second character of the "AdsOk" preference: "0" hides the first ad button, "1" shows it,
     * and "2" shows the image button instead.
     */
    private String adsMode;
    /**
     * The third character of the "AdsOk" preference; no shown code reads it afterwards.
     */
    private String adsSecondFlag;
    /**
     * Image URL for the second ad button, read only in mode "2".
     */
    private String adsImageUrl;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process death.
     */
    public SampleListFragment() {
    }

    /**
     * Builds the whole screen in a fixed order. The message view and ad buttons are wired first.
     * The grade and subject positions then choose courseCode, which must be set before the URL is
     * built. After the download folder and the row click handler are prepared, the first fetch
     * starts only if a network is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_soal_grid_view, container, false);
        // Empties the cache directory each time the view is created, before anything else loads.
        clearCache();
        messageView = (TextView) view.findViewById(R.id.textView12);
        // Starts out not clickable; the response handler makes it clickable only when it shows the
        // empty-list message, so tapping it retries only in that state.
        messageView.setClickable(false);
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        // The host activity must be a Grade_Gride_View; any other host makes this cast throw
        // ClassCastException.
        Grade_Gride_View myActivity= (Grade_Gride_View) getActivity();
        myActivity.setTitleText(getString(R.string.StringTit3));
        // Both ad views are ImageButtons but are held as ImageView, which is all the code needs
        // for visibility, image loading and clicks.
        adButton1 = (ImageButton)view.findViewById(R.id.imageButton);
        adButton2 = (ImageButton)view.findViewById(R.id.imageButton2);
        // The second ad button starts invisible; only mode "2" makes it visible.
        adButton2.setVisibility(View.INVISIBLE);
        telUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("TelUrl", "Nokey");
        String adsOk = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("AdsOk", "Nokey");
        // The "AdsOk" string must have at least three characters, or substring throws. For
        // example, the default "Nokey" gives mode "o" and flag "k", so none of the three branches
        // below runs and the first button keeps its layout visibility.
        adsMode = adsOk.substring(1,2);
        adsSecondFlag = adsOk.substring(2,3);
        listView = (ListView) view.findViewById(R.id.tamrin_list);
        items = new ArrayList<>();
        adapter = new SampleAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        // Mode "1" leaves the second button invisible. Mode "2" shows it with a downloaded image
        // and hides the first.
        if(adsMode.equals("0")){
            adButton1.setVisibility(View.INVISIBLE);
        }
        else if(adsMode.equals("1")){
            adButton1.setVisibility(View.VISIBLE);
        }
        else if(adsMode.equals("2")){
            adButton2.setVisibility(View.VISIBLE);
            adsImageUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("AdsImage", "Nokey");
            // Glide loads the stored image URL as a bitmap straight into the second button,
            // asynchronously and tied to the activity's lifecycle.
            Glide.with(getActivity()).load(adsImageUrl).asBitmap().into(adButton2);
            adButton1.setVisibility(View.INVISIBLE);
        }

        // Opens telUrl with ACTION_VIEW. A value that no app can handle, such as the default
        // "Nokey", makes startActivity throw ActivityNotFoundException.
        adButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telUrl));
                startActivity(intent);
            }
        });
        adButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In mode "2" the link comes from a preference whose key is a string resource,
                // with "Nokey" as its default; in any other mode the button opens telUrl like the
                // first one.
                if(adsMode.equals("2")){
                    String newUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.NewSummerGet9), "Nokey");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                    startActivity(intent);

                }else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telUrl));
                    startActivity(intent);
                }
            }
        });

        // Both positions come from the AppState singleton and must already be set by an earlier
        // screen. Together they select one branch below.
        int subjectPosition = AppState.getInstance().getLevel();
        int termPosition = AppState.getInstance().getTerm();
        // Built once per view and reused by openPdf's error path.
        errorDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        TextView app_bar_session_text = (TextView) view.findViewById(R.id.app_bar_session_text);

        // pick the course code and store the subject name for the selected grade and subject
        if (termPosition == 0) {
            // Grade position 0 accepts subject positions 0 to 10. Each branch stores the subject
            // name under the getDown1 key with apply(), which writes asynchronously. For example,
            // subject position 3 stores its name and sets courseCode to 10104.
            if (subjectPosition == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                courseCode = 10101;
            } else if (subjectPosition == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم").apply();
                courseCode = 10102;
            } else if (subjectPosition == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                courseCode = 10103;
            } else if (subjectPosition == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                courseCode = 10104;
            } else if (subjectPosition == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                courseCode = 10105;
            } else if (subjectPosition == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "پیامهای آسمانی").apply();
                courseCode = 10106;
            } else if (subjectPosition == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                courseCode = 10107;
            }else if (subjectPosition == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                courseCode = 10108;
            }else if (subjectPosition == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "قرآن").apply();
                // Here the codes are not in position order: position 8 gives 10111 and position 9
                // gives 10109.
                courseCode = 10111;
            }else if (subjectPosition == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                courseCode = 10109;
            }else if (subjectPosition == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کاروفناوری").apply();
                courseCode = 10112;
            }
        }
        else if (termPosition == 1) {
            // Grade position 1 accepts subject positions 0 to 10, and the codes run in order from
            // 10201 to 10211.
            if (subjectPosition == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                courseCode = 10201;
            } else if (subjectPosition == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                courseCode = 10202;
            } else if (subjectPosition == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم").apply();
                courseCode = 10203;
            } else if (subjectPosition == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "پیامهای آسمانی").apply();
                courseCode = 10204;
            } else if (subjectPosition == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                courseCode = 10205;
            } else if (subjectPosition == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "انگلیسی").apply();
                courseCode = 10206;
            }else if (subjectPosition == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                courseCode = 10207;
            } else if (subjectPosition == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                courseCode = 10208;
            } else if (subjectPosition == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "قرآن").apply();
                courseCode = 10209;
            } else if (subjectPosition == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                courseCode = 10210;
            } else if (subjectPosition == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کاروفناوری").apply();
                courseCode = 10211;
            }

        } else if (termPosition == 2) {
            // Grade position 2 accepts subject positions 0 to 11, with codes 10301 to 10312 in
            // order.
            if (subjectPosition == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                courseCode = 10301;
            } else if (subjectPosition == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                courseCode = 10302;
            } else if (subjectPosition == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم").apply();
                courseCode = 10303;
            } else if (subjectPosition == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                courseCode = 10304;
            } else if (subjectPosition == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                courseCode = 10305;
            } else if (subjectPosition == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();
                courseCode = 10306;
            } else if (subjectPosition == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "پیامهای آسمانی").apply();
                courseCode = 10307;
            } else if (subjectPosition == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دفاعی").apply();
                courseCode = 10308;
            } else if (subjectPosition == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                courseCode = 10309;
            } else if (subjectPosition == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                courseCode = 10310;
            } else if (subjectPosition == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "قرآن").apply();
                courseCode = 10311;
            } else if (subjectPosition == 11) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کاروفناوری").apply();
                courseCode = 10312;
            }
        }else if (termPosition == 3) {
            // Grade position 3 accepts subject positions 0 to 12. The codes do not follow position
            // order; for example, position 2 gives 10411 and position 7 gives 10400.
            if (subjectPosition == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                courseCode = 10401;
            } else if (subjectPosition == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                courseCode = 10402;
            } else if (subjectPosition == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "هندسه").apply();
                courseCode = 10411;
            } else if (subjectPosition == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                courseCode = 10404;
            } else if (subjectPosition == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                courseCode = 10405;
            } else if (subjectPosition == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                courseCode = 10407;
            } else if (subjectPosition == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();
                courseCode = 10408;
            }else if (subjectPosition == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                courseCode = 10400;
            }else if (subjectPosition == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                courseCode = 10406;
            }else if (subjectPosition == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                courseCode = 10413;
            }else if (subjectPosition == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                courseCode = 10414;
            }else if (subjectPosition == 11) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمادگی دفاعی").apply();
                courseCode = 10412;
            }else if (subjectPosition == 12) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                courseCode = 10415;
            }
        }
        else if (termPosition == 4) {
            // Grade position 4 repeats grade position 3's codes except at subject position 2,
            // which gives 10403 instead of 10411. Both grades therefore share one server list for
            // every other subject.
            if (subjectPosition == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                courseCode = 10401;
            } else if (subjectPosition == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                courseCode = 10402;
            } else if (subjectPosition == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زیست شناسی").apply();
                courseCode = 10403;
            } else if (subjectPosition == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                courseCode = 10404;
            } else if (subjectPosition == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                courseCode = 10405;
            } else if (subjectPosition == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                courseCode = 10407;
            } else if (subjectPosition == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();
                courseCode = 10408;
            }else if (subjectPosition == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                courseCode = 10400;
            }else if (subjectPosition == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                courseCode = 10406;
            }else if (subjectPosition == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                courseCode = 10413;
            }else if (subjectPosition == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                courseCode = 10414;
            }else if (subjectPosition == 11) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمادگی دفاعی").apply();
                courseCode = 10412;
            }else if (subjectPosition == 12) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                courseCode = 10415;
            }
        }else if (termPosition == 5) {
            // Grade position 5 accepts subject positions 0 to 13. Several codes, such as 10405,
            // 10408 and 10400, are the same as in grade positions 3 and 4.
            if (subjectPosition == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی و آمار").apply();
                courseCode = 10421;
            } else if (subjectPosition == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ").apply();
                courseCode = 10424;
            } else if (subjectPosition == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اقتصاد").apply();
                courseCode = 10422;
            } else if (subjectPosition == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جامعه شناسی").apply();
                courseCode = 10423;
            } else if (subjectPosition == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                courseCode = 10405;
            } else if (subjectPosition == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                courseCode = 10427;
            } else if (subjectPosition == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();
                courseCode = 10408;
            }else if (subjectPosition == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                courseCode = 10400;
            }else if (subjectPosition == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                courseCode = 10406;
            }else if (subjectPosition == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                courseCode = 10413;
            }else if (subjectPosition == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "منطق").apply();
                courseCode = 10428;
            }else if (subjectPosition == 11) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمادگی دفاعی").apply();
                courseCode = 10412;
            }else if (subjectPosition == 12) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                courseCode = 10415;
            }else if (subjectPosition == 13) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم و فنون ادبی").apply();
                courseCode = 10429;
            }
        }else if (termPosition == 6) {
            // Grade position 6 accepts subject positions 0 to 13, with codes from the 107xx range
            // in no positional order.
            if (subjectPosition == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "حسابان").apply();
                courseCode = 10707;
            } else if (subjectPosition == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمارواحتمال").apply();
                courseCode = 10709;
            } else if (subjectPosition == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                courseCode = 10726;
            } else if (subjectPosition == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                courseCode = 10702;
            } else if (subjectPosition == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                courseCode = 10711;
            }else if (subjectPosition == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زمین شناسی").apply();
                courseCode = 10712;
            } else if (subjectPosition == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ").apply();
                courseCode = 10705;
            } else if (subjectPosition == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                courseCode = 10701;
            }else if (subjectPosition == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                courseCode = 10710;
            }else if (subjectPosition == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "هندسه").apply();
                courseCode = 10708;
            }else if (subjectPosition == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان").apply();
                courseCode = 10704;
            }else if (subjectPosition == 11) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                courseCode = 10727;
            }else if (subjectPosition == 12) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "انسان و محیط زیست").apply();
                courseCode = 10706;
            }else if (subjectPosition == 13) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                courseCode = 10728;
            }
        }else if (termPosition == 7) {
            // Grade position 7 accepts subject positions 0 to 12. Apart from its first two
            // subjects, its codes (10726, 10702, 10711 and so on) repeat grade position 6's.
            if (subjectPosition == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                courseCode = 10713;
            } else if (subjectPosition == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زیست شناسی").apply();
                courseCode = 10714;
            } else if (subjectPosition == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                courseCode = 10726;
            } else if (subjectPosition == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                courseCode = 10702;
            } else if (subjectPosition == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                courseCode = 10711;
            } else if (subjectPosition == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زمین شناسی").apply();
                courseCode = 10712;
            }else if (subjectPosition == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ").apply();
                courseCode = 10705;
            }else if (subjectPosition == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                courseCode = 10701;
            }else if (subjectPosition == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                courseCode = 10710;
            }else if (subjectPosition == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان").apply();
                courseCode = 10704;
            }else if (subjectPosition == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                courseCode = 10727;
            }else if (subjectPosition == 11) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "انسان و محیط زیست").apply();
                courseCode = 10706;
            }else if (subjectPosition == 12) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                courseCode = 10728;
            }
        }else if (termPosition == 8) {
            // Grade position 8 accepts subject positions 0 to 12. Some codes, such as 10702,
            // 10701, 10704 and 10727, are shared with grade positions 6 and 7.
            if (subjectPosition == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                courseCode = 10729;
            } else if (subjectPosition == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جامعه شناسی").apply();
                courseCode = 10722;
            } else if (subjectPosition == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "روان شناسی").apply();
                courseCode = 10724;
            } else if (subjectPosition == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                courseCode = 10723;
            } else if (subjectPosition == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی وآمار").apply();
                courseCode = 10720;
            } else if (subjectPosition == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم وفنون ادبی").apply();
                courseCode = 10730;
            } else if (subjectPosition == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ").apply();
                courseCode = 10721;
            } else if (subjectPosition == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                courseCode = 10702;
            } else if (subjectPosition == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "انسان و محیط زیست").apply();
                courseCode = 10706;
            }else if (subjectPosition == 9) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فلسفه").apply();
                courseCode = 10725;
            } else if (subjectPosition == 10) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                courseCode = 10701;
            }else if (subjectPosition == 11) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان").apply();
                courseCode = 10704;
            }else if (subjectPosition == 12) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                courseCode = 10727;
            }
        }else if (termPosition == 9) {
            // Grade position 9 accepts subject positions 0 to 7.
            if (subjectPosition == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دیفرانسیل").apply();
                courseCode = 10600;
            } else if (subjectPosition == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                courseCode = 10601;
            } else if (subjectPosition == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                courseCode = 10602;
            } else if (subjectPosition == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "هندسه تحلیلی").apply();
                courseCode = 10603;
            } else if (subjectPosition == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "گسسته").apply();
                courseCode = 10604;
            } else if (subjectPosition == 5) {
                // This entry stores a name from a string resource rather than a literal. Grade
                // positions 10 and 11 use the same resource and the same code 10605 at subject
                // position 5.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), getString(R.string.EnglishCourse)).apply();
                courseCode = 10605;
            } else if (subjectPosition == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                courseCode = 10606;
            } else if (subjectPosition == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان و ادبیات").apply();
                courseCode = 10607;
            }
        }else if (termPosition == 10) {
            // Grade position 10 accepts subject positions 0 to 7. Positions 1 and 5 to 7 give the
            // same codes as grade position 9.
            if (subjectPosition == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                courseCode = 10610;
            } else if (subjectPosition == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                courseCode = 10601;
            } else if (subjectPosition == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                courseCode = 10613;
            } else if (subjectPosition == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم زمین").apply();
                courseCode = 10611;
            } else if (subjectPosition == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زیست شناسی").apply();
                courseCode = 10612;
            } else if (subjectPosition == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), getString(R.string.EnglishCourse)).apply();
                courseCode = 10605;
            } else if (subjectPosition == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                courseCode = 10606;
            } else if (subjectPosition == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان و ادبیات").apply();
                courseCode = 10607;
            }
        }else if (termPosition == 11) {
            // Grade position 11 accepts subject positions 0 to 8, and position 8 gives 10625.
            if (subjectPosition == 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                courseCode = 10620;
            } else if (subjectPosition == 1) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                courseCode = 10621;
            } else if (subjectPosition == 2) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافی").apply();
                courseCode = 10622;
            } else if (subjectPosition == 3) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                courseCode = 10623;
            } else if (subjectPosition == 4) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ادبیات").apply();
                courseCode = 10624;
            } else if (subjectPosition == 5) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), getString(R.string.EnglishCourse)).apply();
                courseCode = 10605;
            } else if (subjectPosition == 6) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                courseCode = 10606;
            } else if (subjectPosition == 7) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان و ادبیات").apply();
                courseCode = 10607;
            } else if (subjectPosition == 8) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فلسفه").apply();
                courseCode = 10625;
            }
        }
        // Stays visible until the first response arrives or the fault image is shown.
        loadingPanel = (RelativeLayout) view.findViewById(R.id.loadingPanel);
        ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progressBar2);
        progressBar.setBackgroundResource(R.drawable.circlebackground);
        // Tints the indeterminate spinner drawable with a MULTIPLY color filter over the
        // background set just above.
        progressBar.getIndeterminateDrawable().setColorFilter(0x550000FF, PorterDuff.Mode.MULTIPLY);
        connectionFaultImage = (ImageView)view.findViewById(R.id.ConnectionFaultImage);
        // Downloads live in the "download" folder of the app-specific external files directory.
        // mkdir creates only that last folder, so the parent directory must already exist.
        downloadDir = new File(getActivity().getExternalFilesDir(null) + "/download");
        if (!downloadDir.exists())
            downloadDir.mkdir();
        // Joins a base address and two parameter names from string resources with the course code
        // and a fixed "2". For course 10201 the result is base?<first name>10201&<second name>2.
        url = getString(R.string.CodingGet45) + "?" + getString(R.string.CodingGet46)+ courseCode + "&" + getString(R.string.CodingGet47) + "2";

        Log.d("url_Soal", url);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the stored preference equals the trust5 resource, the PDF-viewer notice is
                // shown, and showPreviewWarning overwrites the value with the trust2 resource.
                String test = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.TestSal), "defaultStringIfNothingFound");
                if(test.equals(getString(R.string.trust5))){
                    showPreviewWarning();
                }
                // The position indexes samples directly, which relies on the rows having been
                // added in the same order as samples.
                HashMap<String, Object> item = samples.get(position);
                String path = item.get("image").toString();
                selectedTitle = item.get("title").toString();
                fileName = path.substring(path.lastIndexOf('/') + 1);
                File file = new File(downloadDir, fileName);
                // An existing file opens at once with fileName just set; selectedIndex is left
                // unchanged because no download follows.
                if (file.exists()) {
                    openPdf();
                } else {
                    // selectedIndex must be set before the task starts, because finishDownload
                    // looks the row up by it after the download ends.
                    selectedIndex = position;
                    // The task reads fileName and selectedTitle, which were set just above, when
                    // it runs.
                    downloadTask = new DownloadTask().execute(path);
                }
            }
        });
        // Without a network the first fetch is skipped and the fault image offers the retry.
        if(isNetworkAvailable(getActivity()))
            retry();
        else
            showConnectionFault();
        return view;
    }
    /**
     * Hides the loading panel and shows the fault image. Each call installs a new click listener
     * that checks the network again, then either refetches or blinks the image and stays in the
     * fault state.
     */
    public void showConnectionFault(){
        loadingPanel.setVisibility(View.GONE);
        connectionFaultImage.setClickable(true);
        connectionFaultImage.setVisibility(View.VISIBLE);
        connectionFaultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isNetworkAvailable(getActivity()))
                    retry();
                else {
                    animateFadeIn(connectionFaultImage);
                    showConnectionFault();
                }
            }
        });
    }
    /**
     * Animates the image's alpha from full to none over 250 ms with an accelerating curve. When
     * the animation ends it sets the view visible; because the animation does not keep its end
     * state, the view returns to full opacity. The method then calls showConnectionFault again.
     */
    private void animateFadeIn(final ImageView imageView) {
        Animation animation1 = new AlphaAnimation(1.0f, 0.0f);
        animation1.setInterpolator(new AccelerateInterpolator());
        animation1.setDuration(250);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.VISIBLE);
            }
        });
        imageView.startAnimation(animation1);
        showConnectionFault();
    }
    /**
     * The host must implement GradeBookGridFragment.OnBookActionListener; otherwise attaching the
     * fragment throws a RuntimeException.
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
     * Reads the optional "param1" and "param2" arguments; when no arguments bundle was set, both
     * stay null.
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
     * Posts the row addition and the adapter refresh to the UI thread. When called on the UI
     * thread, runOnUiThread runs the change at once. The fragment must be attached, since
     * getActivity() supplies the thread hop.
     */
    public void addItem(final SampleItem item) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                items.add(item);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only on Android M and later, and only while write access to external storage is not granted,
     * it asks for that permission with request code 1 and returns false. The answer arrives later
     * through the activity's permission callback, not through this return value. Older versions,
     * or a granted permission, return true.
     */
    public boolean requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the file named by the current fileName in the download folder, so fileName must hold
     * the selected row's name before this is called. Any failure, including the lack of a viewer
     * app or of a matching FileProvider, shows the alertPdf dialog instead.
     */
    public void openPdf() {
        requestStoragePermission();
        try {
            File file = new File(getActivity().getExternalFilesDir(null) + "/download" + "/" + fileName);
            // The action passed here is replaced by the setAction call below, so the intent is a
            // plain ACTION_VIEW with the PDF MIME type.
            Intent intent = new Intent("com.adobe.reader");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/pdf");
            intent.setAction(Intent.ACTION_VIEW);
            // From Android N on, passing a file URI to another app throws FileUriExposedException,
            // so a content URI from the FileProvider with authority "<package>.provider" is used.
            // The read-permission flag lets the viewer open it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                pdfUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }else{
                pdfUri = Uri.fromFile(file);
            }

            // setDataAndType is needed because setType and setData each clear the other; this call
            // sets both the URI and "application/pdf".
            intent.setDataAndType(pdfUri, "application/pdf");
            startActivity(intent);
        } catch (Exception e) {
            // Builds the same alert builder on every failure and shows the alertPdf message, which
            // can be dismissed.
            errorDialogBuilder.create();
            errorDialogBuilder.setMessage(R.string.alertPdf);
            errorDialogBuilder.setCancelable(true);
            errorDialogBuilder.show();
            e.printStackTrace();
            Log.d("pdfkhan", e.toString());
        }
    }
    /**
     * Deletes each entry directly in the cache directory. File.delete does not remove a non-empty
     * subdirectory, so such folders remain.
     */
    public void clearCache(){
        File[] files = getActivity().getCacheDir().listFiles();
        for (File file : files) {
            file.delete();
        }
    }
    /**
     * Shows a cancelable alert about needing a PDF reader. It then synchronously replaces the
     * stored TestSal value with the trust2 resource, so the row click check no longer matches
     * trust5 unless that resource holds the same text.
     */
    public void showPreviewWarning(){
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("توجه");
        alertDialog.setCancelable(true);
        alertDialog.setMessage("جهت مشاهده نمونه سوالات باید برنامه pdf خوان بر روی گوشی خود داشته باشید.");
        // Setting Icon to Dialog
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        // Showing Alert Message
        alertDialog.show();
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.TestSal), getString(R.string.trust2)).commit();
    }
    /**
     * Clears the empty-list message and starts a new fetch; any exception thrown while starting
     * the fetch is ignored.
     */
    public void retry(){
        try {
            messageView.setText("");
            fetchSamples();
        }catch (Exception e){}
    }

    /**
     * Downloads one PDF off the UI thread. doInBackground delegates to downloadFile and publishes
     * whole-number percentages, which onProgressUpdate passes to updateProgress on the UI thread.
     * onPostExecute calls finishDownload after success or failure alike. The task reads the
     * fragment's fileName, downloadDir, samples and selectedIndex fields and writes the file into
     * downloadDir.
     */
    private class DownloadTask extends AsyncTask<String, String, Void> {

        /**
         * Only the first URL argument is used. Any exception, including a malformed URL, is
         * logged, deletes the file named by fileName and returns null. The finally block still
         * closes both streams and disconnects.
         */
        protected Void downloadFile(String... sUrl) {
            String fileUrl = sUrl[0];
            HttpURLConnection connection = null;
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;
            try {
                URL url = new URL(fileUrl);
                String nAddress = fileUrl;
                Log.d("pdfkhan", fileUrl);
                // keep the scheme and put "www." in front of the host
                if ("https".equalsIgnoreCase(url.getProtocol())) {
                    nAddress = "https://www." + nAddress.substring(8);
                } else if (nAddress.substring(4, 5).equals(":")) {
                    nAddress = "http://www." + nAddress.substring(7);
                }
                // The download runs only if the rewritten text has its scheme colon at index 4 or
                // 5. Any other URL downloads nothing; onPostExecute then records no favorite.
                if (nAddress.substring(4, 5).equals(":") || nAddress.substring(5, 6).equals(":")) {
                Log.d("pdfkhan5", nAddress);
                    URL nurl = new URL(nAddress);
                    // Opens a fresh HTTP(S) connection to the rewritten address, with input
                    // enabled so the response body can be read.
                    connection = (HttpURLConnection) nurl.openConnection();
                    connection.setDoInput(true);

                    connection.connect();
                    File file = new File(downloadDir, fileName);
                    // Creating the stream makes or truncates the target file, so a file of that
                    // name exists while the download runs. That is why the catch block below
                    // deletes it.
                    fileOutputStream = new FileOutputStream(file);
                    inputStream = connection.getInputStream();
                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    int fileLength = connection.getContentLength();
                    // download the file
                    byte data[] = new byte[1024];
                    // A long running total keeps total * 100 from overflowing int for large files
                    // before the result is cast back.
                    long total = 0;
                    int count;
                    // Copies 1 KB chunks until read returns -1 and publishes a percentage after
                    // each chunk. For example, 51200 of 204800 bytes gives 51200 * 100 / 204800 =
                    // 25.
                    while ((count = inputStream.read(data)) != -1) {
                        total += count;
                        fileOutputStream.write(data, 0, count);
                        // publishing the progress....
                        publishProgress("" + (int) (total * 100 / fileLength));
                    }
                    // Closing here on success is repeated in finally; closing an already closed
                    // FileOutputStream has no effect.
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                Log.d("pdfkhan", e.toString());
                // a failed download leaves no partial file behind
                new File(downloadDir, fileName).delete();
                // Returning from the catch block still runs the finally block below before
                // onPostExecute is called.
                return null;

            } finally {
                // Close errors are ignored, so cleanup never overrides the result; the connection
                // is released last.
                try {
                    if (fileOutputStream != null) fileOutputStream.close();
                    if (inputStream != null) inputStream.close();
                } catch (Exception e) {
                }
                if (connection != null) connection.disconnect();
            }
            return null;
        }

        /**
         * Runs on the UI thread. It dismisses the dialog, then rebuilds all rows so the saved
         * flags reflect the new file. It then looks up the tapped row again through selectedIndex.
         */
        protected void finishDownload(Void v) {
            progressDialog.dismiss();
            refreshList();
            // The maps in samples hold only String values, put in by fetchSamples, so reading them
            // through a String-valued view is sound.
            currentItem = (HashMap<String, String>) (HashMap) samples.get(selectedIndex);
            String title = currentItem.get("title");
            String desc = currentItem.get("desc");
            String image = currentItem.get("image");
            // Reads the subject name that onCreateView stored under getDown1, or "Nokey" if none
            // was stored.
            String cat = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.getDown1), "Nokey");
            // fileName must be recomputed here, because refreshList just left it holding the last
            // row's name rather than the tapped row's.
            fileName = image.substring(image.lastIndexOf('/') + 1);
            // A download whose file is there records the subject name, title, description and file
            // name as a favorite; a failed one records nothing.
            if (new File(downloadDir, fileName).exists()) {
                // Bundles the subject name, title, description and file name and hands them to
                // ProductFavoritesStore2.addFavorite together with the activity.
                ShopProduct shop = new ShopProduct(cat, title, desc, fileName);
                new ProductFavoritesStore2().addFavorite(getActivity(), shop);
            }
        }

        /**
         * The progress value arrives as a decimal string from publishProgress and is parsed back
         * into an int for the 0 to 100 bar.
         */
        protected void updateProgress(String... progress) {
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected Void doInBackground(String... sUrl) {
            // Runs on AsyncTask's worker thread, so no view may be touched inside downloadFile.
            return downloadFile(sUrl);
        }

        @Override
        protected void onPostExecute(Void v) {
            // Runs on the UI thread after the background work returns.
            finishDownload(v);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread once for each publishProgress call.
            updateProgress(progress);
        }

        @Override
        protected void onPreExecute() {
            // Builds a horizontal dialog with a maximum of 100, titled by the tapped row, which
            // the user cannot dismiss. It also asks for storage permission without waiting for the
            // answer.
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(selectedTitle);
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            requestStoragePermission();
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
            // If the dialog is cancelled, the listener deletes the file named by fileName under
            // the "downloadBook" folder and cancels the task with interruption. A
            // NullPointerException there, for example when the fragment is detached, is ignored.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    try {
                        File path = new File(getActivity().getExternalFilesDir(null) + "/downloadBook");
                        File file = new File(path, fileName);
                        file.delete();

                        downloadTask.cancel(true);
                    } catch (NullPointerException e) {

                    }
                }
            });
        }
    }

    /**
     * True only when there is an active network that reports itself connected;
     * getActiveNetworkInfo returns null when there is no default network.
     */
    public boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Queues one GET for the course URL. Volley delivers both callbacks on the main thread, so
     * they can update views and call addItem directly. Each successful response replaces samples
     * and items, and a failure shows the fault image.
     */
    private void fetchSamples() {
        request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject datajson) {
                // The loading panel is hidden on every successful response, even one with no rows.
                // The rows of an earlier response are dropped first, so a retry does not repeat them.
                loadingPanel.setVisibility(View.GONE);
                // Both lists are cleared and the adapter is told before parsing, so a parsing
                // failure below leaves an empty list rather than stale rows.
                samples.clear();
                items.clear();
                adapter.notifyDataSetChanged();
                try {
                    // The empty message appears only when "sample" holds an empty string;
                    // getJSONArray then throws on that string, and the outer catch ends the
                    // handler with no rows. A missing "sample" key also ends in that catch, with
                    // no message.
                    if (datajson.getString("sample").isEmpty()) {
                        messageView.setText(getString(R.string.alertEmpty));
                        messageView.setClickable(true);
                    }
                    // Every entry must have "title", "desc" and "image". A missing key throws,
                    // skips the row-building step below and leaves the list empty, even though
                    // samples may already hold earlier entries.
                    JSONArray samplesJson = datajson.getJSONArray("sample");
                    for (int i = 0; i < samplesJson.length(); i++) {
                        JSONObject sample = samplesJson.getJSONObject(i);
                        HashMap<String, Object> sampleMap = new HashMap<String, Object>();
                        sampleMap.put("title", sample.getString("title"));
                        sampleMap.put("desc", sample.getString("desc"));
                        sampleMap.put("image", sample.getString("image"));
                        samples.add(sampleMap);
                    }
                    // remember whether this course list is loaded for the first time
                    prefKey = String.valueOf(courseCode) + "102";
                    // For course 10201 the key is "10201102". The stored value is false the first
                    // time, so the flag becomes true and true is saved; on every later response
                    // the saved true makes the flag false.
                    isFirstLaunch = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(prefKey, false);
                    if (!isFirstLaunch) {
                        isFirstLaunch = true;
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(prefKey, true).apply();
                    } else {
                        isFirstLaunch = false;
                    }

                    // Rows are built from all of samples, which holds this response's entries only.
                    if (samples != null) {
                        // Each row's saved flag is whether downloadDir already holds that row's
                        // file name. The loop leaves fileName and currentItem holding the last
                        // row's values.
                        for (int i = 0; i < samples.size(); i++) {
                            currentItem = (HashMap<String, String>) (HashMap) samples.get(i);
                            String title = currentItem.get("title");
                            String desc = currentItem.get("desc");
                            String image = currentItem.get("image");
                            fileName = image.substring(image.lastIndexOf('/') + 1);
                            File file = new File(downloadDir, fileName);
                            boolean already_saved = file.exists();
                            try {
                                SampleItem sampleItem = new SampleItem(title, desc, already_saved, isFirstLaunch, fileName);
                                // Volley's callback already runs on the UI thread, so addItem adds
                                // each row immediately and in order.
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
                // A failed request shows a toast, hides the loading panel and shows the retry image.
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                // The fault image's listener can refetch once the network is back.
                showConnectionFault();
            }
        });
        // Sets a 15000 ms timeout, one retry and a backoff multiplier of 1; the retry's timeout
        // grows by 15000 * 1, giving 30000 ms.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000,
                1,
                1f));
        // Hands the request to the queue that AppController holds; request is kept so that onStop
        // can cancel it.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Rebuilds every row from samples over a new adapter on the same items list. Each row's saved
     * flag is checked on disk again and its first-launch flag is always false. Like the response
     * handler, it leaves fileName holding the last row's name.
     */
    public void refreshList(){
        items.clear();
        adapter = new SampleAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        for(int i=0;i<samples.size();i++) {
            currentItem =(HashMap<String, String>) (HashMap) samples.get(i);
            String title = currentItem.get("title");
            String desc = currentItem.get("desc");
            String image = currentItem.get("image");
            fileName = image.substring(image.lastIndexOf('/') + 1);
            File file = new File(downloadDir, fileName);
            boolean already_saved = file.exists();
            try {
                SampleItem sampleItem = new SampleItem(title, desc, already_saved, false, fileName);
                addItem(sampleItem);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("no teache", e.toString());
            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the reference to the host so the fragment no longer holds it once detached.
        listener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Cancels the stored request so its callbacks do not run against this stopped
            // fragment; any exception from the call is printed and ignored.
            AppController.getInstance().cancelPendingRequests(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
