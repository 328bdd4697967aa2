/*
 * Shows a grid of lessons for the grade level kept in default shared preferences and opens a
 * lesson dialog when a cell is tapped. onCreateView first marks several boolean flags keyed on the
 * stored user key, passes that key to AppState as the term when it is numeric, and reads the grade
 * and level preferences. On the first call it inflates the layout, binds an empty GradeAdapter and
 * starts LoadBooksTask, which builds a SimpleAdapter off the main thread and swaps it in on
 * completion. Later calls reuse the cached view, empty the cache directory and rebind the click
 * listeners.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.fensadex.model.GradeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GradeBookGridFragment extends Fragment  {

    private OnBookActionListener listener;
    /**
     * Kept across onCreateView calls and null only before the first inflation; that null check
     * decides whether the grid is built and loaded or only rebound.
     */
    private View rootView;
    private GridView gridView;
    private List<GradeItem> bookEntries;
    private GradeAdapter bookAdapter;
    private int selectedPosition;
    private String gradePrefix;
    private  int gradeLevel;
    private String userKey;
    private String prefKey;
    private  ImageView downloadButton;

    /**
     * Backing rows for the SimpleAdapter; each map needs "image" and "lesson" entries, and rows
     * are only ever appended, so rows from an earlier task run stay in front.
     */
    private List<HashMap<String, Object>> gridItems = new ArrayList<>();




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // With no stored key the default "Nokey" is used, and every flag key below is still built
        // from it.
        userKey = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.CodingGetPro15), "Nokey");
        // The flag key is the user key followed by three string resources; apply() writes in the
        // background, so these calls do not block.
        prefKey = userKey + getString(R.string.NewSummerGet25) + getString(R.string.NewSummerCount4) + getString(R.string.NewSummerGet24);
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(prefKey,true).apply();

        prefKey = userKey + getString(R.string.NewSummerGet25) + getString(R.string.NewSummerCount5) + getString(R.string.NewSummerGet24);
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(prefKey,true).apply();

        userKey = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.CodingGetPro15), "Nokey");
        // For a user key of "42" these two flags are stored as "42+0" and "42+1".
        prefKey = userKey + "+0";
        String prefKeyForL1 = userKey + "Ok";
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(prefKey,true).apply();

        prefKey = userKey + "+1";
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(prefKey,true).apply();
        try {
            // A non-numeric key, including the "Nokey" default, throws here; the exception is only
            // printed and AppState's term is not set.
            int user = Integer.parseInt(userKey);
            AppState.getInstance().setTerm(user);
        } catch (NumberFormatException nfe) {
            System.out.println("Could not parse " + nfe);
        }


        String grade = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.NewSummerGet19), "Nokey");
        // The stored grade must have at least two characters or substring throws; the "Nokey"
        // default splits into "N" and "o".
        gradePrefix = grade.substring(0, 1);
        String gradeSuffix = grade.substring(1, 2);


        final String levelText = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.CodingGet28), getString(R.string.CodingGet31));
        // parseInt throws NumberFormatException unless the stored level, or the resource default,
        // is an integer string.
        gradeLevel = Integer.parseInt(levelText);


        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_tamrin__books, container, false);
            gridView = (GridView) rootView.findViewById(R.id.listViewSession);
            bookEntries = new ArrayList<>();

            // The grid starts with an empty GradeAdapter; onPostExecute later replaces it with the
            // SimpleAdapter.
            bookAdapter = new GradeAdapter(getActivity(), bookEntries);

            gridView.setAdapter(bookAdapter);
            // The level is the task's only parameter, and buildAdapter reads it as levels[0].
            new LoadBooksTask().execute(new Integer[]{gradeLevel});

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {


                    selectedPosition = position;
                    // AppState receives the tapped position as the level before the dialog is
                    // shown, and the level text becomes the dialog's fragment tag.
                    AppState.getInstance().setLevel(position);

                    Log.d("NewChech2", userKey + "+" + String.valueOf(selectedPosition));


                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    CustomDialogFragment lessonDialog = new CustomDialogFragment();
                    lessonDialog.show(fragmentManager, levelText);

                }
            });


         // Set only on the first pass; the reuse branch relies on this field still holding the
         // button from that pass.
         downloadButton = (ImageButton) rootView.findViewById(R.id.imageButton);
         downloadButton.setOnClickListener(new View.OnClickListener() {
                String bundleID = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.NewSummerGet4), "Nokey");

                @Override
                public void onClick(View view)
                {

                    Intent intent = new Intent(getActivity(), DownloadTab.class );
                    startActivity(intent);


                }
            });
        }
        else
          {

              // No task is started here, so the adapter loaded earlier stays on the grid.
              gridView = (GridView) rootView.findViewById(R.id.listViewSession);
            // Every re-creation of the view deletes the top-level files of the app cache
            // directory.
            clearCache();
              gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                  {

                      selectedPosition = position;
                        AppState.getInstance().setLevel(position);

                      FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                      CustomDialogFragment lessonDialog = new CustomDialogFragment();
                      lessonDialog.show(fragmentManager, levelText);
                  }
              });
              downloadButton.setOnClickListener(new View.OnClickListener() {

                  @Override
                  public void onClick(View view)
                  {

                      Intent intent = new Intent(getActivity(), DownloadTab.class );
                      startActivity(intent);
                  }
              });
        }



        return rootView;
    }


    /**
     * Raw AsyncTask: doInBackground builds the adapter on a worker thread, and onPostExecute
     * attaches it to the grid on the main thread; onPreExecute adds nothing to the default.
     */
    private class LoadBooksTask extends AsyncTask
            {

                protected SimpleAdapter buildAdapter(Integer... levels)
                    {
                        LessonCatalog lessonCatalog = new LessonCatalog();
                        int grade = levels[0];
                        gridItems .addAll( lessonCatalog.getLessonsForLevel(grade)) ;

                        String[] from = { "image", "lesson"};
                        // Maps the "image" value into the Grade_Book_ID view and the "lesson"
                        // value into lession_id, pairwise by index.
                        int[] to = { R.id.Grade_Book_ID, R.id.lession_id};
                        return new SimpleAdapter(getActivity(), gridItems, R.layout.srade_special_item, from,to);
                    }



        protected void setGridAdapter(SimpleAdapter adapter)
                    {
                        gridView.setAdapter(adapter);
                    }

        @Override
        protected Object doInBackground(Object[] params)
                    {
                        // The cast holds because execute was handed an Integer[] array, which
                        // AsyncTask passes through as the params array.
                        return buildAdapter((Integer[]) params);
                    }

        @Override
        protected void onPostExecute(Object result)
                    {
                        setGridAdapter((SimpleAdapter)result);
                    }

                    @Override
                    protected void onPreExecute()
                    {
                        super.onPreExecute();
                    }
             }



    /**
     * File.delete fails on a directory that still has contents, so only files and empty
     * subdirectories are removed; return values are not checked.
     */
    public void clearCache() {
        File[] files = getActivity().getCacheDir().listFiles();
        for (File file : files) {
            file.delete();
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that lacks OnBookActionListener throws, so the host must
        // implement it.
        if (context instanceof OnBookActionListener) {
            listener = (OnBookActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);

         }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    public static interface OnBookActionListener
    {

    }


}
