/*
 * Shows a dialog whose four buttons each open a different sample screen for the current level and
 * term. onCreateView reads the level from AppState, reads several flags and the term from default
 * shared preferences, hides the midterm sections for some stored levels, and wires the buttons.
 * Each button writes the same level and term back to AppState and passes them in a Bundle under
 * the same two keys. It then replaces the content container with its own fragment on the back
 * stack and dismisses the dialog.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

public class SemesterChooseFragment extends android.support.v4.app.DialogFragment {
    private View rootView;
    private Button firstCoverButton;
    private Button secondCoverButton;
    public Button btnYes;
    public  Button btnYes2;
    public Button btnNo;
    public Button btnLastTerm;
    /**
     * Taken from AppState when the view is created. putInt unboxes it in every click handler, so
     * AppState's level must be set before this dialog opens or a click throws.
     */
    private Integer levelId;
    private String levelText;
    private String level;
    private int term;
    private Context context;
    private boolean levelSaved,termSaved,okSaved;
    private String keyPrefix;
    private String okKey;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_semester__choos, container, false);
        // The no-title feature has to be requested before the dialog's window gets its content,
        // which is why it is done while the view is still being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        firstCoverButton = (Button) rootView.findViewById(R.id.FirstCover);
        secondCoverButton = (Button) rootView.findViewById(R.id.SecondCover);
        btnYes   = (Button) rootView.findViewById(R.id.btn_yes);
        btnNo    = (Button)  rootView.findViewById(R.id.btn_no);
        btnLastTerm    = (Button)rootView.findViewById(R.id.btn_lastterm);
        btnYes2 = (Button) rootView.findViewById(R.id.btn_yes2);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile_Medium.ttf");
        // font
        btnYes.setTypeface(typeface);
        btnNo.setTypeface(typeface);
        btnLastTerm.setTypeface(typeface);
        btnYes2.setTypeface(typeface);

        levelId = AppState.getInstance().getLevel();

        // String.valueOf on a null Integer gives "null", so the preference keys built from it
        // still form but point at a "null" entry.
        levelText = String.valueOf(AppState.getInstance().getLevel());
        context =getContext();
        // Only the first character is kept; with the preference absent this is "N", from the
        // "Nokey" default.
        keyPrefix = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.NewSummerGet19),"Nokey").substring(0,1);
        String KeyStr=context.getString(R.string.CodingGetPro15);
        String KeyStr2=context.getString(R.string.NewSummerGet25);
        level=PreferenceManager.getDefaultSharedPreferences(context).getString(KeyStr,"Nokey");
        // Keys are the stored level, then a resource string, then the AppState level. With stored
        // level "10" and AppState level 3, the key is "10", that resource's text and "3" joined.
        String keyStr = level+KeyStr2+levelText;
        // This is the same key GradeAdapter2 reads to decide whether paid items show their lock
        // cover.
        okKey = level + "Ok";
        Log.d("NewChech", KeyStr2);
        levelSaved = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(keyStr,false);
        // Same as keyStr, with a second resource string appended.
        String keyStr3 = level+getString(R.string.NewSummerGet25)+levelText+getString(R.string.NewSummerGet28);
        termSaved = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(keyStr3,false);
        okSaved = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(okKey, false);

        // levels 9, 10 and 11 hide both midterm sections
        if (level.equals("9")||level.equals("10")||level.equals("11"))
        {
            RelativeLayout midtermLayout = (RelativeLayout)rootView.findViewById( R.id.Midterm);
            RelativeLayout midterm2Layout = (RelativeLayout)rootView.findViewById( R.id.Midterm2);
            midtermLayout.setVisibility(View.GONE);
            midterm2Layout.setVisibility(View.GONE);
        }
        Log.d("NewChech",keyStr);

        String termKey=getString(R.string.CodingGet28);
        String defaultTerm=getString(R.string.CodingGet31);
       // Integer.parseInt throws NumberFormatException while the view is being created if the
       // stored term is not a whole number.
       term = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(termKey,defaultTerm));


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Bundle bundle = new Bundle();
                // AppState and the Bundle get the same two values, so readers of either see this
                // choice.
                AppState.getInstance().setLevel(levelId);
                AppState.getInstance().setTerm(term);
                bundle.putInt(getString(R.string.CodingGet41),levelId);
                bundle.putInt(getString(R.string.CodingGet42), term);
                SampleGridFragment sampleGridFragment = new SampleGridFragment();
                // Arguments are attached before the transaction so the fragment has them when it
                // is created; addToBackStack lets Back return to the screen this replaces.
                sampleGridFragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(
                        R.id.contentContainer,
                        sampleGridFragment
                        ).addToBackStack(null)
                        .commit();
                // commit only schedules the replacement, so the dialog closes here while the
                // transaction runs on a later main-loop pass.
                dismiss();
            }

        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                AppState.getInstance().setLevel(levelId);
                AppState.getInstance().setTerm(term);
                bundle.putInt(getString(R.string.CodingGet41), levelId);
                bundle.putInt(getString(R.string.CodingGet42), term);
                SampleFragment sampleFragment = new SampleFragment();
                sampleFragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(
                        R.id.contentContainer,
                        sampleFragment
                        ).addToBackStack(null)
                        .commit();
                dismiss();
            }

        });
        btnLastTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                AppState.getInstance().setLevel(levelId);
                AppState.getInstance().setTerm(term);
                bundle.putInt(getString(R.string.CodingGet41), levelId);
                bundle.putInt(getString(R.string.CodingGet42), term);
                SampleListFragment sampleListFragment = new SampleListFragment();
                sampleListFragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(
                        R.id.contentContainer,
                        sampleListFragment
                        ).addToBackStack(null)
                        .commit();
                dismiss();
            }

        });
        btnYes2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                AppState.getInstance().setLevel(levelId);
                AppState.getInstance().setTerm(term);
                bundle.putInt(getString(R.string.CodingGet41), levelId);
                bundle.putInt(getString(R.string.CodingGet42), term);
                SampleGridFragment2 sampleGridFragment2 = new SampleGridFragment2();
                sampleGridFragment2.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(
                        R.id.contentContainer,
                        sampleGridFragment2
                        ).addToBackStack(null)
                        .commit();
                dismiss();
            }

        });
        return rootView;
    }
}
