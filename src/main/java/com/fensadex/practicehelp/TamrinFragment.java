/*
 * Fetches a JSON lesson list from a URL given in the fragment arguments and shows it in a
 * ListView. Tapping a row opens show_full with that row's data. When the view is created, the app
 * cache files are cleared and one or two ad buttons are set up from preference strings. A lesson
 * request is sent only if a network is connected; otherwise the connection-fault image appears and
 * its clicks retry. Successes rebuild the list from the shared lessonItems list; failures hide the
 * loading panel and turn on a clickable retry text. A request still queued when the fragment stops
 * is cancelled.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fensadex.practicehelp.appp.AppController;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

// This is for user tamrin
public class TamrinFragment extends android.support.v4.app.Fragment {

    /**
     * Set in onAttach from the host activity and cleared in onDetach.
     */
    private OnFragmentInteractionListener listener;
    private ListView listView;
    /**
     * Shared by the response parser, the adapter and the item click handler; a row's position is
     * its index here.
     */
    private List<HashMap<String, Object>> lessonItems= new ArrayList<HashMap<String, Object>>();
    private ImageView connectionFaultImage;
    private TextView retryText;

    private RelativeLayout loadingPanel;
    /**
     * The latest lesson request; it stays null until loadLessons first runs.
     */
    private com.android.volley.toolbox.StringRequest lessonRequest;


    private ImageView adButtonPrimary;
    private ImageView adButtonSecondary;

    private String telUrl;
    /**
     * Single characters taken from the stored "AdsOk" string when the view is created.
     */
    private String adType;
    private String adOption;

    private String lessonUrl;

    private String mParam1; // first para of  fragment for init
    private String mParam2; // second para of  fragment for init

    Calendar cal = Calendar.getInstance();




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_tamrin_frge, container, false);

        // Deletes the files directly inside the app cache folder each time the view is created;
        // File.delete does not remove folders that are not empty.
        clearCache();

        // ads data
        String adsOk= PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("AdsOk", "Nokey");

        // Index 1 is the ad option and index 2 the ad type, e.g. "x2y" gives option "2". The
        // default "Nokey" gives "o" and "k", which match no branch below. A stored string shorter
        // than three characters makes substring throw.
        adOption= adsOk.substring(1,2);
        adType= adsOk.substring(2,3);


        adButtonPrimary = (ImageButton) rootView.findViewById(R.id.imageButton);
        adButtonSecondary= (ImageButton) rootView.findViewById(R.id.imageButton2);

        // Hidden up front so the second button only appears for option "2".
        adButtonSecondary.setVisibility(View.INVISIBLE);



        String imageUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("AdsImage", "Nokey");
        telUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("TelUrl", "Nokey");


        if(adOption.equals("0")) // if no ads, make disappear
        {

            adButtonPrimary.setVisibility(View.INVISIBLE);
            adButtonSecondary.setVisibility(View.INVISIBLE);

        }else if(adOption.equals("1")) // plain ad button
        {
            adButtonSecondary.setVisibility(View.INVISIBLE);
            adButtonPrimary.setVisibility(View.VISIBLE);
        }
        else if(adOption.equals("2")) // image ad loaded from AdsImage
        {
            adButtonSecondary.setVisibility(View.VISIBLE);
            // Glide decodes the stored image URL as a bitmap and loads it into the button
            // asynchronously.
            Glide.with(getActivity()).load(imageUrl).asBitmap().into(adButtonSecondary);
            adButtonPrimary.setVisibility(View.INVISIBLE);
        }



        adButtonPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // telUrl is parsed as a URI and handed to whatever app handles ACTION_VIEW for it.
                Intent callIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(telUrl));
                startActivity(callIntent);

            }
        });

        adButtonSecondary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // adOption is fixed when the view is created. Option "2" opens a separate stored
                // URI; any other option falls back to telUrl.
                if(adOption.equals("2"))
                {
                    String summerCallPhone = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.NewSummerGet9), "Nokey");


                    Intent callIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(summerCallPhone));
                    startActivity(callIntent);

                }
                else
                {
                    Intent callIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(telUrl));
                    startActivity(callIntent);

                }

            }
        });


        retryText = (TextView) rootView.findViewById(R.id.textView12);
        // The retry text only takes clicks after a failed load turns clickable back on.
        retryText.setClickable(false);

        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                loadLessons();
            }
        });

        listView= (ListView) rootView.findViewById(R.id.tamrin_list);
        loadingPanel = (RelativeLayout) rootView.findViewById(R.id.loadingPanel);

        ProgressBar progress = (ProgressBar) rootView.findViewById(R.id.progressBar2);
        progress.setBackgroundResource(R.drawable.circlebackground);
        // Tints the spinner drawable by multiplying it with a fixed colour.
        progress.getIndeterminateDrawable().setColorFilter(0x550000FF, PorterDuff.Mode.MULTIPLY);

        connectionFaultImage = (ImageView) rootView.findViewById(R.id.ConnectionFaultImage);
        // The lesson URL must be in the arguments; with no arguments, getArguments() returns null
        // and this line throws.
        lessonUrl= getArguments().getString(getString(R.string.CodingGet38));


        // Without a connected network no request is made; the fault image is shown instead.
        if (isNetworkConnected(getActivity()))
        {
            loadLessons();
        }else
        {
            showConnectionFault();
        }




        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {



                Intent intent = new Intent(getActivity(), show_full.class);
                // Passes the whole row map as a serializable extra. It includes the third entry,
                // which the list row does not display.
                intent.putExtra(getString(R.string.CodingGet39), lessonItems.get(position));
                startActivity(intent);

            }
        });

        return rootView;
    }


    /**
     * Fades the image from full to zero opacity over 250 ms. Since the animation does not keep its
     * end state, the image comes back at full opacity, which works as a brief flicker. Then the
     * fault view is shown again.
     */
    private void fadeImage(final ImageView image)
    {

        Animation fadeOut = new AlphaAnimation(1,0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(250);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                image.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        image.startAnimation(fadeOut);

        showConnectionFault();


    }

    /**
     * Hides the loading panel and shows the fault image. Clicks on the image retry the load when a
     * network is up; otherwise they flicker the image.
     */
    public void showConnectionFault(){

        loadingPanel.setVisibility(View.GONE);
        connectionFaultImage.setClickable(true);
        connectionFaultImage.setVisibility(View.VISIBLE);
        connectionFaultImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isNetworkConnected(getActivity()))
                {

                    loadLessons();


                }else
                {

                    fadeImage(connectionFaultImage);
                    showConnectionFault();

                }


            }
        });
    }

    /**
     * Builds a GET request for lessonUrl. The success path refills lessonItems and installs a new
     * SimpleAdapter. Both failure paths hide the loading panel and show a clickable retry text.
     */
    private void loadLessons()
    {
        lessonRequest= new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET,lessonUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Clearing first keeps a retry from duplicating rows; if parsing then
                        // fails, the list stays empty.
                        lessonItems.clear();

                        try {

                            connectionFaultImage.setVisibility(View.GONE);

                            // The response must be a JSON object; any other top-level value fails
                            // the cast, and the catch below handles it.
                            JSONObject jsonObj = (JSONObject)
                                    new JSONTokener(response).nextValue();

                            JSONArray lesson = jsonObj.getJSONArray("lesson");



                            for (int i = 0; i <  lesson.length(); i++) {
                                JSONObject lessonJson = lesson.getJSONObject(i);

                                HashMap<String, Object> map = new HashMap<String, Object>();
                                // Each row map holds three entries. The first key maps to the JSON
                                // field of the same name. The second key maps to a fixed drawable
                                // id. The third key maps to the JSON field named by the second
                                // key.
                                map.put(TamrinFragment.this.getString(R.string.CodingGet35), lessonJson.getString(TamrinFragment.this.getString(R.string.CodingGet35)));
                                map.put(TamrinFragment.this.getString(R.string.CodingGet36), R.drawable.answer1);
                                map.put(TamrinFragment.this.getString(R.string.CodingGet37), lessonJson.getString(TamrinFragment.this.getString(R.string.CodingGet36)));

                                lessonItems.add(map);


                            }


                            loadingPanel.setVisibility(View.GONE);

                            // Binds the first entry to the row title and the drawable id to the
                            // row image. The third entry is not shown in the row.
                            String[] from = {TamrinFragment.this.getString(R.string.CodingGet35), TamrinFragment.this.getString(R.string.CodingGet36)};
                            int[] to = {R.id.title_id , R.id.image_id};


                            SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), lessonItems, R.layout.
                                    tamrin_list_row, from, to);
                            simpleAdapter.notifyDataSetChanged();
                            listView.setAdapter(simpleAdapter);


                        }catch (Exception e){ e.printStackTrace();
                            loadingPanel.setVisibility(View.GONE);
                            retryText.setVisibility(View.VISIBLE);
                            retryText.setText(TamrinFragment.this.getString(R.string.AlertNet1));
                            retryText.setClickable(true);
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        // This stays null for error types not listed, and the retry text is then
                        // set from null.
                        String errorText = null;

                        if(error instanceof com.android.volley.NetworkError) {

                            errorText= TamrinFragment.this.getString(R.string.AlertNet);

                        } else if(error instanceof com.android.volley.ServerError) {

                            errorText= TamrinFragment.this.getString(R.string.AlertNet1);

                        } else if(error instanceof com.android.volley.AuthFailureError) {

                            errorText= TamrinFragment.this.getString(R.string.AlertNet);

                        }else if(error instanceof com.android.volley.ParseError) {

                            errorText= TamrinFragment.this.getString(R.string.AlertNet1);

                        }  else if(error instanceof com.android.volley.NoConnectionError) {

                            errorText= TamrinFragment.this.getString(R.string.AlertNet);

                        }else if(error instanceof com.android.volley.TimeoutError) {

                            errorText= TamrinFragment.this.getString(R.string.AlertNet2);
                        }

                        loadingPanel.setVisibility(View.GONE);

                        retryText.setVisibility(View.VISIBLE);
                        retryText.setText(errorText);
                        retryText.setClickable(true);

                    }
                });
        // Timeout of 15000 ms, one retry and a backoff multiplier of 1.0, so the second try also
        // waits 15000 ms, about 30 s before the error listener runs.
        lessonRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 1, 1.0f));

        // The request goes to the app-wide queue held by the AppController singleton.
        AppController.getInstance().addToRequestQueue(lessonRequest);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface, or attaching throws. The
        // interface declares no methods.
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
            // Optional string arguments, read only when arguments exist.
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    public void clearCache() {
        File[] children = getActivity().getCacheDir().listFiles();
        // listFiles returns null if the cache folder cannot be listed, and this loop would then
        // throw.
        for (File child : children)
        {
            child.delete();
        }
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Asks AppController to cancel what is pending for lessonRequest, so a late reply is not
        // delivered after the fragment stops.
        AppController.getInstance().cancelPendingRequests(lessonRequest);
    }

    public interface OnFragmentInteractionListener {
    }

}
