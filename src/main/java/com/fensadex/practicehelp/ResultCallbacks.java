/*
 * Shows a grid of lessons for a lesson id read from default SharedPreferences, fills it from a
 * background task and, on a tap, either opens TabHostFragment for that position or offers an
 * unlock dialog. Per-position done and unlock flags live in the same preferences, under keys built
 * from a stored prefix, resource strings and the grid position. A global rewarded-ad listener
 * writes such a flag and sets rewardGranted, which the next onResume turns into a switch to the
 * exercise finish fragment. The inflated view is kept in rootView, so later onCreateView calls
 * reuse it, clear the cache directory and bind the listeners again.
 */
package com.fensadex.practicehelp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensadex.model.GradeItem;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellRewardListener;
import ir.tapsell.sdk.TapsellShowOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ResultCallbacks extends Fragment {
    Calendar calendar = Calendar.getInstance();
    int second = calendar.get(Calendar.SECOND);
    private GradeAdapter2 adapter;
    private List<GradeItem> items;
    private String param1;
    private String param2;

    private ResultListener listener;
    private GridView gridView;
    /**
     * Filled by LoadBooksTask; addAll appends, so it holds one copy of the catalog only because
     * the task runs just on the first inflation.
     */
    private List<HashMap<String, Object>> bookList = new ArrayList<HashMap<String, Object>>();
    private Integer pageNumber = 1;
    private ProgressDialog progressDialog;
    /**
     * Set by the reward listener and cleared by onResume once it has navigated, so each finished
     * ad leads to one navigation.
     */
    private boolean rewardGranted=false;
    private boolean flagAl=false;
    private boolean flagAm=false;
    private String userLevel;
    private String userStatus;
    /**
     * Fields below are reused as scratch state by the loader and the listeners; stateKey in
     * particular is overwritten by onCreateView, the reward listener and loadBooks.
     */
    private HashMap<String, String> currentItem;
    private boolean isSpecial;
    private int lessonId;
    private String stateKey;
    /**
     * Last tapped grid position; the reward listener reads it to decide which position's flag to
     * write.
     */
    private int selectedPosition;
    private String keyPrefix;
    private String telegramKey;
    private ImageView imageButton;
    private View rootView;

    TapsellAd tapsellAd;

    public ResultCallbacks() {
        // Required empty public constructor
    }

    private String colorText(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }
    
    public void OnTelegramclick(View view) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The prefix defaults to "Nokey" when no value is stored, and every preference key below
        // starts with it.
        keyPrefix = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.CodingGetPro15), "Nokey");
        stateKey = keyPrefix + getString(R.string.NewSummerGet25) + getString(R.string.NewSummerCount4) + getString(R.string.NewSummerGet24);
        telegramKey = keyPrefix + getString(R.string.CodingMain10);
        // Two fixed flags are set to true on every onCreateView; stateKey is rebuilt between the
        // two writes so each one gets its own key.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(stateKey, true).apply();

        stateKey = keyPrefix + getString(R.string.NewSummerGet25) + getString(R.string.NewSummerCount5) + getString(R.string.NewSummerGet24);
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(stateKey, true).apply();

        // Registered on the ad library itself, so it stays in effect after this view goes away. It
        // sets the flag for the current selectedPosition on every finish, whatever value completed
        // has.
        Tapsell.setRewardListener(new TapsellRewardListener() {
            @Override
            public void onAdShowFinished(TapsellAd ad, boolean completed) {
                    rewardGranted=true;
                    stateKey = keyPrefix + getString(R.string.NewSummerGet25) + String.valueOf(selectedPosition) + getString(R.string.NewSummerGet28);
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(stateKey, true).apply();
            }
        });

        // The stored value must have at least two characters, or substring throws; its first
        // character becomes userLevel and its second userStatus. For example, "ab" gives level "a"
        // and status "b".
        String str = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.NewSummerGet19), "Nokey");
        userLevel = str.substring(0, 1);
        userStatus = str.substring(1, 2);

        Log.d("String", str);
        // The stored value must parse as an int, or parseInt throws NumberFormatException; the
        // resource CodingGet31 is the default text when nothing is stored.
        lessonId = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.CodingGet28), getString(R.string.CodingGet31)));

        // rootView survives the fragment's view being destroyed, for example when TabHostFragment
        // replaces it on the back stack, so returning here reuses the same grid and items instead
        // of loading them again.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tamrin__books, container, false);

            gridView = (GridView) rootView.findViewById(R.id.listViewSession);

            items = new ArrayList<>();
            // The adapter wraps the items list that addItem fills, so rows appear as the task adds
            // them.
            adapter = new GradeAdapter2(getActivity(), items);
            gridView.setAdapter(adapter);

            LoadBooksTask task = new LoadBooksTask();
            TextView tv = (TextView) rootView.findViewById(R.id.lession_id);
            task.execute(lessonId);


            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    selectedPosition = position;
                    String stateKey = keyPrefix + getString(R.string.NewSummerGet27) + String.valueOf(selectedPosition) + getString(R.string.NewSummerGet24);
                    Boolean ifKeyIsDone = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(stateKey, false);
                    Boolean ifTelegramIsDone = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(telegramKey, false);

                    // Locking rule: for the level equal to NewSummerCount1, positions 0 and 1
                    // always open, and any higher position opens only if its own flag or the
                    // telegram flag is true. For example, position 3 with both flags false shows
                    // the unlock dialog. Every other level opens any position.
                    if (userLevel.equals(getString(R.string.NewSummerCount1))) {
                        if (position > 1) {
                            if (ifKeyIsDone || ifTelegramIsDone) {
                                Bundle bundle = new Bundle();
                                // AppState and the arguments bundle carry the same two values,
                                // position and lessonId, so the next screen can read either one;
                                // addToBackStack lets Back return to this grid.
                                AppState.getInstance().setLevel(position);
                                AppState.getInstance().setTerm(lessonId);
                                bundle.putInt(getString(R.string.CodingGet41), position);
                                bundle.putInt(getString(R.string.CodingGet42), lessonId);
                                TabHostFragment listFragment = new TabHostFragment();
                                listFragment.setArguments(bundle);
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, (Fragment) listFragment).addToBackStack((String) null).commit();
                            } else {
                                showUnlockDialog();

                            }
                        } else {
                            Bundle bundle = new Bundle();
                            AppState.getInstance().setLevel(position);
                            AppState.getInstance().setTerm(lessonId);
                            bundle.putInt(getString(R.string.CodingGet41), position);
                            bundle.putInt(getString(R.string.CodingGet42), lessonId);
                            TabHostFragment listFragment = new TabHostFragment();
                            listFragment.setArguments(bundle);
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, (Fragment) listFragment).addToBackStack((String) null).commit();
                        }

                    } else {
                        Bundle bundle = new Bundle();
                        AppState.getInstance().setLevel(position);
                        AppState.getInstance().setTerm(lessonId);
                        bundle.putInt(getString(R.string.CodingGet41), position);
                        bundle.putInt(getString(R.string.CodingGet42), lessonId);
                        TabHostFragment listFragment = new TabHostFragment();
                        listFragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, (Fragment) listFragment).addToBackStack((String) null).commit();
                    }
                }


            });


            // The view is cast to ImageButton but stored in an ImageView field. Visibility follows
            // userStatus: NewSummerCount3 hides it, NewSummerCount5 shows it, and any other status
            // leaves the layout's default.
            imageButton = (ImageButton) rootView.findViewById(R.id.imageButton);

            if (userStatus.equals(getString(R.string.NewSummerCount3))) {
                imageButton.setVisibility(View.INVISIBLE);
            } else if (userStatus.equals(getString(R.string.NewSummerCount5))) {
                imageButton.setVisibility(View.VISIBLE);

            } else if (userStatus.equals(getString(R.string.NewSummerCount6))) {

            }


            imageButton.setOnClickListener(new View.OnClickListener() {
                String url;

                {
                    url = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.NewSummerGet4), "Nokey");
                }

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            });

        }else{
            gridView = (GridView) rootView.findViewById(R.id.listViewSession);
            // The cache directory is emptied every time the kept view is reused, before the
            // listeners are bound again.
            clearCache();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    selectedPosition = position;
                    // This key has the same form as the done key in loadBooks: prefix, "+",
                    // position, NewSummerGet24.
                    String stateKey = keyPrefix + "+" + String.valueOf(selectedPosition) + getString(R.string.NewSummerGet24);
                    Boolean ifKeyIsDone = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(stateKey, false);
                    Boolean ifTelegramIsDone = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(telegramKey, false);

                    if (userLevel.equals(getString(R.string.NewSummerCount1))) {
                        if (position > 1) {
                            if (ifKeyIsDone || ifTelegramIsDone) {
                                Bundle bundle = new Bundle();
                                AppState.getInstance().setLevel(position);
                                AppState.getInstance().setTerm(lessonId);
                                bundle.putInt(getString(R.string.CodingGet41), position);
                                bundle.putInt(getString(R.string.CodingGet42), lessonId);
                                TabHostFragment listFragment = new TabHostFragment();
                                listFragment.setArguments(bundle);
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, (Fragment) listFragment).addToBackStack((String) null).commit();
                            } else {
                                showUnlockDialog();

                            }
                        } else {
                            Bundle bundle = new Bundle();
                            AppState.getInstance().setLevel(position);
                            AppState.getInstance().setTerm(lessonId);
                            bundle.putInt(getString(R.string.CodingGet41), position);
                            bundle.putInt(getString(R.string.CodingGet42), lessonId);
                            TabHostFragment listFragment = new TabHostFragment();
                            listFragment.setArguments(bundle);
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, (Fragment) listFragment).addToBackStack((String) null).commit();
                        }

                    } else {
                        Bundle bundle = new Bundle();
                        AppState.getInstance().setLevel(position);
                        AppState.getInstance().setTerm(lessonId);
                        bundle.putInt(getString(R.string.CodingGet41), position);
                        bundle.putInt(getString(R.string.CodingGet42), lessonId);
                        TabHostFragment listFragment = new TabHostFragment();
                        listFragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, (Fragment) listFragment).addToBackStack((String) null).commit();
                    }
                }
            });
        // Replaces the listener from the first inflation and reads the "TelUrl" preference on each
        // click instead of once.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url;
                url = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("TelUrl", "Nokey");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);

            }
        });
            return rootView;
        }

        return rootView;
    }


    /**
     * Deletes each direct entry of the app cache directory. File.delete fails on a directory that
     * is not empty, so such subdirectories stay. listFiles returns null when the directory cannot
     * be listed, and the loop then throws.
     */
    public void clearCache() {
        File dir = getActivity().getCacheDir();
        File[] entries = dir.listFiles();
        for (File file : entries) {
            file.delete();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ResultListener, otherwise attaching throws. The
        // listener is cleared again in onDetach().
        if (context instanceof ResultListener) {
            listener = (ResultListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values stay null when no arguments were set.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    /**
     * Called from LoadBooksTask's background thread; the list change and the notify are posted to
     * the UI thread, so the adapter only ever sees changes on the main thread, in the order they
     * were made. The fragment must still be attached, since getActivity() is used.
     */
    public void addItem(final GradeItem item) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                items.add(item);
                adapter.notifyDataSetChanged();

            }
        });
    }


    /**
     * Shows a progress dialog until the ad request calls back, then closes it in every callback. A
     * valid ad is shown with Back disabled; the reward itself arrives through the listener
     * registered in onCreateView, and navigation happens in onResume.
     */
    public void showRewardedAd() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.CodingVer2));
        progressDialog.show();

        TapsellAdRequestOptions adRequestOptions = new TapsellAdRequestOptions(
                1
        );

        Tapsell.requestAd(getActivity(), getString(R.string.CodingVer11), adRequestOptions,
                new TapsellAdRequestListener() {
                    @Override
                    public void onAdAvailable(TapsellAd ad) {
                        progressDialog.dismiss();
                        // ad is now ready to be shown.
                        tapsellAd = ad;
                        if (tapsellAd != null && tapsellAd.isValid()) {

                            TapsellShowOptions showOptions = new TapsellShowOptions();
                            showOptions.setBackDisabled(true);
                            showOptions.setShowDialog(true);
                            showOptions.setRotationMode(3);
                            tapsellAd.show(getActivity(), showOptions, new TapsellAdShowListener() {
                                @Override
                                public void onOpened(TapsellAd tapsellAd) {
                                }

                                @Override
                                public void onClosed(TapsellAd tapsellAd) {
                                }
                            });

                        } else {
                            if (tapsellAd == null) {
                            }
                        }

                    }

                    @Override
                    public void onError(String message) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNoAdAvailable() {

                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNoNetwork() {

                        progressDialog.dismiss();
                        // Network is not available.
                    }

                    @Override
                    public void onExpiring(TapsellAd ad) {

                        progressDialog.dismiss();
                        // ad is going to expire soon.
                    }
                }
        );

    }

    // Offers a rewarded ad or the ad-free purchase to unlock a locked item
    public void showUnlockDialog() {
        // Any exception while building or styling is caught and ignored, so a failure before show
        // leaves no dialog and a failure after it leaves the dialog unstyled.
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
            TextView tv = new TextView(getActivity());

            // The title is HTML made from four string resources, each wrapped by colorText; the
            // third line is black and the others white.
            tv.setText(Html.fromHtml(colorText(getString(R.string.NewSummerGet13), "#FFFFFF") + "<br/>"
                            + colorText(getString(R.string.NewSummerGet14),
                            "#FFFFFF") + "<br/>"
                            + colorText(getString(R.string.NewSummerGet15), "#000000")
                            + "<br/>"
                            + colorText(getString(R.string.NewSummerGet16),
                            "#FFFFFF")

            ));

            tv.setTypeface(Typeface.createFromAsset(getActivity()
                    .getAssets(), "fonts/IRANSansMobile_Light.ttf"));

            tv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.alerttitle));
            tv.setPadding(10, 10, 10, 10);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(20);
            dialogBuilder.setCustomTitle(tv);
            dialogBuilder.setCancelable(true)
                    .setPositiveButton(getString(R.string.NewSummerGet17), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            showRewardedAd();

                        }
                    })
                    .setNegativeButton(getString(R.string.NewSummerGet18), new DialogInterface.OnClickListener() {
                        // The negative choice leaves this screen and starts MainActivity.
                        public void onClick(DialogInterface dialog, int id) {

                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);

                        }
                    });


            AlertDialog alert = dialogBuilder.create();


            alert.show();

            // The buttons are looked up only after show(), because getButton returns null before
            // the dialog has been created.
            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setBackgroundColor(getResources().getColor(R.color.NotChooseTamrin));
            positiveButton.setTextColor(Color.parseColor("#FF000000"));
            Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setBackgroundColor(getResources().getColor(R.color.NotChooseTamrin));
            negativeButton.setTextColor(Color.parseColor("#FF000000"));
            Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile_Bold.ttf");
            positiveButton.setTypeface(face);
            negativeButton.setTypeface(face);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once an ad finishes, the next resume replaces this fragment with the exercise finish
        // screen.
        if(rewardGranted) {
            rewardGranted=false;
            tamrin_exercise_finish exerciseFragment = new tamrin_exercise_finish();
            getFragmentManager();
            // The replacement is not added to the back stack, so Back from the finish screen does
            // not return to this grid.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentContainer, exerciseFragment)
                    .commit();
        }
    }

    /**
     * Must be implemented by the activity that hosts this fragment.
     */
    public interface ResultListener {
    }


    /**
     * doInBackground runs loadBooks off the main thread; onPostExecute then sets the returned
     * adapter on the grid, on the UI thread.
     */
    private class LoadBooksTask extends AsyncTask<Integer, Void, GradeAdapter2> {

        @Override
        protected GradeAdapter2 doInBackground(Integer... params) {
            return loadBooks(params);
        }


        @Override
        protected void onPostExecute(GradeAdapter2 adapter) {
            setGridAdapter(adapter);
        }


        protected void setGridAdapter(GradeAdapter2 adapter) {
            gridView.setAdapter(adapter);

        }

        // Loads the lessons for the given id and adds one item per entry
        protected GradeAdapter2 loadBooks(Integer... params) {

            // The catalog is queried with lessonId, which is passed in as params[0] by
            // task.execute in onCreateView.
            LessonCatalog LessonCatalog = new LessonCatalog();
            bookList.addAll(LessonCatalog.getLessonsForLevel(params[0]));
            if (bookList != null) {
                for (int i = 0; i < bookList.size(); i++) {
                    currentItem = (HashMap) bookList.get(i);
                    String grndTitle = currentItem.get(getString(R.string.NewSummerGet22));
                    String dbTitle = currentItem.get(getString(R.string.NewSummerGet23));
                    // Done key for row i, for example i = 2 gives prefix + "+2" + NewSummerGet24;
                    // the click handler in the reuse branch builds keys of the same form.
                    stateKey = keyPrefix + "+" + String.valueOf(i) + getString(R.string.NewSummerGet24);
                    boolean isDone = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(stateKey, false);

                    try {
                        // isSpecial follows the same level test that locks positions above 1 in
                        // the click handlers. An exception for one row is caught and skips only
                        // that row.
                        if (userLevel.equals(getString(R.string.NewSummerCount1))) {
                            isSpecial = true;
                        } else {
                            isSpecial = false;
                        }
                        GradeItem grade = new GradeItem(grndTitle, dbTitle, isSpecial, isDone);
                        addItem(grade);

                    } catch (Exception e) {
                    }
                }
            }
            // The adapter that addItem fills is the one returned to onPostExecute.
            return adapter;
        }

    }

}
