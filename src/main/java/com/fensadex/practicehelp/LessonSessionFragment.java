/*
 * Shows the session grid for one lesson of one grade and opens an exercise screen for the session
 * the user taps. onCreateView reads the lesson and grade from the fragment arguments and the ad
 * settings from default shared preferences. On the first call only, it inflates the layout and
 * starts SessionLoadTask to fill the grid off the main thread. It then picks the cover image, host
 * title and lessonCode from a grade-by-lesson branch table and wires the grid and two image
 * buttons. A tap builds a request URL from lessonCode and the tapped position and hands it to
 * TamrinFragment in a back-stack transaction.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lifecycle order matters here. onAttach checks the host type, onCreate reads the optional string
 * arguments, and onCreateView does all the view work. The background load started in onCreateView
 * writes into sessionItems, so the constructor must already have created that list. The host must
 * implement OnFragmentInteractionListener and must also be a Grade_Gride_View, because the branch
 * table casts it to set the title.
 */
public class LessonSessionFragment extends Fragment {

    /**
     * Backing list for the grid adapter. The constructor creates it empty, the worker thread
     * appends every row that SessionDataLoader returns, and nothing in this class clears it. Each
     * row map is read under the keys "session" and "intro_s" when the grid draws its cells.
     */
    private List<HashMap<String, Object>> sessionItems;
    /**
     * Assigned during the first onCreateView before the load task starts, so both the worker
     * thread and onPostExecute find it non-null.
     */
    private GridView sessionGrid;
    private String param1;
    /**
     * Image URL for the ads button. It is re-read from the "AdsImage" preference on every
     * onCreateView call and is "Nokey" when the key is absent.
     */
    private String adsImageUrl;

    /**
     * Holds an ImageButton cast from the layout. Its click listener opens telUrl in every ad mode.
     */
    private ImageView telButton;
    /**
     * Also an ImageButton from the layout. It is made invisible on the first build and shown only
     * in ad mode "2". Its listener chooses a URL by reading adsMode when the tap happens.
     */
    private ImageView adsButton;

    /**
     * Read from the "TelUrl" preference only inside the first-build block. Later onCreateView
     * calls keep that first value, unlike adsMode and adsImageUrl, which are refreshed on each
     * call.
     */
    private String telUrl;
    /**
     * One-character ad mode sliced from the "AdsOk" preference on every onCreateView. The
     * visibility choice that uses it runs only on the first build. The ads button listener reads
     * it at tap time, so a later onCreateView can change where that button leads without changing
     * which buttons are shown.
     */
    private String adsMode;
    private String adsCode;
    private String param2;
    /**
     * Code of the selected lesson, set by the grade-by-lesson branches and appended to the
     * exercise URL on each grid tap. Because the branch table runs only on the first build of a
     * new instance, it keeps the int default 0 when no branch matches the grade and lesson.
     */
    private int lessonCode;
    /**
     * Cover image, loaded asynchronously through Picasso with ImageTransform applied after
     * scaling.
     */
    private ImageView lessonImage;
    /**
     * Shows the same drawable as lessonImage, set directly on the main thread without going
     * through Picasso or ImageTransform.
     */
    private ImageView bookImage;
    /**
     * Grade index from the "Grade_id" argument, reassigned on every onCreateView. It selects the
     * outer branch of the table and is passed to the loader as "Grade_Selected".
     */
    private int gradeId;
    /**
     * Looked up and hidden as soon as the layout is built. Nothing in this class sets its text;
     * the lesson name reaches the screen through the host title instead.
     */
    private CustomTextView lessonNameView;
    /**
     * The host cast to OnFragmentInteractionListener. It is held from onAttach until onDetach
     * clears it.
     */
    private OnFragmentInteractionListener listener;
    /**
     * Cached inflated layout. It is assigned only while null and never reset. Everything inside
     * the null check in onCreateView therefore runs at most once per fragment instance, including
     * starting SessionLoadTask, so sessionItems is filled at most once.
     */
    private View rootView;

    /**
     * Loads session rows on a worker thread and attaches the resulting adapter on the main thread.
     * It takes one Bundle carrying "lessonSelected" and "Grade_Selected". The Integer progress
     * type is declared but never published by this task.
     */
    private class SessionLoadTask extends AsyncTask<Bundle, Integer, SimpleAdapter> {

        /**
         * Runs on the AsyncTask worker thread and hands all the work to loadSessions. The adapter
         * returned there becomes the argument of onPostExecute.
         */
        @Override
        protected SimpleAdapter doInBackground(Bundle... bundle) {
            return loadSessions(bundle);
        }

        /**
         * Appends the loader's rows to sessionItems and wraps that same list in a SimpleAdapter.
         * Only bundle[0] is read, so execute must be given at least one Bundle or the array access
         * throws ArrayIndexOutOfBoundsException on the worker thread.
         */
        protected SimpleAdapter loadSessions(Bundle... bundle) {
            // A new loader is made for each load. getSessions receives the whole argument Bundle,
            // so the keys put in onCreateView must be the ones it reads.
            SessionDataLoader dataLoader = new SessionDataLoader();

            // Rows are added to the shared list rather than replacing it. The adapter built next
            // shows every row the list holds when the grid draws, including any rows already
            // present.
            sessionItems.addAll(dataLoader.getSessions(bundle[0]));

            // The two arrays pair by index. The "session" value of each row goes to
            // R.id.session_id and "intro_s" goes to R.id.session_desc_id inside each
            // R.layout.session_special_item cell. A new field needs an entry at the same position
            // in both arrays, or SimpleAdapter binds values to the wrong views.
            String[] itemMapKeys = new String[] { "session", "intro_s" };
            int[] itemResIds = new int[] { R.id.session_id,
                    R.id.session_desc_id };

            // The grid's own context is used, since getActivity() on the worker thread is null
            // once the user has left the screen before the load finishes.
            return new SimpleAdapter(sessionGrid.getContext(), sessionItems,
                    R.layout.session_special_item, itemMapKeys, itemResIds);
        }

        /**
         * Runs on the main thread once doInBackground returns. Views may only be changed from the
         * main thread, so the adapter is attached here and not in the worker.
         */
        @Override
        protected void onPostExecute(SimpleAdapter result) {
            applyAdapter(result);
        }

        /**
         * Once the adapter is set, the grid draws one cell per row in sessionItems. Taps on those
         * cells go to the item listener set in onCreateView, which is normally already in place by
         * then.
         */
        protected void applyAdapter(SimpleAdapter simpleAdapter) {
            sessionGrid.setAdapter(simpleAdapter);
        }
    }

    /**
     * Creates the row list up front so the background task can append to it without a null check.
     * The platform re-creates fragments through this public no-argument constructor, so arguments
     * have to travel in the Bundle and not through constructor parameters.
     */
    public LessonSessionFragment() {
        sessionItems = new ArrayList<HashMap<String, Object>>();
    }

    /**
     * Builds the screen on the first call and returns the cached view on later calls. Argument and
     * preference reads at the top run on every call, while layout work, the load task, the branch
     * table and all listeners sit inside the rootView null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // getArguments() is dereferenced without a null check, so arguments must be set before the
        // fragment is shown. Bundle.getInt returns 0 for a missing key, so a missing "lesson_id"
        // selects lesson 0 of the grade. lesson_id stays local and is used only inside the
        // first-build block.
        int lesson_id = getArguments().getInt("lesson_id");
        // A missing "Grade_id" also reads as 0 and selects the grade 0 branches.
        gradeId = getArguments().getInt("Grade_id");

        // Both ad preferences are read again each time the view is requested, and "Nokey" is
        // returned for an absent key.
        adsImageUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).
                getString("AdsImage", "Nokey");
        // The whole value is only sliced below. Its first character never influences anything.
        String adsOkPref = PreferenceManager.getDefaultSharedPreferences(getActivity()).
                getString("AdsOk", "Nokey");
        // the second character selects the ad mode, the third is kept separately
        adsMode = adsOkPref.substring(1,2);
        // The preference must be at least three characters long, or substring throws
        // StringIndexOutOfBoundsException. With the default "Nokey", adsMode becomes "o" and
        // adsCode becomes "k". That matches none of the modes "0", "1" or "2", so the ad
        // buttons keep their layout visibility.
        adsCode = adsOkPref.substring(2,3);

        // On the first call everything below is built. On later calls, such as when Back pops the
        // transaction that replaced this fragment with TamrinFragment, the earlier view is
        // returned as it was.
        if (rootView == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself. Attaching it here as well would add it twice.
            rootView = inflater.inflate(
                    R.layout.fragment_tamrin__session__frg, container, false);

            // The grid must be looked up before the task starts, because loadSessions reads its
            // context and onPostExecute sets its adapter.
            sessionGrid = (GridView) rootView.findViewById(R.id.listViewSession1);
            // Both images are filled by the branch table below. If no branch matches, they keep
            // whatever the layout gives them.
            lessonImage = ((ImageView) rootView.findViewById(R.id.Img1));
            bookImage = ((ImageView) rootView.findViewById(R.id.imgbook));

            // A fresh task is made for the build, since an AsyncTask instance can be executed only
            // once.
            SessionLoadTask sessionLoadTask = new SessionLoadTask();

            // These keys must match what SessionDataLoader.getSessions reads. The values are the
            // same lesson and grade that drive the branch table, so the grid rows and lessonCode
            // describe the same lesson.
            Bundle bundle = new Bundle();
            bundle.putInt("lessonSelected", lesson_id);
            bundle.putInt("Grade_Selected", gradeId);

            // execute returns at once and the grid stays empty until onPostExecute. The branch
            // table and the listeners below therefore run while the rows may still be loading.
            sessionLoadTask.execute(bundle);

            // The name view is hidden at once. Each branch below shows the lesson name through the
            // host's setTitleText instead.
            lessonNameView = (CustomTextView) rootView.findViewById(R.id.LessonName);
            lessonNameView.setVisibility(View.GONE);

            // Grade and lesson choose, per branch, one drawable for both images, one title for the
            // host and lessonCode. A grade outside 0 to 11, or a lesson without a branch in its
            // grade, sets none of these: setTitleText is not called and lessonCode stays 0. The
            // same lesson_id names different subjects in different grades, so an edit belongs
            // inside the grade block it concerns.
            if (gradeId == 0) {
                // Every branch casts getActivity() to Grade_Gride_View, so a host of another type
                // throws ClassCastException in the first branch that matches. An unmatched grade
                // or lesson skips the cast. Grade 0 has lessons 0 to 10.
                if (lesson_id == 0) {

                    // fit() makes Picasso scale the drawable to the measured size of lessonImage,
                    // waiting for layout if needed, before ImageTransform runs. The request is
                    // asynchronous, so the cover can appear after this method has returned. The
                    // same pattern repeats in every branch.
                    Picasso.with(getActivity()).load(R.drawable.le7riazi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    // bookImage gets the same drawable at once, at the size the drawable and view
                    // define, with no Picasso transform.
                    bookImage.setImageResource(R.drawable.le7riazi);
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    // In grade 0, lessons 0 to 7 take 10101 through 10108 in order, so lesson 3
                    // gives 10104.
                    lessonCode = 10101;
                } else if (lesson_id == 1) {

                    Picasso.with(getActivity()).load(R.drawable.le7olum).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7olum);
                    ((Grade_Gride_View) getActivity()).setTitleText("علوم");
                    lessonCode = 10102;
                } else if (lesson_id == 2) {

                    Picasso.with(getActivity()).load(R.drawable.level7ejtemaee).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level7ejtemaee);
                    ((Grade_Gride_View) getActivity()).setTitleText("اجتماعی");
                    lessonCode = 10103;
                } else if (lesson_id == 3) {

                    Picasso.with(getActivity()).load(R.drawable.le7farsi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7farsi);
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    lessonCode = 10104;
                } else if (lesson_id == 4) {

                    Picasso.with(getActivity()).load(R.drawable.le7arabi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7arabi);
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    lessonCode = 10105;
                } else if (lesson_id == 5) {

                    Picasso.with(getActivity()).load(R.drawable.le7payam).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7payam);
                    ((Grade_Gride_View) getActivity())
                            .setTitleText("پیامهای آسمانی");
                    lessonCode = 10106;
                } else if (lesson_id == 6) {

                    Picasso.with(getActivity()).load(R.drawable.le7zaban).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7zaban);
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان انگلیسی");
                    lessonCode = 10107;
                } else if (lesson_id == 7) {

                    Picasso.with(getActivity()).load(R.drawable.le7karzaban).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7karzaban);
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار زبان");
                    lessonCode = 10108;

                } else if (lesson_id == 8) {

                    Picasso.with(getActivity()).load(R.drawable.le7ghoran).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7ghoran);
                    ((Grade_Gride_View) getActivity()).setTitleText("قرآن");
                    // Lesson 8 takes 10111, not 10109. Lesson 9 takes 10109 and lesson 10 takes
                    // 10112, so in this grade lessonCode cannot be worked out from lesson_id.
                    lessonCode = 10111;

                } else if (lesson_id == 9) {

                    Picasso.with(getActivity()).load(R.drawable.le7negaresh).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7negaresh);
                    ((Grade_Gride_View) getActivity()).setTitleText("نگارش");
                    lessonCode = 10109;

                } else if (lesson_id == 10) {

                    Picasso.with(getActivity()).load(R.drawable.le7fanavari).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7fanavari);
                    ((Grade_Gride_View) getActivity()).setTitleText("کاروفناوری");
                    lessonCode = 10112;
                }
            } else if (gradeId == 1) {
                // Grade 1 has lessons 0 to 10, and here lessonCode is 10201 plus lesson_id. For
                // example, lesson 4 gives 10205 and lesson 10 gives 10211.
                if (lesson_id == 0) {


                    Picasso.with(getActivity()).load(R.drawable.level8riazi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8riazi);
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    // Grades 0, 1 and 2 use drawables and codes that no other grade reuses, so
                    // edits to these three blocks stay local to their grade.
                    lessonCode = 10201;
                } else if (lesson_id == 1) {


                    Picasso.with(getActivity()).load(R.drawable.level8farsi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8farsi);
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    lessonCode = 10202;
                } else if (lesson_id == 2) {

                    Picasso.with(getActivity()).load(R.drawable.level8olum).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8olum);
                    ((Grade_Gride_View) getActivity()).setTitleText("علوم");
                    lessonCode = 10203;
                } else if (lesson_id == 3) {


                    Picasso.with(getActivity()).load(R.drawable.level8payamasemani).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8payamasemani);
                    ((Grade_Gride_View) getActivity())
                            .setTitleText("پیامهای آسمانی");
                    lessonCode = 10204;
                } else if (lesson_id == 4) {



                    Picasso.with(getActivity()).load(R.drawable.level8arabi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8arabi);
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    lessonCode = 10205;
                } else if (lesson_id == 5) {


                    Picasso.with(getActivity()).load(R.drawable.level8englis).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8englis);
                    ((Grade_Gride_View) getActivity()).setTitleText("انگلیسی");
                    lessonCode = 10206;
                } else if (lesson_id == 6) {

                    Picasso.with(getActivity()).load(R.drawable.level8ejtemaye).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8ejtemaye);
                    ((Grade_Gride_View) getActivity()).setTitleText("اجتماعی");
                    lessonCode = 10207;

                } else if (lesson_id == 7) {

                    Picasso.with(getActivity()).load(R.drawable.level8englishworkbook).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8englishworkbook);
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار زبان");
                    lessonCode = 10208;


                } else if (lesson_id == 8) {


                    Picasso.with(getActivity()).load(R.drawable.level8quran).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8quran);
                    ((Grade_Gride_View) getActivity()).setTitleText("قرآن");
                    lessonCode = 10209;


                } else if (lesson_id == 9) {


                    Picasso.with(getActivity()).load(R.drawable.level8negaresh).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8negaresh);
                    ((Grade_Gride_View) getActivity()).setTitleText("نگارش");
                    lessonCode = 10210;


                } else if (lesson_id == 10) {


                    Picasso.with(getActivity()).load(R.drawable.level8fanavarienglish1).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8fanavarienglish1);
                    ((Grade_Gride_View) getActivity()).setTitleText("کاروفناوری");
                    // This is the last lesson of grade 1. A lesson_id of 11 or more matches
                    // nothing and leaves lessonCode at 0.
                    lessonCode = 10211;

                }
            } else if (gradeId == 2) {
                // Grade 2 has lessons 0 to 11 and lessonCode is 10301 plus lesson_id throughout.
                // For example, lesson 7 gives 10308 and lesson 11 gives 10312.
                if (lesson_id == 0) {

                    Picasso.with(getActivity()).load(R.drawable.level9riazi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9riazi);
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    lessonCode = 10301;

                } else if (lesson_id == 1) {

                    Picasso.with(getActivity()).load(R.drawable.level9farsi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9farsi);
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    lessonCode = 10302;

                } else if (lesson_id == 2) {

                    Picasso.with(getActivity()).load(R.drawable.level9olum).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9olum);
                    ((Grade_Gride_View) getActivity()).setTitleText("علوم");
                    lessonCode = 10303;

                } else if (lesson_id == 3) {

                    Picasso.with(getActivity()).load(R.drawable.level9ejtemaee).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9ejtemaee);
                    ((Grade_Gride_View) getActivity()).setTitleText("اجتماعی");
                    lessonCode = 10304;

                } else if (lesson_id == 4) {

                    Picasso.with(getActivity()).load(R.drawable.level9arabi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9arabi);
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    lessonCode = 10305;

                } else if (lesson_id == 5) {

                    Picasso.with(getActivity()).load(R.drawable.level9englishworkbook).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9englishworkbook);
                    ((Grade_Gride_View) getActivity())
                            .setTitleText("کتاب کار انگلیسی");
                    lessonCode = 10306;

                } else if (lesson_id == 6) {

                    Picasso.with(getActivity()).load(R.drawable.level9payamasemani).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9payamasemani);
                    ((Grade_Gride_View) getActivity())
                            .setTitleText("پیامهای آسمانی");
                    lessonCode = 10307;

                } else if (lesson_id == 7) {

                    Picasso.with(getActivity()).load(R.drawable.level9defaee).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9defaee);
                    ((Grade_Gride_View) getActivity()).setTitleText("دفاعی");
                    lessonCode = 10308;

                } else if (lesson_id == 8) {

                    Picasso.with(getActivity()).load(R.drawable.level9english).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9english);
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان انگلیسی");
                    lessonCode = 10309;

                } else if (lesson_id == 9) {

                    Picasso.with(getActivity()).load(R.drawable.level9negaresh).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9negaresh);
                    ((Grade_Gride_View) getActivity()).setTitleText("نگارش");
                    lessonCode = 10310;

                } else if (lesson_id == 10) {

                    Picasso.with(getActivity()).load(R.drawable.level9quran).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9quran);
                    ((Grade_Gride_View) getActivity()).setTitleText("قرآن");
                    lessonCode = 10311;

                } else if (lesson_id == 11) {

                    Picasso.with(getActivity()).load(R.drawable.level9fanavari).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9fanavari);
                    ((Grade_Gride_View) getActivity()).setTitleText("کاروفناوری");
                    lessonCode = 10312;

                }
            } else if (gradeId == 3) {
                // Grade 3 has lessons 0 to 12, and its codes are not in lesson order. Lesson 2
                // gives 10411, lesson 7 gives 10400 and lesson 9 gives 10413, so each value must
                // be read from its own branch.
                if (lesson_id == 0) {


                    Picasso.with(getActivity()).load(R.drawable.level10rriazi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rriazi);
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    // Grade 4 uses this same drawable, title and code for its lesson 0.
                    lessonCode = 10401;
                } else if (lesson_id == 1) {

                    Picasso.with(getActivity()).load(R.drawable.level10rfizik).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rfizik);
                    ((Grade_Gride_View) getActivity()).setTitleText("فیزیک");
                    lessonCode = 10402;
                } else if (lesson_id == 2) {

                    Picasso.with(getActivity()).load(R.drawable.level10rhendese).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rhendese);
                    ((Grade_Gride_View) getActivity()).setTitleText("هندسه");
                    // Lesson 2 is the only place where grades 3 and 4 differ. Grade 4's lesson 2
                    // uses another drawable, another title and the code 10403.
                    lessonCode = 10411;
                } else if (lesson_id == 3) {

                    Picasso.with(getActivity()).load(R.drawable.level10rshimi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rshimi);
                    ((Grade_Gride_View) getActivity()).setTitleText("شیمی");
                    lessonCode = 10404;
                } else if (lesson_id == 4) {

                    Picasso.with(getActivity()).load(R.drawable.level10rfarsi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rfarsi);
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    lessonCode = 10405;
                } else if (lesson_id == 5) {

                    Picasso.with(getActivity()).load(R.drawable.level10rarabi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rarabi);
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    lessonCode = 10407;
                } else if (lesson_id == 6) {

                    Picasso.with(getActivity()).load(R.drawable.level10renglish).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10renglish);
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار انگلیسی");
                    lessonCode = 10408;
                } else if (lesson_id == 7) {

                    Picasso.with(getActivity()).load(R.drawable.level10rdini).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rdini);
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    // 10400 is the lowest code in this block. Lesson 7 sends it in grades 3, 4 and
                    // 5 alike.
                    lessonCode = 10400;
                } else if (lesson_id == 8) {

                    Picasso.with(getActivity()).load(R.drawable.level10rnegaresh).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rnegaresh);
                    ((Grade_Gride_View) getActivity()).setTitleText("نگارش");
                    lessonCode = 10406;
                } else if (lesson_id == 9) {

                    Picasso.with(getActivity()).load(R.drawable.level10stuenglish).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10stuenglish);
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان انگلیسی");
                    lessonCode = 10413;
                } else if (lesson_id == 10) {

                    Picasso.with(getActivity()).load(R.drawable.level10rolum).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rolum);
                    ((Grade_Gride_View) getActivity()).setTitleText("آزمایشگاه علوم");
                    // 10414 is sent only from lesson 10 of grades 3 and 4. Grades 6 and 7 show the
                    // same drawable and title with the code 10728.
                    lessonCode = 10414;
                } else if (lesson_id == 11) {

                    Picasso.with(getActivity()).load(R.drawable.level10rdefaee).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rdefaee);
                    ((Grade_Gride_View) getActivity()).setTitleText("آمادگی دفاعی");
                    lessonCode = 10412;

                } else if (lesson_id == 12) {

                    Picasso.with(getActivity()).load(R.drawable.level10rjografy).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rjografy);
                    ((Grade_Gride_View) getActivity()).setTitleText("جغرافیا");
                    // Lesson 12 is the last lesson of grade 3. A lesson_id of 13 matches nothing
                    // here.
                    lessonCode = 10415;
                }
            } else if (gradeId == 4) {
                // Grade 4 repeats grade 3's drawables, titles and codes for every lesson except
                // lesson 2. A change to a shared subject has to be made in both blocks, and also
                // in grade 5 for the lessons it shares with them.
                if (lesson_id == 0) {

                    Picasso.with(getActivity()).load(R.drawable.level10rriazi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rriazi);
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    lessonCode = 10401;
                } else if (lesson_id == 1) {

                    Picasso.with(getActivity()).load(R.drawable.level10rfizik).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rfizik);
                    ((Grade_Gride_View) getActivity()).setTitleText("فیزیک");
                    lessonCode = 10402;
                } else if (lesson_id == 2) {

                    Picasso.with(getActivity()).load(R.drawable.level10rzist).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rzist);
                    ((Grade_Gride_View) getActivity()).setTitleText("زیست شناسی");
                    // 10403 is sent only from this branch. No lesson of grade 3 or 5 uses it.
                    lessonCode = 10403;
                } else if (lesson_id == 3) {

                    Picasso.with(getActivity()).load(R.drawable.level10rshimi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rshimi);
                    ((Grade_Gride_View) getActivity()).setTitleText("شیمی");
                    lessonCode = 10404;
                } else if (lesson_id == 4) {

                    Picasso.with(getActivity()).load(R.drawable.level10rfarsi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rfarsi);
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    lessonCode = 10405;
                } else if (lesson_id == 5) {

                    Picasso.with(getActivity()).load(R.drawable.level10rarabi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rarabi);
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    lessonCode = 10407;
                } else if (lesson_id == 6) {

                    Picasso.with(getActivity()).load(R.drawable.level10renglish).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10renglish);
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار انگلیسی");
                    lessonCode = 10408;
                } else if (lesson_id == 7) {

                    Picasso.with(getActivity()).load(R.drawable.level10rdini).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rdini);
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    lessonCode = 10400;
                } else if (lesson_id == 8) {
                    Picasso.with(getActivity()).load(R.drawable.level10rnegaresh).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rnegaresh);
                    ((Grade_Gride_View) getActivity()).setTitleText("نگارش");
                    lessonCode = 10406;
                } else if (lesson_id == 9) {

                    Picasso.with(getActivity()).load(R.drawable.level10stuenglish).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10stuenglish);
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان انگلیسی");
                    lessonCode = 10413;
                } else if (lesson_id == 10) {

                    Picasso.with(getActivity()).load(R.drawable.level10rolum).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rolum);
                    ((Grade_Gride_View) getActivity()).setTitleText("آزمایشگاه علوم");
                    lessonCode = 10414;
                } else if (lesson_id == 11) {

                    Picasso.with(getActivity()).load(R.drawable.level10rdefaee).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rdefaee);
                    ((Grade_Gride_View) getActivity()).setTitleText("آمادگی دفاعی");
                    lessonCode = 10412;

                } else if (lesson_id == 12) {


                    Picasso.with(getActivity()).load(R.drawable.level10rjografy).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rjografy);
                    ((Grade_Gride_View) getActivity()).setTitleText("جغرافیا");
                    lessonCode = 10415;
                }
            } else if (gradeId == 5) {
                // Grade 5 has fourteen lessons, 0 to 13. Lessons 4, 6, 7, 8, 9, 11 and 12 reuse
                // the drawables and codes of the same lesson_id in grades 3 and 4. The others have
                // their own, such as lesson 5 with 10427 where grades 3 and 4 send 10407.
                if (lesson_id == 0) {


                    Picasso.with(getActivity()).load(R.drawable.level10eriazi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10eriazi);
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی و آمار");
                    // The codes that belong to grade 5 alone lie between 10421 and 10429 and are
                    // not in lesson order. Lesson 1 gives 10424 and lesson 2 gives 10422.
                    lessonCode = 10421;
                } else if (lesson_id == 1) {

                    Picasso.with(getActivity()).load(R.drawable.level10etarikh).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10etarikh);
                    ((Grade_Gride_View) getActivity()).setTitleText("تاریخ");
                    lessonCode = 10424;
                } else if (lesson_id == 2) {

                    Picasso.with(getActivity()).load(R.drawable.level10eeghtesad).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10eeghtesad);
                    ((Grade_Gride_View) getActivity()).setTitleText("اقتصاد");
                    lessonCode = 10422;
                } else if (lesson_id == 3) {

                    Picasso.with(getActivity()).load(R.drawable.level10ejamee).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10ejamee);
                    ((Grade_Gride_View) getActivity()).setTitleText("جامعه شناسی");
                    lessonCode = 10423;
                } else if (lesson_id == 4) {

                    Picasso.with(getActivity()).load(R.drawable.level10rfarsi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rfarsi);
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    lessonCode = 10405;
                } else if (lesson_id == 5) {

                    Picasso.with(getActivity()).load(R.drawable.level10earabi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10earabi);
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    lessonCode = 10427;
                } else if (lesson_id == 6) {

                    Picasso.with(getActivity()).load(R.drawable.level10renglish).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10renglish);
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار انگلیسی");
                    lessonCode = 10408;
                } else if (lesson_id == 7) {

                    Picasso.with(getActivity()).load(R.drawable.level10rdini).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rdini);
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    lessonCode = 10400;
                } else if (lesson_id == 8) {

                    Picasso.with(getActivity()).load(R.drawable.level10rnegaresh).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rnegaresh);
                    ((Grade_Gride_View) getActivity()).setTitleText("نگارش");
                    lessonCode = 10406;
                } else if (lesson_id == 9) {

                    Picasso.with(getActivity()).load(R.drawable.level10stuenglish).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10stuenglish);
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان انگلیسی");
                    lessonCode = 10413;
                } else if (lesson_id == 10) {

                    Picasso.with(getActivity()).load(R.drawable.level10emantegh).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10emantegh);
                    ((Grade_Gride_View) getActivity()).setTitleText("منطق");
                    lessonCode = 10428;
                } else if (lesson_id == 11) {

                    Picasso.with(getActivity()).load(R.drawable.level10rdefaee).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rdefaee);
                    ((Grade_Gride_View) getActivity()).setTitleText("آمادگی دفاعی");
                    lessonCode = 10412;

                } else if (lesson_id == 12) {

                    Picasso.with(getActivity()).load(R.drawable.level10rjografy).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rjografy);
                    ((Grade_Gride_View) getActivity()).setTitleText("جغرافیا");
                    lessonCode = 10415;

                } else if (lesson_id == 13) {

                    Picasso.with(getActivity()).load(R.drawable.level10eadabi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10eadabi);
                    ((Grade_Gride_View) getActivity()).setTitleText("علوم و فنون ادبی");
                    // Only grades 5 and 6 go up to lesson 13, and this code appears nowhere else.
                    lessonCode = 10429;
                }
            } else if (gradeId == 6) {
                // Grade 6 has lessons 0 to 13, with codes that follow no lesson order. For
                // example, lesson 0 gives 10707, lesson 3 gives 10702 and lesson 7 gives 10701.
                if (lesson_id == 0) {


                    Picasso.with(getActivity()).load(R.drawable.lev11rhesaban).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rhesaban);
                    ((Grade_Gride_View) getActivity()).setTitleText("حسابان");
                    lessonCode = 10707;
                } else if (lesson_id == 1) {


                    Picasso.with(getActivity()).load(R.drawable.lev11ramar).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11ramar);
                    ((Grade_Gride_View) getActivity()).setTitleText("آمارواحتمال");
                    lessonCode = 10709;
                } else if (lesson_id == 2) {


                    Picasso.with(getActivity()).load(R.drawable.lev11rarabi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rarabi);
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    lessonCode = 10726;
                } else if (lesson_id == 3) {


                    Picasso.with(getActivity()).load(R.drawable.lev11rfarsi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rfarsi);
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    lessonCode = 10702;
                } else if (lesson_id == 4) {


                    Picasso.with(getActivity()).load(R.drawable.lev11rshimi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rshimi);
                    ((Grade_Gride_View) getActivity()).setTitleText("شیمی");
                    lessonCode = 10711;
                } else if (lesson_id == 5) {


                    Picasso.with(getActivity()).load(R.drawable.lev11rzamin).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzamin);
                    ((Grade_Gride_View) getActivity()).setTitleText("زمین شناسی");
                    lessonCode = 10712;
                } else if (lesson_id == 6) {


                    Picasso.with(getActivity()).load(R.drawable.lev11rtarikh).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rtarikh);
                    ((Grade_Gride_View) getActivity()).setTitleText("تاریخ");
                    lessonCode = 10705;
                } else if (lesson_id == 7) {


                    Picasso.with(getActivity()).load(R.drawable.lev11rdini).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rdini);
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    lessonCode = 10701;
                } else if (lesson_id == 8) {


                    Picasso.with(getActivity()).load(R.drawable.lev11rphysic).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rphysic);
                    ((Grade_Gride_View) getActivity()).setTitleText("فیزیک");
                    lessonCode = 10710;
                } else if (lesson_id == 9) {


                    Picasso.with(getActivity()).load(R.drawable.lev11rhendese).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rhendese);
                    ((Grade_Gride_View) getActivity()).setTitleText("هندسه");
                    // 10708 is sent only from this branch. Grade 7 has no lesson that maps to it,
                    // which is why its later lessons sit one position lower.
                    lessonCode = 10708;
                } else if (lesson_id == 10) {

                    Picasso.with(getActivity()).load(R.drawable.lev11rzaban).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzaban);
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان");
                    lessonCode = 10704;
                } else if (lesson_id == 11) {

                    // Lessons 10 and 11 show the same drawable but send different titles and
                    // codes, 10704 and 10727. In the request URL, only the code tells them apart.
                    Picasso.with(getActivity()).load(R.drawable.lev11rzaban).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzaban);
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار زبان");
                    lessonCode = 10727;

                } else if (lesson_id == 12) {


                    Picasso.with(getActivity()).load(R.drawable.lev11rmohitzist).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rmohitzist);
                    ((Grade_Gride_View) getActivity())
                            .setTitleText("انسان و محیط زیست");
                    lessonCode = 10706;
                } else if (lesson_id == 13) {


                    // This drawable belongs to the grades 3 to 5 set. Here it goes out with 10728,
                    // while grades 3 and 4 send 10414 for the same drawable and title.
                    Picasso.with(getActivity()).load(R.drawable.level10rolum).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rolum);
                    ((Grade_Gride_View) getActivity()).setTitleText("آزمایشگاه علوم");
                    lessonCode = 10728;
                }
            } else if (gradeId == 7) {
                // Grade 7 differs from grade 6 only in lessons 0 and 1 and has no entry for 10708.
                // Lessons 2 to 8 match grade 6 exactly. Grade 6's lessons 10 to 13 appear here as
                // lessons 9 to 12, so the same subject has a different lesson_id in the two
                // grades.
                if (lesson_id == 0) {

                    Picasso.with(getActivity()).load(R.drawable.lev11triazi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11triazi);
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    // Grade 7's own codes are 10713 for lesson 0 and 10714 for lesson 1. Every
                    // other branch sends a code that grade 6 also sends.
                    lessonCode = 10713;
                } else if (lesson_id == 1) {



                    Picasso.with(getActivity()).load(R.drawable.lev11tzist).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11tzist);
                    ((Grade_Gride_View) getActivity()).setTitleText("زیست شناسی");
                    lessonCode = 10714;
                } else if (lesson_id == 2) {


                    Picasso.with(getActivity()).load(R.drawable.lev11rarabi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rarabi);
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    lessonCode = 10726;
                } else if (lesson_id == 3) {

                    Picasso.with(getActivity()).load(R.drawable.lev11rfarsi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rfarsi);
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    lessonCode = 10702;
                } else if (lesson_id == 4) {

                    Picasso.with(getActivity()).load(R.drawable.lev11rshimi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rshimi);
                    ((Grade_Gride_View) getActivity()).setTitleText("شیمی");
                    lessonCode = 10711;
                } else if (lesson_id == 5) {

                    Picasso.with(getActivity()).load(R.drawable.lev11rzamin).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzamin);
                    ((Grade_Gride_View) getActivity()).setTitleText("زمین شناسی");
                    lessonCode = 10712;
                } else if (lesson_id == 6) {

                    Picasso.with(getActivity()).load(R.drawable.lev11rtarikh).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rtarikh);
                    ((Grade_Gride_View) getActivity()).setTitleText("تاریخ");
                    lessonCode = 10705;
                } else if (lesson_id == 7) {

                    Picasso.with(getActivity()).load(R.drawable.lev11rdini).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rdini);
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    lessonCode = 10701;
                } else if (lesson_id == 8) {

                    Picasso.with(getActivity()).load(R.drawable.lev11rphysic).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rphysic);
                    ((Grade_Gride_View) getActivity()).setTitleText("فیزیک");
                    lessonCode = 10710;
                } else if (lesson_id == 9) {

                    Picasso.with(getActivity()).load(R.drawable.lev11rzaban).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzaban);
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان");
                    lessonCode = 10704;
                } else if (lesson_id == 10) {

                    Picasso.with(getActivity()).load(R.drawable.lev11rzaban).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzaban);
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار زبان");
                    lessonCode = 10727;
                } else if (lesson_id == 11) {

                    Picasso.with(getActivity()).load(R.drawable.lev11rmohitzist).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rmohitzist);
                    ((Grade_Gride_View) getActivity())
                            .setTitleText("انسان و محیط زیست");
                    lessonCode = 10706;
                } else if (lesson_id == 12) {


                    Picasso.with(getActivity()).load(R.drawable.level10rolum).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rolum);
                    ((Grade_Gride_View) getActivity()).setTitleText("آزمایشگاه علوم");
                    lessonCode = 10728;
                }
            } else if (gradeId == 8) {

                // Grade 8 has lessons 0 to 12. Lessons 7, 8, 10, 11 and 12 send codes also used in
                // grades 6 and 7 (10702, 10706, 10701, 10704 and 10727), but at different
                // lesson_id values. The rest belong to this grade alone.
                if (lesson_id == 0) {

                    Picasso.with(getActivity()).load(R.drawable.lev11earabi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11earabi);
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    // This grade's own codes lie between 10720 and 10730 and follow no lesson
                    // order. Lesson 4 gives 10720 and lesson 5 gives 10730.
                    lessonCode = 10729;
                } else if (lesson_id == 1) {


                    Picasso.with(getActivity()).load(R.drawable.lev11ejameshenasi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11ejameshenasi);
                    ((Grade_Gride_View) getActivity()).setTitleText("جامعه شناسی");
                    lessonCode = 10722;
                } else if (lesson_id == 2) {


                    Picasso.with(getActivity()).load(R.drawable.lev11eravan).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11eravan);
                    ((Grade_Gride_View) getActivity()).setTitleText("روان شناسی");
                    lessonCode = 10724;
                } else if (lesson_id == 3) {


                    Picasso.with(getActivity()).load(R.drawable.lev11ejography).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11ejography);
                    ((Grade_Gride_View) getActivity()).setTitleText("جغرافیا");
                    lessonCode = 10723;
                } else if (lesson_id == 4) {


                    Picasso.with(getActivity()).load(R.drawable.lev11eriazi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11eriazi);
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی وآمار");
                    lessonCode = 10720;
                } else if (lesson_id == 5) {


                    Picasso.with(getActivity()).load(R.drawable.lev11efonon).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11efonon);
                    ((Grade_Gride_View) getActivity())
                            .setTitleText("علوم وفنون ادبی");
                    lessonCode = 10730;
                } else if (lesson_id == 6) {


                    // The drawable comes from the grade 5 set, but the code is this grade's own.
                    // Grade 5 sends 10424 with the same drawable and title.
                    Picasso.with(getActivity()).load(R.drawable.level10etarikh).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10etarikh);
                    ((Grade_Gride_View) getActivity()).setTitleText("تاریخ");
                    lessonCode = 10721;
                } else if (lesson_id == 7) {


                    Picasso.with(getActivity()).load(R.drawable.lev11rfarsi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rfarsi);
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    lessonCode = 10702;
                } else if (lesson_id == 8) {


                    Picasso.with(getActivity()).load(R.drawable.lev11rmohitzist).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rmohitzist);
                    ((Grade_Gride_View) getActivity())
                            .setTitleText("انسان و محیط زیست");
                    lessonCode = 10706;
                } else if (lesson_id == 9) {


                    Picasso.with(getActivity()).load(R.drawable.lev11epholosophy).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11epholosophy);
                    ((Grade_Gride_View) getActivity()).setTitleText("فلسفه");
                    lessonCode = 10725;
                } else if (lesson_id == 10) {

                    Picasso.with(getActivity()).load(R.drawable.lev11rdini).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rdini);
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    lessonCode = 10701;
                } else if (lesson_id == 11) {

                    Picasso.with(getActivity()).load(R.drawable.lev11rzaban).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzaban);
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان");
                    lessonCode = 10704;
                } else if (lesson_id == 12) {

                    Picasso.with(getActivity()).load(R.drawable.lev11rzaban).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzaban);
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار زبان");
                    lessonCode = 10727;
                }
            } else if (gradeId == 9) {
                // Grade 9 has lessons 0 to 7 and lessonCode is 10600 plus lesson_id, so lesson 3
                // gives 10603 and lesson 7 gives 10607.
                if (lesson_id == 0) {


                    Picasso.with(getActivity()).load(R.drawable.level12rdiffrential).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rdiffrential);
                    ((Grade_Gride_View) getActivity()).setTitleText("دیفرانسیل");
                    lessonCode = 10600;
                } else if (lesson_id == 1) {

                    Picasso.with(getActivity()).load(R.drawable.level12rshimi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rshimi);
                    ((Grade_Gride_View) getActivity()).setTitleText("شیمی");
                    lessonCode = 10601;
                } else if (lesson_id == 2) {

                    Picasso.with(getActivity()).load(R.drawable.level12rfizik).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rfizik);
                    ((Grade_Gride_View) getActivity()).setTitleText("فیزیک");
                    lessonCode = 10602;
                } else if (lesson_id == 3) {

                    Picasso.with(getActivity()).load(R.drawable.level12rhendese).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rhendese);
                    ((Grade_Gride_View) getActivity()).setTitleText("هندسه تحلیلی");
                    lessonCode = 10603;
                } else if (lesson_id == 4) {

                    Picasso.with(getActivity()).load(R.drawable.level12rgossasteh).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rgossasteh);
                    ((Grade_Gride_View) getActivity()).setTitleText("گسسته");
                    lessonCode = 10604;
                } else if (lesson_id == 5) {

                    // Unlike the literal titles elsewhere, this title comes from the EnglishCourse
                    // string resource. Lesson 5 of grades 10 and 11 does the same and sends the
                    // same 10605.
                    Picasso.with(getActivity()).load(R.drawable.level12renglish).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12renglish);
                    ((Grade_Gride_View) getActivity()).setTitleText(getString(R.string.EnglishCourse));
                    lessonCode = 10605;
                } else if (lesson_id == 6) {

                    Picasso.with(getActivity()).load(R.drawable.level12rdini).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rdini);
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    lessonCode = 10606;
                } else if (lesson_id == 7) {

                    Picasso.with(getActivity()).load(R.drawable.level12radabiad).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12radabiad);
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان و ادبیات");
                    lessonCode = 10607;

                }
            } else if (gradeId == 10) {
                // Grade 10 has lessons 0 to 7. Lessons 1, 5, 6 and 7 send the same drawables and
                // codes as grade 9 (10601, 10605, 10606 and 10607). Lessons 0, 2, 3 and 4 have
                // their own, for example lesson 2 gives 10613.
                if (lesson_id == 0) {

                    Picasso.with(getActivity()).load(R.drawable.level12triazi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12triazi);
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    lessonCode = 10610;
                } else if (lesson_id == 1) {

                    Picasso.with(getActivity()).load(R.drawable.level12rshimi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rshimi);
                    ((Grade_Gride_View) getActivity()).setTitleText("شیمی");
                    lessonCode = 10601;
                } else if (lesson_id == 2) {

                    Picasso.with(getActivity()).load(R.drawable.level12tfizik).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12tfizik);
                    ((Grade_Gride_View) getActivity()).setTitleText("فیزیک");
                    lessonCode = 10613;
                } else if (lesson_id == 3) {


                    Picasso.with(getActivity()).load(R.drawable.level12tzamin).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12tzamin);
                    ((Grade_Gride_View) getActivity()).setTitleText("علوم زمین");
                    lessonCode = 10611;
                } else if (lesson_id == 4) {

                    Picasso.with(getActivity()).load(R.drawable.level12tzist).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12tzist);
                    ((Grade_Gride_View) getActivity()).setTitleText("زیست شناسی");
                    lessonCode = 10612;
                } else if (lesson_id == 5) {

                    Picasso.with(getActivity()).load(R.drawable.level12renglish).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12renglish);
                    ((Grade_Gride_View) getActivity()).setTitleText(getString(R.string.EnglishCourse));
                    lessonCode = 10605;
                } else if (lesson_id == 6) {

                    Picasso.with(getActivity()).load(R.drawable.level12rdini).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rdini);
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    lessonCode = 10606;
                } else if (lesson_id == 7) {

                    Picasso.with(getActivity()).load(R.drawable.level12radabiad).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12radabiad);
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان و ادبیات");
                    lessonCode = 10607;

                }
            } else if (gradeId == 11) {
                // Grade 11 has lessons 0 to 8. Lessons 0 to 4 take 10620 to 10624 in lesson order
                // and lesson 8 takes 10625. Lessons 5, 6 and 7 send the grade 9 codes 10605, 10606
                // and 10607.
                if (lesson_id == 0) {

                    Picasso.with(getActivity()).load(R.drawable.level12eriazi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12eriazi);
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    lessonCode = 10620;
                } else if (lesson_id == 1) {

                    Picasso.with(getActivity()).load(R.drawable.level12earabi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12earabi);
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    lessonCode = 10621;
                } else if (lesson_id == 2) {

                    Picasso.with(getActivity()).load(R.drawable.level12ejografi).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12ejografi);
                    ((Grade_Gride_View) getActivity()).setTitleText("جغرافی");
                    lessonCode = 10622;
                } else if (lesson_id == 3) {


                    Picasso.with(getActivity()).load(R.drawable.level12eejtemaee).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12eejtemaee);
                    ((Grade_Gride_View) getActivity()).setTitleText("اجتماعی");
                    lessonCode = 10623;
                } else if (lesson_id == 4) {

                    Picasso.with(getActivity()).load(R.drawable.level12eadabiat).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12eadabiat);
                    ((Grade_Gride_View) getActivity()).setTitleText("ادبیات");
                    lessonCode = 10624;
                } else if (lesson_id == 5) {

                    Picasso.with(getActivity()).load(R.drawable.level12renglish).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12renglish);
                    ((Grade_Gride_View) getActivity()).setTitleText(getString(R.string.EnglishCourse));
                    lessonCode = 10605;
                } else if (lesson_id == 6) {

                    Picasso.with(getActivity()).load(R.drawable.level12rdini).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rdini);
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    lessonCode = 10606;
                } else if (lesson_id == 7) {

                    // Lesson 7 reuses lesson 4's drawable but keeps its own title and the code
                    // 10607, which it shares with grades 9 and 10.
                    Picasso.with(getActivity()).load(R.drawable.level12eadabiat).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12eadabiat);
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان و ادبیات");
                    lessonCode = 10607;

                } else if (lesson_id == 8) {

                    Picasso.with(getActivity()).load(R.drawable.level12efalsafe).fit().transform(
                            (new ImageTransform())).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12efalsafe);
                    ((Grade_Gride_View) getActivity()).setTitleText("فلسفه");
                    lessonCode = 10625;
                }
            }


            // The listener is set right after the branch table, so lessonCode already holds the
            // selected value when a tap arrives. It may be attached before the adapter; until
            // onPostExecute runs, the grid has no cells to tap.
            sessionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                    // The URL base and both parameter names come from string resources. Only
                    // lessonCode and the session number are computed in this method.
                    String requestUrl = getString(R.string.CodingGet32);

                    // position is the zero-based grid index, so the session number sent is one
                    // higher. For lessonCode 10203 and a tap on the third cell, position is 2. The
                    // URL is the CodingGet32 text, a question mark, the CodingGet33 text, 10203,
                    // an ampersand, the CodingGet34 text and 3. No part is URL-encoded, so the
                    // resource strings must already be in query form.
                    requestUrl = requestUrl + "?" + getString(R.string.CodingGet33) + lessonCode +
                            "&" + getString(R.string.CodingGet34) + (position + 1);

                    gradeId++;

                    // Logs the full request URL at debug level under the tag "url_tamrin".
                    Log.d("url_tamrin", requestUrl);

                    // TamrinFragment receives only the URL, under the "url" argument key. The
                    // lesson and session reach it only as parts of that URL.
                    TamrinFragment tamrinFragment = new TamrinFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", requestUrl);
                    tamrinFragment.setArguments(bundle);

                    // getActivity() must be non-null here. That holds while the fragment is
                    // attached and its grid is on screen to be tapped.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    // replace swaps this fragment out of R.id.contentContainer, and addToBackStack
                    // lets Back restore it. When that happens, onCreateView returns the cached
                    // rootView. commit is asynchronous, so the swap happens after this handler
                    // returns.
                    fragmentManager.beginTransaction()
                            .replace(R.id.contentContainer, tamrinFragment)
                            .addToBackStack(null)
                            .commit();

                }
            });

            // Both views are cast to ImageButton, so these layout ids must refer to ImageButtons
            // or the cast throws ClassCastException.
            telButton = (ImageButton) rootView.findViewById(R.id.imageButton);
            adsButton = (ImageButton) rootView.findViewById(R.id.imageButton2);
            // The ads button starts hidden on every build. Only ad mode "2" makes it visible.
            adsButton.setVisibility(View.INVISIBLE);
            // Unlike the ad preferences above, this value is read only once, inside the
            // first-build block.
            telUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("TelUrl", "Nokey");
            // Ad modes: "0" hides the tel button. "1" shows the tel button. "2" shows the ads
            // button with the image from "AdsImage" and hides the tel button. Any other value
            // leaves the tel button with its layout visibility and keeps the ads button hidden.
            if (adsMode.equals("0")) {
                // The ads button is already invisible at this point, so in mode "0" neither button
                // shows.
                telButton.setVisibility(View.INVISIBLE);
            } else if (adsMode.equals("1")) {
                // In mode "1" only the tel button shows, and the ads button stays invisible.
                telButton.setVisibility(View.VISIBLE);
            } else if (adsMode.equals("2")) {
                adsButton.setVisibility(View.VISIBLE);
                // The image loads asynchronously into the ads button. The URL is the "AdsImage"
                // preference, or "Nokey" if that preference is unset.
                Glide.with(getActivity()).load(adsImageUrl).asBitmap().into(adsButton);
                // Hidden buttons use INVISIBLE rather than GONE, so they keep their space in the
                // layout and nothing around them shifts between modes.
                telButton.setVisibility(View.INVISIBLE);
            }
            // The tel button always opens telUrl, whatever the ad mode is.
            telButton.setOnClickListener(new View.OnClickListener() {
                // Uri.parse does not validate its input, so the default "Nokey" produces a URI as
                // well. startActivity throws ActivityNotFoundException when no installed app can
                // view the URI, so the "TelUrl" preference must hold a viewable URI.
                @Override
                public void onClick(View v) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(telUrl));
                    startActivity(webIntent);
                }
            });
            // Both branches open the chosen URL through ACTION_VIEW in whatever app handles it.
            adsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // adsMode is read when the tap happens, not when the listener was set. In mode
                    // "2", the target URL comes from the preference whose key is the string
                    // resource NewSummerGet9. In every other mode, the button falls back to
                    // telUrl.
                    if (adsMode.equals("2")) {
                        // The preference key is itself the text of the NewSummerGet9 string
                        // resource, not a literal. "Nokey" is returned when no value is stored
                        // under that key.
                        String url = PreferenceManager.
                                getDefaultSharedPreferences(getActivity()).
                                getString(getString(R.string.NewSummerGet9), "Nokey");

                        // The same viewable-URI requirement as the tel button applies to this
                        // value.
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(webIntent);
                    } else {

                        // This branch sends the user to the same target as the tel button.
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(telUrl));
                        startActivity(webIntent);
                    }

                }
            });

        }

        // rootView is never null here, because the block above assigns it on the first call and
        // nothing clears it.
        return rootView;
    }

    /**
     * Runs before onCreate and onCreateView. A host that does not implement
     * OnFragmentInteractionListener stops the attach with a RuntimeException whose message names
     * the host, so a wrong host fails on attach and not on later use.
     */
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Reads the optional "param1" and "param2" string arguments. Unlike onCreateView, it checks
     * that arguments exist before reading them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.param1 = getArguments().getString("param1");
            this.param2 = getArguments().getString("param2");
        }
    }

    /**
     * Clearing the reference means the fragment no longer points at an activity it has left.
     */
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * Host contract that onAttach checks. It declares no methods, so a host only has to name it in
     * its implements clause.
     */
    public static interface OnFragmentInteractionListener {
    }
}
