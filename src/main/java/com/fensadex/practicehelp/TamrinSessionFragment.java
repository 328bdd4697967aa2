/*
 * Shows the session grid for one lesson of one grade and opens a question screen for a tapped
 * session. onCreateView reads the "lesson_id" and "Grade_id" arguments and starts SessionLoadTask,
 * which fills the grid from SessionDataLoader off the main thread. It then walks an if-chain keyed
 * by grade and then by lesson that sets the images, the titles, a getDown1 preference and
 * lessonCode. A tap joins lessonCode and the 1-based position into a URL, saves a "CodeCheck5"
 * marker and swaps in a SampleQuestionFragment. The root view is cached, so this setup runs once
 * per instance, and the "AdsOk" preference decides which link button shows.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
 * Fragment whose view-related fields are filled during the first onCreateView and later read by
 * the click listeners. It relies on the support-library fragment API for getActivity, arguments
 * and the back stack.
 */
public class TamrinSessionFragment extends android.support.v4.app.Fragment
{
    /**
     * Third character of the "AdsOk" preference. It is reassigned on every onCreateView call,
     * including calls that reuse the cached view.
     */
    private String adsCode;
    /**
     * Cached root view. While it is non-null, onCreateView skips inflation, the session load, the
     * whole branch chain and the listener setup, so all of those run once per fragment instance.
     */
    private View rootView;
    /**
     * gradeId comes from the "Grade_id" argument and selects the outer branch. lessonCode is set
     * by the matching inner branch. On a fresh instance where no branch matches, lessonCode stays
     * at the int default 0, and that 0 then flows into the request URL and the "CodeCheck5"
     * marker.
     */
    private int gradeId,lessonCode;
    /**
     * adsMode is one character of "AdsOk" and picks which button is visible. adsImageUrl is the
     * image Glide loads into the ads button. telUrl is the link the tel button opens and the
     * fallback link of the ads button.
     */
    private String adsMode,adsImageUrl,telUrl;
    /**
     * Assigned in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener listener;
    /**
     * Filled in onCreate from the "param1" argument when arguments exist, and null otherwise.
     */
    private String param1;
    /**
     * Filled in onCreate from the "param2" argument when arguments exist, and null otherwise.
     */
    private String param2;
    /**
     * Hidden right after lookup in onCreateView. The branches still write its text.
     */
    private CustomTextView lessonNameView;
    /**
     * lessonImage gets the Picasso load through ImageTransform, and bookImage gets the same
     * drawable set directly. telButton and adsButton are looked up as ImageButton but held as
     * ImageView.
     */
    private ImageView bookImage,lessonImage,telButton,adsButton;
    /**
     * Backing list for the grid adapter. SessionLoadTask appends rows to it on a worker thread,
     * and each row is read through the keys "session" and "intro_s".
     */
    private List<HashMap<String,Object>> sessionItems = new ArrayList<>();
    /**
     * Grid of sessions. The task sets its adapter, and the item-click listener turns a tap
     * position into a request.
     */
    private GridView sessionGrid;
    /**
     * Public no-argument constructor, which the fragment framework needs to re-create the fragment
     * by reflection.
     */
    public TamrinSessionFragment()
    {
    }

    /**
     * Raw-typed AsyncTask. doInBackground builds the adapter on a worker thread and onPostExecute
     * attaches it on the main thread, so the grid stays empty until the load finishes.
     */
    private class SessionLoadTask extends AsyncTask {

        /**
         * Appends the loader's rows to the shared sessionItems list and wraps that list in a
         * SimpleAdapter. It runs once per task because the task is started only during the first
         * onCreateView.
         */
        protected SimpleAdapter buildAdapter(Bundle... params) {
            // A new loader is created for each run, so no loader state carries between fragment
            // instances.
            SessionDataLoader loader = new SessionDataLoader();
            // Only the first Bundle is read. It must carry the "lessonSelected" and
            // "Grade_Selected" ints put in onCreateView.
            sessionItems.addAll(loader.getSessions(params[0]));
            // The i-th key in from fills the i-th view id in to: "session" goes to session_id and
            // "intro_s" to session_desc_id. Both arrays must keep the same length and order.
            String[] from ={
                    "session",
                    "intro_s"
            };
            int[] to={
                    R.id.session_id,
                    R.id.session_desc_id
            };
            // Uses the grid's own context. The row layout session_special_item must contain both
            // target ids or the mapped values have nowhere to go.
            return new SimpleAdapter(sessionGrid.getContext(), sessionItems, R.layout.session_special_item,from,to);
        }

        /**
         * Runs on the main thread through onPostExecute. Setting the adapter here is what makes
         * the loaded rows appear.
         */
        protected void showAdapter(SimpleAdapter adapter){
            sessionGrid.setAdapter(adapter);
        }

        /**
         * Returns the adapter typed as Object because the task is raw-typed. onPostExecute casts
         * it back.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because execute in onCreateView is always given a Bundle[].
            return buildAdapter((Bundle[]) params);
        }

        /**
         * AsyncTask calls this on the main thread with the value doInBackground returned.
         */
        @Override
        protected void onPostExecute(Object result) {
            showAdapter((SimpleAdapter) result);
        }
    }
    /**
     * Reads the arguments and ad preferences on every call, builds the view only when rootView is
     * null, and otherwise returns the cached root. Arguments must be set because getArguments() is
     * dereferenced without a null check. A missing int key reads as 0, which selects gradeId 0 and
     * lesson 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Getting Selected Lesson and Grade  from arguments
        int lessonSelected = getArguments().getInt("lesson_id");
        // Kept in a field so the branch chain can select on it. A bundle without "Grade_id" gives
        // 0, the first grade block.
        gradeId = getArguments().getInt("Grade_id");
        // Read on every call but used only by Glide during the first setup, and only when adsMode
        // is "2". It falls back to "Nokey" when the preference is unset.
        adsImageUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("AdsImage", "Nokey");
        String adsOkPref =   PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("AdsOk","Nokey");
        // "AdsOk" must hold at least three characters, because substring(1,2) and substring(2,3)
        // throw StringIndexOutOfBoundsException on a shorter value. With the default "Nokey",
        // adsMode becomes "o" and adsCode "k", so none of the mode checks below match. A value
        // such as "x2y" gives adsMode "2".
        adsMode = adsOkPref.substring(1,2);
        // Single character at index 2. Because the substring bounds are fixed, only that character
        // is kept.
        adsCode = adsOkPref.substring(2,3);
        // Everything inside this block runs once per instance. Later calls, such as coming back
        // from the back stack after the question fragment, reuse the view, its images and its
        // listeners.
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_tamrin__session__frg, container, false);
            // These lookups assume the layout defines each id with the cast type. A mismatched
            // view type throws ClassCastException here.
            sessionGrid = ((GridView) rootView.findViewById(R.id.listViewSession1));
            lessonImage = ((ImageView)rootView.findViewById(R.id.Img1));
            bookImage = ((ImageView)rootView.findViewById(R.id.imgbook));

            // The task starts before the branch chain runs, so the grid loads while the images and
            // titles are being set.
            SessionLoadTask sessionTask = new SessionLoadTask();
            Bundle bundle = new Bundle();
            // The loader reads these keys, which differ from the "lesson_id" and "Grade_id"
            // argument keys that this method reads.
            bundle.putInt("lessonSelected", lessonSelected);
            bundle.putInt("Grade_Selected",gradeId);
            // Passing an explicit Bundle[] is what lets the cast in doInBackground succeed.
            sessionTask.execute(new Bundle[]{bundle});

            // Lesson-name header inside the cached layout, cast to the custom text view type.
            lessonNameView = (CustomTextView) rootView.findViewById(R.id.LessonName);
            // Hidden immediately. The setText calls in the branches below change its text only.
            lessonNameView.setVisibility(View.GONE);
            // Load images And Titles request
            if(gradeId == 0)
            {
                // Grade 0 has eleven lessons, 0 to 10. Each branch loads one drawable into both
                // images, sets the activity title and the getDown1 preference to one literal, sets
                // the header text and assigns lessonCode. Lesson indexes are per grade, so an
                // index means a different lesson under another gradeId. An index outside 0..10
                // runs no branch and leaves lessonCode unchanged.
                if (lessonSelected ==0)
                {
                    // Lesson 0 yields 10101, so tapping grid item 0 stores "10101+1". The
                    // getActivity() cast needs a Grade_Gride_View host, and any other host throws
                    // ClassCastException at that line.
                    Picasso.with(getActivity()).load(R.drawable.le7riazi).fit().transform(new ImageTransform()).into(lessonImage);
                    // bookImage shows the drawable synchronously, while Picasso fills lessonImage
                    // later, scaled by fit() to the view's measured bounds.
                    bookImage.setImageResource(R.drawable.le7riazi);
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    // The subject title is stored under the key named by the getDown1 string
                    // resource. apply() updates the in-memory preferences at once and writes to
                    // disk in the background.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                    // Here the header is set after the title and the preference. The three calls
                    // touch different objects, so their order has no effect.
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    // This code, not lessonSelected, is what reaches the request URL and the
                    // "CodeCheck5" marker.
                    lessonCode =10101;
                }
                else if (lessonSelected ==1)
                {
                    // Lesson 1 yields 10102 with the StringTitsession header. A tap on item 4
                    // makes keyCheck "10102+5".
                    Picasso.with(getActivity()).load(R.drawable.le7olum).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7olum);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("علوم");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم").apply();
                    lessonCode =10102;
                }
                else if (lessonSelected ==2)
                {
                    // Lesson 2 yields 10103. It is the last of this grade's three StringTitsession
                    // headers.
                    Picasso.with(getActivity()).load(R.drawable.level7ejtemaee).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level7ejtemaee);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("اجتماعی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                    lessonCode =10103;
                }
                else if (lessonSelected ==3)
                {
                    // Lesson 3 yields 10104 and switches to the StringTitsession2 header, which
                    // lessons 3 through 9 of this grade use.
                    Picasso.with(getActivity()).load(R.drawable.le7farsi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7farsi);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                    lessonCode =10104;
                }
                else if (lessonSelected ==4)
                {
                    // Lesson 4 yields 10105. The first grid item here maps to keyCheck "10105+1".
                    Picasso.with(getActivity()).load(R.drawable.le7arabi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7arabi);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                    lessonCode =10105;
                }
                else if (lessonSelected ==5)
                {
                    // Lesson 5 yields 10106. The same literal goes to setTitleText and to the
                    // getDown1 preference, so editing one copy without the other would make the
                    // title and the stored value differ.
                    Picasso.with(getActivity()).load(R.drawable.le7payam).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7payam);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("پیامهای آسمانی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "پیامهای آسمانی").apply();
                    lessonCode =10106;
                }
                else if (lessonSelected ==6)
                {
                    // Lesson 6 yields 10107. Tapping item 9 stores "10107+10".
                    Picasso.with(getActivity()).load(R.drawable.le7zaban).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7zaban);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان انگلیسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                    lessonCode =10107;
                }
                else if (lessonSelected ==7)
                {
                    // Lesson 7 yields 10108, the last code in this grade that equals 10101 plus
                    // the index.
                    Picasso.with(getActivity()).load(R.drawable.le7karzaban).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7karzaban);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار زبان");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                    lessonCode =10108;
                }
                else if (lessonSelected ==8)
                {
                    // Lesson 8 yields 10111, not 10109. Codes here come from per-branch literals
                    // rather than from the index, so computing them by a formula would change this
                    // case.
                    Picasso.with(getActivity()).load(R.drawable.le7ghoran).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7ghoran);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("قرآن");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "قرآن").apply();
                    lessonCode =10111;
                }
                else if (lessonSelected ==9)
                {
                    // Lesson 9 yields 10109, so codes 10109 and 10111 appear in reverse index
                    // order.
                    Picasso.with(getActivity()).load(R.drawable.le7negaresh).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7negaresh);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("نگارش");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                    lessonCode =10109;
                }
                else if (lessonSelected ==10)
                {
                    // Lesson 10 yields 10112. It is the only branch of this grade whose header is
                    // a literal instead of a string resource.
                    Picasso.with(getActivity()).load(R.drawable.le7fanavari).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.le7fanavari);
                    lessonNameView.setText("لیست پودمان ها");
                    ((Grade_Gride_View) getActivity()).setTitleText("کاروفناوری");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کاروفناوری").apply();
                    lessonCode =10112;
                }
            }
            else if(gradeId == 1)
            {
                // Grade 1 also has lessons 0 to 10, with codes 10201 to 10211 in index order. Its
                // lesson order differs from grade 0: index 1 here carries the title that index 3
                // has under grade 0.
                if (lessonSelected ==0)
                {
                    // Lesson 0 yields 10201. Item 0 gives the marker "10201+1", and the title is
                    // the same literal as grade 0 lesson 0.
                    Picasso.with(getActivity()).load(R.drawable.level8riazi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8riazi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                    lessonCode =10201;
                }
                else if (lessonSelected ==1)
                {
                    // Lesson 1 yields 10202 with the StringTitsession2 header. Grade 0 reaches the
                    // same title only at index 3, with 10104.
                    Picasso.with(getActivity()).load(R.drawable.level8farsi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8farsi);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                    lessonCode =10202;
                }
                else if (lessonSelected ==2)
                {
                    // Lesson 2 yields 10203 with the StringTitsession header. It shares its title
                    // with grade 0 lesson 1.
                    Picasso.with(getActivity()).load(R.drawable.level8olum).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8olum);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("علوم");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم").apply();
                    lessonCode =10203;
                }
                else if (lessonSelected ==3)
                {
                    // Lesson 3 yields 10204. Its title equals that of grade 0 lesson 5 (10106), so
                    // same-titled lessons still get codes specific to their grade.
                    Picasso.with(getActivity()).load(R.drawable.level8payamasemani).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8payamasemani);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("پیامهای آسمانی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "پیامهای آسمانی").apply();
                    lessonCode =10204;
                }
                else if (lessonSelected ==4)
                {
                    // Lesson 4 yields 10205. It has the same index and title as grade 0 lesson 4,
                    // which yields 10105.
                    Picasso.with(getActivity()).load(R.drawable.level8arabi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8arabi);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                    lessonCode =10205;
                }
                else if (lessonSelected ==5)
                {
                    // Lesson 5 yields 10206, with a title literal that no grade 0 branch uses.
                    Picasso.with(getActivity()).load(R.drawable.level8englis).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8englis);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("انگلیسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "انگلیسی").apply();
                    lessonCode =10206;
                }
                else if (lessonSelected ==6)
                {
                    // Lesson 6 yields 10207 and returns to the StringTitsession header. Tapping
                    // item 2 stores "10207+3".
                    Picasso.with(getActivity()).load(R.drawable.level8ejtemaye).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8ejtemaye);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("اجتماعی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                    lessonCode =10207;
                }
                else if (lessonSelected ==7)
                {
                    // Lesson 7 yields 10208. It shares its title with grade 0 lesson 7, which
                    // yields 10108.
                    Picasso.with(getActivity()).load(R.drawable.level8englishworkbook).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8englishworkbook);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار زبان");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                    lessonCode =10208;
                }
                else if (lessonSelected ==8)
                {
                    // Lesson 8 yields 10209, where grade 0 uses 10111 for the same title at the
                    // same index.
                    Picasso.with(getActivity()).load(R.drawable.level8quran).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8quran);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("قرآن");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "قرآن").apply();
                    lessonCode =10209;
                }
                else if (lessonSelected ==9)
                {
                    // Lesson 9 yields 10210 with StringTitsession2. Tapping item 1 stores
                    // "10210+2".
                    Picasso.with(getActivity()).load(R.drawable.level8negaresh).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8negaresh);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("نگارش");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                    lessonCode =10210;
                }
                else if (lessonSelected ==10)
                {
                    // Lesson 10 yields 10211. Like grade 0 lesson 10, it writes a literal header
                    // and the same title literal.
                    Picasso.with(getActivity()).load(R.drawable.level8fanavarienglish1).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level8fanavarienglish1);
                    lessonNameView.setText("لیست پودمان ها");
                    ((Grade_Gride_View) getActivity()).setTitleText("کاروفناوری");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کاروفناوری").apply();
                    lessonCode =10211;
                }
            }
            else if (gradeId == 2)
            {
                // Grade 2 has twelve lessons, 0 to 11, with codes 10301 to 10312 in index order.
                // Only this grade and the later ones have a branch for lessonSelected 11.
                if (lessonSelected ==0)
                {
                    // Lesson 0 yields 10301. Index 0 carries the same title literal in grades 0, 1
                    // and 2, each with its own code.
                    Picasso.with(getActivity()).load(R.drawable.level9riazi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9riazi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                    lessonCode =10301;
                }
                else if (lessonSelected ==1)
                {
                    // Lesson 1 yields 10302, matching grade 1 lesson 1 in title and header
                    // resource.
                    Picasso.with(getActivity()).load(R.drawable.level9farsi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9farsi);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                    lessonCode =10302;
                }
                else if (lessonSelected ==2)
                {
                    // Lesson 2 yields 10303 with StringTitsession, as grade 1 lesson 2 does.
                    Picasso.with(getActivity()).load(R.drawable.level9olum).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9olum);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("علوم");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم").apply();
                    lessonCode =10303;
                }
                else if (lessonSelected ==3)
                {
                    // Lesson 3 yields 10304 with StringTitsession, while grade 1 lesson 3 uses
                    // StringTitsession2.
                    Picasso.with(getActivity()).load(R.drawable.level9ejtemaee).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9ejtemaee);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("اجتماعی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                    lessonCode =10304;
                }
                else if (lessonSelected ==4)
                {
                    // Lesson 4 yields 10305. A tap on item 2 stores "10305+3".
                    Picasso.with(getActivity()).load(R.drawable.level9arabi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9arabi);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                    lessonCode =10305;
                }
                else if (lessonSelected ==5)
                {
                    // Lesson 5 yields 10306. Its title literal appears again at lesson 6 of
                    // gradeIds 3, 4 and 5, which all yield 10408.
                    Picasso.with(getActivity()).load(R.drawable.level9englishworkbook).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9englishworkbook);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار انگلیسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();

                    lessonCode =10306;
                }
                else if (lessonSelected ==6)
                {
                    // Lesson 6 yields 10307. It shares its title with grade 0 lesson 5 and grade 1
                    // lesson 3.
                    Picasso.with(getActivity()).load(R.drawable.level9payamasemani).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9payamasemani);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("پیامهای آسمانی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "پیامهای آسمانی").apply();
                    lessonCode =10307;
                }
                else if (lessonSelected ==7)
                {
                    // Lesson 7 yields 10308, a title no branch of grade 0 or grade 1 uses.
                    Picasso.with(getActivity()).load(R.drawable.level9defaee).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9defaee);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("دفاعی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دفاعی").apply();
                    lessonCode =10308;
                }
                else if (lessonSelected ==8)
                {
                    // Lesson 8 yields 10309. Grade 0 uses the same title literal at index 6.
                    Picasso.with(getActivity()).load(R.drawable.level9english).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9english);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان انگلیسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                    lessonCode =10309;
                }
                else if (lessonSelected ==9)
                {
                    // Lesson 9 yields 10310. Index 9 carries the same title in grades 0, 1 and 2.
                    Picasso.with(getActivity()).load(R.drawable.level9negaresh).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9negaresh);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("نگارش");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                    lessonCode =10310;
                }
                else if (lessonSelected ==10)
                {
                    // Lesson 10 yields 10311. In grades 0 and 1, index 10 holds the literal-header
                    // lesson, which this grade places at index 11.
                    Picasso.with(getActivity()).load(R.drawable.level9quran).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9quran);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("قرآن");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "قرآن").apply();
                    lessonCode =10311;
                }
                else if (lessonSelected ==11)
                {
                    // Lesson 11 yields 10312. Its literal header is a different string from the
                    // one grades 0 and 1 write at index 10.
                    Picasso.with(getActivity()).load(R.drawable.level9fanavari).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level9fanavari);
                    lessonNameView.setText("لیست پودمان");
                    ((Grade_Gride_View) getActivity()).setTitleText("کاروفناوری");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کاروفناوری").apply();
                    lessonCode =10312;
                }
            }
            else if (gradeId == 3)
            {
                // Grade 3 has lessons 0 to 12. Its codes are not in index order: lesson 2 yields
                // 10411 and lesson 7 yields 10400. gradeIds 4 and 5 reuse many of these codes and
                // drawables, so one code can be reached from several grades.
                if (lessonSelected ==0)
                {
                    // Lesson 0 yields 10401, the same code as grade 4 lesson 0, so both send
                    // identical URLs for the same grid position.
                    Picasso.with(getActivity()).load(R.drawable.level10rriazi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rriazi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                    lessonCode =10401;
                }
                else if (lessonSelected ==1)
                {
                    // Lesson 1 yields 10402. Grade 4 lesson 1 repeats this code, drawable and
                    // title.
                    Picasso.with(getActivity()).load(R.drawable.level10rfizik).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rfizik);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("فیزیک");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                    lessonCode =10402;
                }
                else if (lessonSelected ==2)
                {
                    // Lesson 2 yields 10411. Grade 4 puts a different lesson at this index,
                    // yielding 10403.
                    Picasso.with(getActivity()).load(R.drawable.level10rhendese).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rhendese);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("هندسه");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "هندسه").apply();
                    lessonCode =10411;
                }
                else if (lessonSelected == 3)
                {
                    // Lesson 3 yields 10404. Item 0 gives "10404+1".
                    Picasso.with(getActivity()).load(R.drawable.level10rshimi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rshimi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("شیمی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                    lessonCode =10404;
                }
                else if (lessonSelected ==4)
                {
                    // Lesson 4 yields 10405 with StringTitsession2. gradeIds 4 and 5 reuse this
                    // drawable and code at index 4.
                    Picasso.with(getActivity()).load(R.drawable.level10rfarsi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rfarsi);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                    lessonCode =10405;
                }
                else if (lessonSelected ==5)
                {
                    // Lesson 5 yields 10407 with StringTitsession. Grade 4 lesson 5 has the same
                    // code but uses StringTitsession2.
                    Picasso.with(getActivity()).load(R.drawable.level10rarabi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rarabi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                    lessonCode =10407;
                }
                else if (lessonSelected ==6)
                {
                    // Lesson 6 yields 10408. Grade 2 lesson 5 has the same title literal but
                    // yields 10306.
                    Picasso.with(getActivity()).load(R.drawable.level10renglish).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10renglish);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار انگلیسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();
                    lessonCode =10408;
                }
                else if (lessonSelected ==7)
                {
                    // Lesson 7 yields 10400, the lowest code in this grade although it sits at
                    // index 7.
                    Picasso.with(getActivity()).load(R.drawable.level10rdini).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rdini);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                    lessonCode =10400;
                }
                else if (lessonSelected ==8)
                {
                    // Lesson 8 yields 10406. Tapping item 5 stores "10406+6".
                    Picasso.with(getActivity()).load(R.drawable.level10rnegaresh).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rnegaresh);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("نگارش");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                    lessonCode =10406;
                }
                else if (lessonSelected ==9)
                {
                    // Lesson 9 yields 10413. gradeIds 4 and 5 reuse this drawable and code at
                    // index 9.
                    Picasso.with(getActivity()).load(R.drawable.level10stuenglish).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10stuenglish);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان انگلیسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                    lessonCode =10413;
                }
                else if (lessonSelected ==10)
                {
                    // Lesson 10 yields 10414 with StringTitsession. gradeIds 6 and 7 load the same
                    // drawable and title but yield 10728.
                    Picasso.with(getActivity()).load(R.drawable.level10rolum).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rolum);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("آزمایشگاه علوم");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                    lessonCode =10414;
                }
                else if (lessonSelected ==11)
                {
                    // Lesson 11 yields 10412 with StringTitsession here, whereas gradeIds 4 and 5
                    // use StringTitsession2 for this code.
                    Picasso.with(getActivity()).load(R.drawable.level10rdefaee).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rdefaee);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("آمادگی دفاعی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمادگی دفاعی").apply();
                    lessonCode =10412;
                }
                else if (lessonSelected ==12)
                {
                    // Lesson 12 yields 10415, which index 12 of gradeIds 4 and 5 also yields.
                    Picasso.with(getActivity()).load(R.drawable.level10rjografy).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rjografy);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("جغرافیا");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                    lessonCode =10415;
                }
            }
            else if (gradeId == 4)
            {
                // Grade 4 matches grade 3 index for index, with three differences: lesson 2 is a
                // different lesson yielding 10403, and lessons 5 and 11 use StringTitsession2.
                if (lessonSelected ==0)
                {
                    // Lesson 0 yields 10401, identical in every respect to grade 3 lesson 0.
                    Picasso.with(getActivity()).load(R.drawable.level10rriazi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rriazi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                    lessonCode =10401;
                }
                else if (lessonSelected ==1)
                {
                    // Lesson 1 yields 10402. Item 3 gives "10402+4".
                    Picasso.with(getActivity()).load(R.drawable.level10rfizik).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rfizik);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("فیزیک");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                    lessonCode =10402;
                }
                else if (lessonSelected ==2)
                {
                    // Lesson 2 yields 10403, the one code in this grade that grade 3 never
                    // assigns.
                    Picasso.with(getActivity()).load(R.drawable.level10rzist).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rzist);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("زیست شناسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زیست شناسی").apply();
                    lessonCode =10403;
                }
                else if (lessonSelected ==3)
                {
                    // Lesson 3 yields 10404, with the same drawable and header as grade 3.
                    Picasso.with(getActivity()).load(R.drawable.level10rshimi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rshimi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("شیمی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                    lessonCode =10404;
                }
                else if (lessonSelected ==4)
                {
                    // Lesson 4 yields 10405 with StringTitsession2. Grade 5 keeps the code but
                    // switches the header to StringTitsession.
                    Picasso.with(getActivity()).load(R.drawable.level10rfarsi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rfarsi);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                    lessonCode =10405;
                }
                else if (lessonSelected ==5)
                {
                    // Lesson 5 yields 10407. The header resource is the only difference from grade
                    // 3 lesson 5.
                    Picasso.with(getActivity()).load(R.drawable.level10rarabi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rarabi);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                    lessonCode =10407;
                }
                else if (lessonSelected ==6)
                {
                    // Lesson 6 yields 10408. Tapping item 0 stores "10408+1", the same marker that
                    // index 6 of grades 3 and 5 produces.
                    Picasso.with(getActivity()).load(R.drawable.level10renglish).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10renglish);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار انگلیسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();
                    lessonCode =10408;
                }
                else if (lessonSelected ==7)
                {
                    // Lesson 7 yields 10400, the same code at index 7 in gradeIds 3, 4 and 5.
                    Picasso.with(getActivity()).load(R.drawable.level10rdini).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rdini);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                    lessonCode =10400;
                }
                else if (lessonSelected ==8)
                {
                    // Lesson 8 yields 10406 with StringTitsession2. Grade 5 keeps the code but
                    // uses StringTitsession.
                    Picasso.with(getActivity()).load(R.drawable.level10rnegaresh).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rnegaresh);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("نگارش");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                    lessonCode =10406;
                }
                else if (lessonSelected ==9)
                {
                    // Lesson 9 yields 10413. Tapping item 4 stores "10413+5".
                    Picasso.with(getActivity()).load(R.drawable.level10stuenglish).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10stuenglish);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان انگلیسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                    lessonCode =10413;
                }
                else if (lessonSelected ==10)
                {
                    // Lesson 10 yields 10414 with StringTitsession, as in grade 3.
                    Picasso.with(getActivity()).load(R.drawable.level10rolum).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rolum);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("آزمایشگاه علوم");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                    lessonCode =10414;
                }
                else if (lessonSelected ==11)
                {
                    // Lesson 11 yields 10412 with StringTitsession2, where grade 3 uses
                    // StringTitsession.
                    Picasso.with(getActivity()).load(R.drawable.level10rdefaee).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rdefaee);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("آمادگی دفاعی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمادگی دفاعی").apply();
                    lessonCode =10412;
                }
                else if (lessonSelected ==12)
                {
                    // Lesson 12 yields 10415. This is the last index this grade handles, so
                    // lessonSelected 13 leaves lessonCode unchanged here.
                    Picasso.with(getActivity()).load(R.drawable.level10rjografy).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rjografy);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("جغرافیا");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                    lessonCode =10415;
                }
            }
            else if (gradeId == 5)
            {
                // Grade 5 has lessons 0 to 13. Indexes 0 to 3, 5, 10 and 13 are lessons of its
                // own, with codes between 10421 and 10429. The other indexes reuse grade 3
                // drawables and codes, sometimes with a different header resource.
                if (lessonSelected ==0)
                {
                    // Lesson 0 yields 10421. Item 0 gives "10421+1".
                    Picasso.with(getActivity()).load(R.drawable.level10eriazi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10eriazi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی و آمار");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی و آمار").apply();
                    lessonCode =10421;
                }
                else if (lessonSelected ==1)
                {
                    // Lesson 1 yields 10424 with StringTitsession2. Grade 8 lesson 6 loads this
                    // drawable too but yields 10721.
                    Picasso.with(getActivity()).load(R.drawable.level10etarikh).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10etarikh);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("تاریخ");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ").apply();
                    lessonCode =10424;
                }
                else if (lessonSelected == 2)
                {
                    // Lesson 2 yields 10422. Tapping item 7 stores "10422+8".
                    Picasso.with(getActivity()).load(R.drawable.level10eeghtesad).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10eeghtesad);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("اقتصاد");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اقتصاد").apply();
                    lessonCode =10422;
                }
                else if (lessonSelected == 3)
                {
                    // Lesson 3 yields 10423. Together with lessons 1 and 2, the codes run 10424,
                    // 10422, 10423 by index.
                    Picasso.with(getActivity()).load(R.drawable.level10ejamee).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10ejamee);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("جامعه شناسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جامعه شناسی").apply();
                    lessonCode =10423;
                }
                else if (lessonSelected ==4)
                {
                    // Lesson 4 yields 10405 as in grades 3 and 4, but with StringTitsession
                    // instead of StringTitsession2.
                    Picasso.with(getActivity()).load(R.drawable.level10rfarsi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rfarsi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                    lessonCode =10405;
                }
                else if (lessonSelected ==5)
                {
                    // Lesson 5 yields 10427 and loads its own drawable rather than the one grades
                    // 3 and 4 use at index 5.
                    Picasso.with(getActivity()).load(R.drawable.level10earabi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10earabi);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                    lessonCode =10427;
                }
                else if (lessonSelected ==6)
                {
                    // Lesson 6 yields 10408 with the grade 3 drawable and title.
                    Picasso.with(getActivity()).load(R.drawable.level10renglish).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10renglish);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار انگلیسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار انگلیسی").apply();
                    lessonCode =10408;
                }
                else if (lessonSelected ==7)
                {
                    // Lesson 7 yields 10400, unchanged from grades 3 and 4.
                    Picasso.with(getActivity()).load(R.drawable.level10rdini).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rdini);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                    lessonCode =10400;
                }
                else if (lessonSelected ==8)
                {
                    // Lesson 8 yields 10406 with StringTitsession, the opposite header choice from
                    // grades 3 and 4.
                    Picasso.with(getActivity()).load(R.drawable.level10rnegaresh).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rnegaresh);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("نگارش");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "نگارش").apply();
                    lessonCode =10406;
                }
                else if (lessonSelected ==9)
                {
                    // Lesson 9 yields 10413. Item 6 gives "10413+7".
                    Picasso.with(getActivity()).load(R.drawable.level10stuenglish).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10stuenglish);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان انگلیسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان انگلیسی").apply();
                    lessonCode =10413;
                }
                else if (lessonSelected ==10)
                {
                    // Lesson 10 yields 10428. Grades 3 and 4 put a different lesson at index 10.
                    Picasso.with(getActivity()).load(R.drawable.level10emantegh).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10emantegh);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("منطق");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "منطق").apply();
                    lessonCode =10428;
                }
                else if (lessonSelected ==11)
                {
                    // Lesson 11 yields 10412 with StringTitsession2, as grade 4 does.
                    Picasso.with(getActivity()).load(R.drawable.level10rdefaee).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rdefaee);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("آمادگی دفاعی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمادگی دفاعی").apply();
                    lessonCode =10412;
                }
                else if (lessonSelected ==12)
                {
                    // Lesson 12 yields 10415, the same as index 12 in grades 3 and 4.
                    Picasso.with(getActivity()).load(R.drawable.level10rjografy).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rjografy);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("جغرافیا");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                    lessonCode =10415;
                }
                else if (lessonSelected ==13)
                {
                    // Lesson 13 yields 10429. This is the highest index any grade in the chain
                    // handles.
                    Picasso.with(getActivity()).load(R.drawable.level10eadabi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10eadabi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("علوم و فنون ادبی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم و فنون ادبی").apply();
                    lessonCode =10429;
                }
            }
            else if (gradeId == 6)
            {
                // Grade 6 has lessons 0 to 13, with codes in the 107xx range assigned per branch
                // rather than by index. gradeIds 7 and 8 reuse many of them, and two indexes here
                // load one shared drawable.
                if (lessonSelected == 0)
                {
                    // Lesson 0 yields 10707. Item 0 gives "10707+1".
                    Picasso.with(getActivity()).load(R.drawable.lev11rhesaban).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rhesaban);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("حسابان");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "حسابان").apply();
                    lessonCode =10707;
                }
                else if (lessonSelected ==1)
                {
                    // Lesson 1 yields 10709. Tapping item 2 stores "10709+3".
                    Picasso.with(getActivity()).load(R.drawable.lev11ramar).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11ramar);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("آمارواحتمال");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آمارواحتمال").apply();
                    lessonCode =10709;
                }
                else if (lessonSelected ==2)
                {
                    // Lesson 2 yields 10726. Grade 7 repeats this drawable and code at index 2,
                    // while grade 8 index 0 has the same title with 10729.
                    Picasso.with(getActivity()).load(R.drawable.lev11rarabi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rarabi);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                    lessonCode =10726;
                }
                else if (lessonSelected ==3)
                {
                    // Lesson 3 yields 10702 with StringTitsession. Grade 7 lesson 3 uses
                    // StringTitsession2 for the same code.
                    Picasso.with(getActivity()).load(R.drawable.lev11rfarsi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rfarsi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                    lessonCode =10702;
                }
                else if (lessonSelected ==4)
                {
                    // Lesson 4 yields 10711, which grade 7 lesson 4 also yields.
                    Picasso.with(getActivity()).load(R.drawable.lev11rshimi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rshimi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("شیمی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                    lessonCode =10711;
                }
                else if (lessonSelected ==5)
                {
                    // Lesson 5 yields 10712, shared with grade 7 lesson 5.
                    Picasso.with(getActivity()).load(R.drawable.lev11rzamin).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzamin);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("زمین شناسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زمین شناسی").apply();
                    lessonCode =10712;
                }
                else if (lessonSelected ==6)
                {
                    // Lesson 6 yields 10705 with StringTitsession2.
                    Picasso.with(getActivity()).load(R.drawable.lev11rtarikh).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rtarikh);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("تاریخ");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ").apply();
                    lessonCode =10705;
                }
                else if (lessonSelected ==7)
                {
                    // Lesson 7 yields 10701. Grade 8 yields it at index 10.
                    Picasso.with(getActivity()).load(R.drawable.lev11rdini).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rdini);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                    lessonCode =10701;
                }
                else if (lessonSelected ==8)
                {
                    // Lesson 8 yields 10710. Item 1 gives "10710+2".
                    Picasso.with(getActivity()).load(R.drawable.lev11rphysic).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rphysic);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("فیزیک");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                    lessonCode =10710;
                }
                else if (lessonSelected ==9)
                {
                    // Lesson 9 yields 10708, a lesson grade 7 has no branch for. From here on,
                    // grade 7's indexes sit one lower than this grade's for the same lessons.
                    Picasso.with(getActivity()).load(R.drawable.lev11rhendese).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rhendese);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("هندسه");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "هندسه").apply();
                    lessonCode =10708;
                }
                else if (lessonSelected ==10)
                {
                    // Lesson 10 yields 10704. Grade 7 yields it at index 9 and grade 8 at index
                    // 11.
                    Picasso.with(getActivity()).load(R.drawable.lev11rzaban).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzaban);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان").apply();
                    lessonCode =10704;
                }
                else if (lessonSelected ==11)
                {
                    // Lesson 11 loads the same drawable as lesson 10 but yields 10727 with another
                    // title, so only the code and title tell the two apart in the URL and the
                    // marker.
                    Picasso.with(getActivity()).load(R.drawable.lev11rzaban).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzaban);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار زبان");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                    lessonCode =10727;
                }
                else if (lessonSelected ==12)
                {
                    // Lesson 12 yields 10706, which grade 7 index 11 and grade 8 index 8 also
                    // yield.
                    Picasso.with(getActivity()).load(R.drawable.lev11rmohitzist).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rmohitzist);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("انسان و محیط زیست");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "انسان و محیط زیست").apply();
                    lessonCode =10706;
                }
                else if (lessonSelected == 13)
                {
                    // Lesson 13 yields 10728 with a grade 3 drawable, which grades 3 and 4 pair
                    // with 10414 instead.
                    Picasso.with(getActivity()).load(R.drawable.level10rolum).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rolum);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("آزمایشگاه علوم");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                    lessonCode =10728;
                }
            }
            else if (gradeId == 7)
            {
                // Grade 7 has lessons 0 to 12. Indexes 2 to 8 match grade 6 in drawable, code and
                // title, except for lesson 3's header. Indexes 9 to 12 match grade 6's 10 to 13.
                if (lessonSelected ==0)
                {
                    // Lesson 0 yields 10713. As in grade 0 lesson 0, the header text is set after
                    // the title and preference.
                    Picasso.with(getActivity()).load(R.drawable.lev11triazi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11triazi);
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    lessonCode =10713;
                }
                else if (lessonSelected ==1)
                {
                    // Lesson 1 yields 10714. Item 1 gives "10714+2".
                    Picasso.with(getActivity()).load(R.drawable.lev11tzist).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11tzist);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("زیست شناسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زیست شناسی").apply();
                    lessonCode =10714;
                }
                else if (lessonSelected ==2)
                {
                    // Lesson 2 yields 10726, the same as grade 6 lesson 2.
                    Picasso.with(getActivity()).load(R.drawable.lev11rarabi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rarabi);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                    lessonCode =10726;
                }
                else if (lessonSelected ==3)
                {
                    // Lesson 3 yields 10702 with StringTitsession2, where grade 6 uses
                    // StringTitsession.
                    Picasso.with(getActivity()).load(R.drawable.lev11rfarsi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rfarsi);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                    lessonCode =10702;
                }
                else if (lessonSelected ==4)
                {
                    // Lesson 4 yields 10711. Tapping item 3 stores "10711+4".
                    Picasso.with(getActivity()).load(R.drawable.lev11rshimi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rshimi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("شیمی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                    lessonCode =10711;
                }
                else if (lessonSelected ==5)
                {
                    // Lesson 5 yields 10712, unchanged from grade 6.
                    Picasso.with(getActivity()).load(R.drawable.lev11rzamin).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzamin);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("زمین شناسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زمین شناسی").apply();
                    lessonCode =10712;
                }
                else if (lessonSelected ==6)
                {
                    // Lesson 6 yields 10705 with StringTitsession2.
                    Picasso.with(getActivity()).load(R.drawable.lev11rtarikh).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rtarikh);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("تاریخ");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ").apply();
                    lessonCode =10705;
                }
                else if (lessonSelected ==7)
                {
                    // Lesson 7 yields 10701, which grade 8 yields at index 10.
                    Picasso.with(getActivity()).load(R.drawable.lev11rdini).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rdini);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                    lessonCode =10701;
                }
                else if (lessonSelected ==8)
                {
                    // Lesson 8 yields 10710. Item 0 gives "10710+1".
                    Picasso.with(getActivity()).load(R.drawable.lev11rphysic).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rphysic);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("فیزیک");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                    lessonCode =10710;
                }
                else if (lessonSelected ==9)
                {
                    // Lesson 9 yields 10704, the lesson grade 6 holds at index 10.
                    Picasso.with(getActivity()).load(R.drawable.lev11rzaban).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzaban);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان").apply();
                    lessonCode =10704;
                }
                else if (lessonSelected ==10)
                {
                    // Lesson 10 shares lesson 9's drawable but yields 10727, so the two differ
                    // only in code and title.
                    Picasso.with(getActivity()).load(R.drawable.lev11rzaban).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzaban);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار زبان");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                    lessonCode =10727;
                }
                else if (lessonSelected ==11)
                {
                    // Lesson 11 yields 10706 with StringTitsession.
                    Picasso.with(getActivity()).load(R.drawable.lev11rmohitzist).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rmohitzist);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("انسان و محیط زیست");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "انسان و محیط زیست").apply();
                    lessonCode =10706;
                }
                else if (lessonSelected ==12)
                {
                    // Lesson 12 yields 10728. It is the last index here, so lessonSelected 13
                    // matches nothing in this grade.
                    Picasso.with(getActivity()).load(R.drawable.level10rolum).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10rolum);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("آزمایشگاه علوم");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "آزمایشگاه علوم").apply();
                    lessonCode =10728;
                }
            }
            else if (gradeId == 8)
            {
                // Grade 8 has lessons 0 to 12. Indexes 0 to 6 and 9 yield codes that no earlier
                // grade assigns, and the rest reuse grade 6 codes.
                if (lessonSelected ==0)
                {
                    // Lesson 0 yields 10729 with StringTitsession2. Item 0 gives "10729+1".
                    Picasso.with(getActivity()).load(R.drawable.lev11earabi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11earabi);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                    lessonCode =10729;
                }
                else if (lessonSelected ==1)
                {
                    // Lesson 1 yields 10722 with StringTitsession.
                    Picasso.with(getActivity()).load(R.drawable.lev11ejameshenasi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11ejameshenasi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("جامعه شناسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جامعه شناسی").apply();
                    lessonCode =10722;
                }
                else if (lessonSelected ==2)
                {
                    // Lesson 2 yields 10724. Tapping item 2 stores "10724+3".
                    Picasso.with(getActivity()).load(R.drawable.lev11eravan).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11eravan);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("روان شناسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "روان شناسی").apply();
                    lessonCode =10724;
                }
                else if (lessonSelected ==3)
                {
                    // Lesson 3 yields 10723, so indexes 1 to 3 yield 10722, 10724, 10723.
                    Picasso.with(getActivity()).load(R.drawable.lev11ejography).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11ejography);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("جغرافیا");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافیا").apply();
                    lessonCode =10723;
                }
                else if (lessonSelected ==4)
                {
                    // Lesson 4 yields 10720, the lowest code of this grade, at index 4.
                    Picasso.with(getActivity()).load(R.drawable.lev11eriazi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11eriazi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی وآمار");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی وآمار").apply();
                    lessonCode =10720;
                }
                else if (lessonSelected ==5)
                {
                    // Lesson 5 yields 10730, the highest code any branch in the chain assigns.
                    Picasso.with(getActivity()).load(R.drawable.lev11efonon).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11efonon);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("علوم وفنون ادبی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم وفنون ادبی").apply();
                    lessonCode =10730;
                }
                else if (lessonSelected ==6)
                {
                    // Lesson 6 yields 10721 with a grade 5 drawable, which grade 5 pairs with
                    // 10424.
                    Picasso.with(getActivity()).load(R.drawable.level10etarikh).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level10etarikh);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("تاریخ");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "تاریخ").apply();
                    lessonCode =10721;
                }
                else if (lessonSelected ==7)
                {
                    // Lesson 7 yields 10702 with StringTitsession, as grade 6 lesson 3 does.
                    Picasso.with(getActivity()).load(R.drawable.lev11rfarsi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rfarsi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("فارسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فارسی").apply();
                    lessonCode =10702;
                }
                else if (lessonSelected ==8)
                {
                    // Lesson 8 yields 10706. Only the spacing of the preference call differs from
                    // the other branches, and the stored literal is the same.
                    Picasso.with(getActivity()).load(R.drawable.lev11rmohitzist).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rmohitzist);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("انسان و محیط زیست");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1),"انسان و محیط زیست").apply();
                    lessonCode =10706;
                }
                else if (lessonSelected ==9)
                {
                    // Lesson 9 yields 10725. Item 5 gives "10725+6".
                    Picasso.with(getActivity()).load(R.drawable.lev11epholosophy).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11epholosophy);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("فلسفه");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فلسفه").apply();
                    lessonCode =10725;
                }
                else if (lessonSelected ==10)
                {
                    // Lesson 10 yields 10701, which grades 6 and 7 hold at index 7.
                    Picasso.with(getActivity()).load(R.drawable.lev11rdini).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rdini);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                    lessonCode =10701;
                }
                else if (lessonSelected ==11)
                {
                    // Lesson 11 yields 10704 with StringTitsession2.
                    Picasso.with(getActivity()).load(R.drawable.lev11rzaban).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzaban);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان").apply();
                    lessonCode =10704;
                }
                else if (lessonSelected ==12)
                {
                    // Lesson 12 reuses lesson 11's drawable but yields 10727. This is the highest
                    // index handled for this grade.
                    Picasso.with(getActivity()).load(R.drawable.lev11rzaban).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.lev11rzaban);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("کتاب کار زبان");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "کتاب کار زبان").apply();
                    lessonCode =10727;
                }
            }
            else if (gradeId == 9)
            {
                // Grade 9 has lessons 0 to 7, with codes 10600 to 10607 in index order. gradeIds
                // 10 and 11 yield the same codes at indexes 5 to 7.
                if (lessonSelected ==0)
                {
                    // Lesson 0 yields 10600. Item 0 gives "10600+1".
                    Picasso.with(getActivity()).load(R.drawable.level12rdiffrential).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rdiffrential);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("دیفرانسیل");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دیفرانسیل").apply();
                    lessonCode =10600;
                }
                else if (lessonSelected ==1)
                {
                    // Lesson 1 yields 10601. Grade 10 lesson 1 repeats this code, drawable and
                    // title.
                    Picasso.with(getActivity()).load(R.drawable.level12rshimi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rshimi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("شیمی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                    lessonCode =10601;
                }
                else if (lessonSelected ==2)
                {
                    // Lesson 2 yields 10602. Grade 10 puts a different drawable and code, 10613,
                    // at this index.
                    Picasso.with(getActivity()).load(R.drawable.level12rfizik).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rfizik);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("فیزیک");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                    lessonCode =10602;
                }
                else if (lessonSelected ==3)
                {
                    // Lesson 3 yields 10603. Tapping item 3 stores "10603+4".
                    Picasso.with(getActivity()).load(R.drawable.level12rhendese).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rhendese);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("هندسه تحلیلی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "هندسه تحلیلی").apply();
                    lessonCode =10603;
                }
                else if (lessonSelected ==4)
                {
                    // Lesson 4 yields 10604 with StringTitsession.
                    Picasso.with(getActivity()).load(R.drawable.level12rgossasteh).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rgossasteh);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("گسسته");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "گسسته").apply();
                    lessonCode =10604;
                }
                else if (lessonSelected ==5)
                {
                    // Lesson 5 yields 10605. Unlike the literal-title branches, it takes the
                    // activity title and the stored preference from the EnglishCourse string
                    // resource.
                    Picasso.with(getActivity()).load(R.drawable.level12renglish).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12renglish);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText(getString(R.string.EnglishCourse));
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), getString(R.string.EnglishCourse)).apply();
                    lessonCode =10605;
                }
                else if (lessonSelected ==6)
                {
                    // Lesson 6 yields 10606 with StringTitsession2.
                    Picasso.with(getActivity()).load(R.drawable.level12rdini).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rdini);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                    lessonCode =10606;
                }
                else if (lessonSelected ==7)
                {
                    // Lesson 7 yields 10607, the highest index of this grade.
                    Picasso.with(getActivity()).load(R.drawable.level12radabiad).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12radabiad);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان و ادبیات");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان و ادبیات").apply();
                    lessonCode =10607;
                }
            }
            else if (gradeId == 10)
            {
                // Grade 10 has lessons 0 to 7. It shares lesson 1 and lessons 5 to 7 with grade 9
                // in code, drawable and title, and its own codes run 10610 to 10613 out of index
                // order.
                if (lessonSelected ==0)
                {
                    // Lesson 0 yields 10610. As in grade 7 lesson 0, the header is set after the
                    // title and preference.
                    Picasso.with(getActivity()).load(R.drawable.level12triazi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12triazi);
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    lessonCode =10610;
                }
                else if (lessonSelected ==1)
                {
                    // Lesson 1 yields 10601, the same as grade 9 lesson 1.
                    Picasso.with(getActivity()).load(R.drawable.level12rshimi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rshimi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("شیمی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "شیمی").apply();
                    lessonCode =10601;
                }
                else if (lessonSelected ==2)
                {
                    // Lesson 2 yields 10613, the highest of this grade's own codes, although it
                    // sits at index 2.
                    Picasso.with(getActivity()).load(R.drawable.level12tfizik).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12tfizik);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("فیزیک");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فیزیک").apply();
                    lessonCode =10613;
                }
                else if (lessonSelected ==3)
                {
                    // Lesson 3 yields 10611. Item 1 gives "10611+2".
                    Picasso.with(getActivity()).load(R.drawable.level12tzamin).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12tzamin);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("علوم زمین");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "علوم زمین").apply();
                    lessonCode =10611;
                }
                else if (lessonSelected ==4)
                {
                    // Lesson 4 yields 10612 with StringTitsession.
                    Picasso.with(getActivity()).load(R.drawable.level12tzist).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12tzist);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("زیست شناسی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زیست شناسی").apply();
                    lessonCode =10612;
                }
                else if (lessonSelected ==5)
                {
                    // Lesson 5 yields 10605 and, like grade 9, takes its title from the
                    // EnglishCourse resource.
                    Picasso.with(getActivity()).load(R.drawable.level12renglish).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12renglish);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText(getString(R.string.EnglishCourse));
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), getString(R.string.EnglishCourse)).apply();
                    lessonCode =10605;
                }
                else if (lessonSelected ==6)
                {
                    // Lesson 6 yields 10606, unchanged from grade 9.
                    Picasso.with(getActivity()).load(R.drawable.level12rdini).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rdini);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                    lessonCode =10606;
                }
                else if (lessonSelected ==7)
                {
                    // Lesson 7 yields 10607. Tapping item 0 stores "10607+1", which grades 9 and
                    // 11 also produce at index 7.
                    Picasso.with(getActivity()).load(R.drawable.level12radabiad).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12radabiad);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان و ادبیات");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان و ادبیات").apply();
                    lessonCode =10607;
                }
            }
            else if (gradeId == 11)
            {
                // Grade 11 has lessons 0 to 8. Its own lessons yield codes 10620 to 10625, and
                // lessons 5 to 7 reuse grade 9's codes.
                if (lessonSelected ==0)
                {
                    // Lesson 0 yields 10620. Item 0 gives "10620+1".
                    Picasso.with(getActivity()).load(R.drawable.level12eriazi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12eriazi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("ریاضی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ریاضی").apply();
                    lessonCode =10620;
                }
                else if (lessonSelected ==1)
                {
                    // Lesson 1 yields 10621 with StringTitsession2.
                    Picasso.with(getActivity()).load(R.drawable.level12earabi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12earabi);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("عربی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "عربی").apply();
                    lessonCode =10621;
                }
                else if (lessonSelected ==2)
                {
                    // Lesson 2 yields 10622 with StringTitsession.
                    Picasso.with(getActivity()).load(R.drawable.level12ejografi).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12ejografi);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("جغرافی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "جغرافی").apply();
                    lessonCode =10622;
                }
                else if (lessonSelected ==3)
                {
                    // Lesson 3 yields 10623. Tapping item 4 stores "10623+5".
                    Picasso.with(getActivity()).load(R.drawable.level12eejtemaee).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12eejtemaee);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("اجتماعی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "اجتماعی").apply();
                    lessonCode =10623;
                }
                else if (lessonSelected ==4)
                {
                    // Lesson 4 yields 10624. Lesson 7 of this grade loads the same drawable.
                    Picasso.with(getActivity()).load(R.drawable.level12eadabiat).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12eadabiat);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("ادبیات");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "ادبیات").apply();
                    lessonCode =10624;
                }
                else if (lessonSelected ==5)
                {
                    // Lesson 5 yields 10605 from the EnglishCourse resource, as in grades 9 and
                    // 10.
                    Picasso.with(getActivity()).load(R.drawable.level12renglish).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12renglish);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText(getString(R.string.EnglishCourse));
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), getString(R.string.EnglishCourse)).apply();
                    lessonCode =10605;
                }
                else if (lessonSelected ==6)
                {
                    // Lesson 6 yields 10606, unchanged from grades 9 and 10.
                    Picasso.with(getActivity()).load(R.drawable.level12rdini).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12rdini);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("دین و زندگی");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "دین و زندگی").apply();
                    lessonCode =10606;
                }
                else if (lessonSelected ==7)
                {
                    // Lesson 7 yields 10607 like grades 9 and 10, but it loads this grade's lesson
                    // 4 drawable instead of theirs.
                    Picasso.with(getActivity()).load(R.drawable.level12eadabiat).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12eadabiat);
                    lessonNameView.setText(getString(R.string.StringTitsession2));
                    ((Grade_Gride_View) getActivity()).setTitleText("زبان و ادبیات");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "زبان و ادبیات").apply();
                    lessonCode =10607;
                }
                else if (lessonSelected ==8)
                {
                    // Lesson 8 yields 10625. Any lessonSelected above 8 matches nothing here, and
                    // any gradeId above 11 skips the whole chain.
                    Picasso.with(getActivity()).load(R.drawable.level12efalsafe).fit().transform(new ImageTransform()).into(lessonImage);
                    bookImage.setImageResource(R.drawable.level12efalsafe);
                    lessonNameView.setText(getString(R.string.StringTitsession));
                    ((Grade_Gride_View) getActivity()).setTitleText("فلسفه");
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getString(R.string.getDown1), "فلسفه").apply();
                    lessonCode =10625;
                }
            }
            // Installed once with the cached view. It reads lessonCode at tap time, so it uses the
            // code set by the branch chain in the first onCreateView.
            sessionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The URL prefix and both query parameter names come from string resources.
                    String base = getString(R.string.CodingGet322);
                    // Grid positions start at 0, while the subject parameter starts at 1. For
                    // example, with lessonCode 10101, a tap on the third item gives
                    // subjectPosition 3 and keyCheck "10101+3".
                    int subjectPosition = position + 1;
                    gradeId++;
                    // With lessonCode 10203 and position 4, the URL is base followed by "?", the
                    // CodingGet33 text, "10203", "&", the CodingGet34 text and "5".
                    String url = base + "?" +  getString(R.string.CodingGet33) + lessonCode + "&" +  getString(R.string.CodingGet34) + subjectPosition;
                    // Logs the full URL under the "url_tamrin" tag.
                    Log.d("url_tamrin", url);
                    // A new question fragment is created for each tap. Its only argument is the
                    // URL.
                    SampleQuestionFragment questionFragment = new SampleQuestionFragment();
                    Bundle bundle = new Bundle();
                    // keyCheck joins the lesson code and the 1-based subject with "+" and is
                    // stored under "CodeCheck5".
                    String keyCheck= String.valueOf(lessonCode) + "+" + String.valueOf(subjectPosition) ;
                    // Saved with apply() before the transaction, so the marker is already in the
                    // in-memory preferences when the new fragment starts.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("CodeCheck5", keyCheck).apply();
                    bundle.putString("url", url);
                    questionFragment.setArguments(bundle);
                    // replace puts the question fragment into contentContainer in this fragment's
                    // place. addToBackStack(null) lets Back undo that, and onCreateView then hands
                    // back the cached rootView.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, questionFragment).addToBackStack(null).commit();
                }
            });

            // The tel button is looked up as an ImageButton and stored in an ImageView field.
            this.telButton = (ImageButton)rootView.findViewById(R.id.imageButton);
            adsButton = ((ImageButton)rootView.findViewById(R.id.imageButton2));
            // Starts invisible. Only mode "2" makes it visible.
            adsButton.setVisibility(View.INVISIBLE);
            // Read only during the first setup, with "Nokey" as the fallback.
            this.telUrl =  PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("TelUrl", "Nokey");
            // Mode "0" hides the tel button, "1" shows it, and "2" hides it and shows the ads
            // button with the remote image. Any other value leaves the tel button at its layout
            // visibility and the ads button invisible.
            if (adsMode.equals("0"))
            {
                this.telButton.setVisibility(View.INVISIBLE);
            }
            else if (adsMode.equals("1"))
            {
                this.telButton.setVisibility(View.VISIBLE);
            }
            else if (adsMode.equals("2"))
            {
                adsButton.setVisibility(View.VISIBLE);
                // Glide loads adsImageUrl as a bitmap into the ads button in the background.
                Glide.with(getActivity()).load(adsImageUrl).asBitmap().into(adsButton);
                this.telButton.setVisibility(View.INVISIBLE);
            }
            // Opens telUrl with ACTION_VIEW. The field is set only in the first setup, and
            // startActivity throws ActivityNotFoundException when no activity handles the
            // resulting Uri.
            this.telButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(TamrinSessionFragment.this.telUrl));
                    TamrinSessionFragment.this.startActivity(webIntent);
                }
            });
            // Chooses its link at click time rather than during setup.
            adsButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // adsMode is read at click time. Because the view is cached, it holds the
                    // value from the most recent onCreateView call.
                    if (TamrinSessionFragment.this.adsMode.equals("2")) {
                        // The link comes from the preference whose key is the NewSummerGet9
                        // string, read anew on each click, with "Nokey" as the fallback.
                        String adsUrl = PreferenceManager.getDefaultSharedPreferences(TamrinSessionFragment.this.getActivity()).getString(TamrinSessionFragment.this.getString(R.string.NewSummerGet9), "Nokey");
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adsUrl));
                        TamrinSessionFragment.this.startActivity(webIntent);
                    } else {
                        // Setup makes this button visible only in mode "2", so this path runs when
                        // a later onCreateView has changed adsMode.
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(TamrinSessionFragment.this.telUrl));
                        TamrinSessionFragment.this.startActivity(webIntent);
                    }

                }
            });
        }
        // Every call after the first returns this same cached view.
        return rootView;
    }

    /**
     * Requires the host context to implement OnFragmentInteractionListener and throws
     * RuntimeException otherwise, before any view is created.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) context;
            // Returns early so that the throw below runs only for a host that lacks the interface.
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    /**
     * Unlike onCreateView, this method checks for missing arguments. param1 and param2 stay null
     * when their strings are absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            this.param1 = getArguments().getString("param1");
            this.param2 = getArguments().getString("param2");
        }
    }

    /**
     * Clears the host reference so that the detached fragment does not keep holding the activity.
     */
    @Override
    public void onDetach()
    {
        super.onDetach();
        this.listener = null;
    }

    /**
     * Empty interface. onAttach uses it only as a type check on the host.
     */
    public static interface OnFragmentInteractionListener
    {

    }
}
