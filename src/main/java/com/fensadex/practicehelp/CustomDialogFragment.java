/*
 * Builds a dialog that offers four actions for the current level and sends each one to another
 * screen. Whether an action opens content or a blocking prompt depends on values kept in default
 * shared preferences. onCreateView reads the level from the AppState singleton, the user type (the
 * first character of a stored string), the grade and three pass flags. It then sets the
 * backgrounds of the two cover buttons and wires the click listeners. The listeners use those
 * fields as they were when the view was built, not later preference changes, and every listener
 * ends by dismissing the dialog.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.content.Intent;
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

/**
 * Everything happens in onCreateView; the fields below are filled there and read later by the
 * click listeners.
 */
public class CustomDialogFragment extends android.support.v4.app.DialogFragment {


     // Ads initiation
    private Context appContext;
    private String userType;

    /**
     * Preference key made of the grade plus "Ok"; the boolean stored under it becomes isPurchased.
     */
    private String okKey;
    private String grade;
    private Integer levelId;
    private String levelText;
    private Button newButton;
    private Button lastButton;
    /**
     * True once the boolean under lessonKey (grade + save key + level) is stored as true; absent
     * keys read as false.
     */
    private boolean isFirstPass;
    /**
     * Read from the same key as isFirstPass with one more string resource appended, so each level
     * has two independent flags.
     */
    private boolean isSecondPass;
    private Button firstCover;
    private Button secondCover;
    private boolean isPurchased;
    /**
     * Parsed from a preference string when the view is created; passed on to the lesson screens
     * and to AppState as the term.
     */
    private int savedLevel;


    private View contentView;
    public Button yesButton;
    public Button noButton;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,   Bundle savedInstanceState)
    {
        // attachToRoot is false because the DialogFragment attaches the returned view to its
        // dialog.
        contentView = inflater.inflate(R.layout.custom_dialog, container, false);
        // This changes the layout direction of the whole host activity window, not only the
        // dialog.
        getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // requestFeature must run before the dialog content is set; onCreateView runs before that
        // happens, so the title bar can still be removed here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        firstCover= (Button) contentView.findViewById(R.id.FirstCover);
        secondCover= (Button) contentView.findViewById(R.id.SecondCover);

        yesButton = (Button)contentView.findViewById(R.id.btn_yes);
        noButton =(Button)contentView.findViewById(R.id.btn_no) ;
        newButton =(Button)contentView.findViewById(R.id.btn_new) ;
        lastButton = (Button)contentView.findViewById(R.id.btn_last) ;

        // The font is loaded from assets each time the view is created; a missing asset makes
        // createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile_Medium.ttf");

        yesButton.setTypeface(typeface);
        noButton.setTypeface(typeface);
        newButton.setTypeface(typeface);
        lastButton.setTypeface(typeface);

        // levelId is used as a bundle int; levelText is its string form for building preference
        // keys, e.g. level 3 gives "3".
        levelId = AppState.getInstance().getLevel();
        levelText = String.valueOf(AppState.getInstance().getLevel());

        appContext = getContext();

        // control between user types here
        userType= PreferenceManager.getDefaultSharedPreferences(appContext).
                getString(appContext.getString(R.string.NewSummerGet19), "Nokey").substring(0,1);

        String gradeKey= appContext.getString(R.string.CodingGetPro15);
        String  saveKey = appContext.getString(R.string.NewSummerGet25);


        // Without a stored grade this is "Nokey". In that case okKey becomes "NokeyOk" and the
        // grade check below does not match.
        grade= PreferenceManager.getDefaultSharedPreferences(appContext).getString(gradeKey, "Nokey");

        // For grade "7" and level 3 this is "7" + saveKey + "3", so each grade/level pair has its
        // own flag.
        String lessonKey= grade + saveKey + levelText;

        okKey = grade + "Ok";

        Log.d("NewChech", saveKey);



        isFirstPass= PreferenceManager.getDefaultSharedPreferences(appContext).
                getBoolean(lessonKey, false);


        String secondCoverKey= grade + getString(R.string.NewSummerGet25) + levelText + getString(R.string.NewSummerGet28);

        isSecondPass= PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(secondCoverKey, false);

        isPurchased= PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(okKey, false);


        // grades 9 to 11 hide both extra sections
        if(grade.equals("9") || grade.equals("10") || grade.equals("11"))
        {
            RelativeLayout relativeLayout= (RelativeLayout) contentView.findViewById(R.id.Relative);
            relativeLayout.setVisibility(View.GONE);

            RelativeLayout baromLayout= (RelativeLayout) contentView.findViewById(R.id.RelativeBarom);
            baromLayout.setVisibility(View.GONE);

        }


        Log.d("NewChech", lessonKey);


        // The first cover changes only for the two listed user types, and only while neither the
        // level flag nor the purchase flag is set.
        if( (userType.equals(appContext.getString(R.string.NewSummerCount1)) || userType.equals(appContext.getString(R.string.NewSummerCount4)))
                && !isFirstPass && !isPurchased) {

            firstCover.setBackgroundResource(R.drawable.themeads); // ads cover

            Log.d("NewChech", "NoAds");

        }

        // The second cover is limited to the first user type alone, and it checks the second-pass
        // flag.
        if(userType.equals(appContext.getString(R.string.NewSummerCount1)) && !isSecondPass && !isPurchased)
        {
            secondCover.setBackgroundResource(R.drawable.themeads); // ads cover

        }



        //Finish Ads


        savedLevel= Integer.parseInt( PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.CodingGet28), getString(R.string.CodingGet31)));

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For the two gated user types, the lesson opens only if the level is passed or
                // purchased; otherwise ExitDialog is started with a fixed label.
                if(userType.equals(appContext.getString(R.string.NewSummerCount1)) || userType.equals(appContext.getString(R.string.NewSummerCount4)))
                {
                    if(isFirstPass || isPurchased)
                    {

                        Log.d("NewChech", "OnClick2");


                        Bundle bundle= new Bundle();
                        bundle.putInt(getString(R.string.NewSummerGet20), levelId);
                        bundle.putInt(getString(R.string.NewSummerGet21), savedLevel);



                        LessonSessionFragment item= new LessonSessionFragment();
                        item.setArguments(bundle);
                        // Replacing the fragment in contentContainer and adding the transaction to
                        // the back stack lets Back return to the previous screen. commit runs
                        // asynchronously.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, item).addToBackStack(null).commit();

                        dismiss();


                    }
                    else
                    {
                        // The extra is a fixed label string that ExitDialog receives under
                        // "EXTRA_SESSION_ID".
                        Intent intent = new Intent(getActivity(), ExitDialog.class);
                        intent.putExtra("EXTRA_SESSION_ID", "حل تمرین");
                        startActivity(intent);
                        dismiss();


                        Log.d("NewChech", "OnClick1");

                    }


                }else
                {


                    // Every other user type, including the "N" from a missing preference, opens
                    // the lesson without any flag check.
                    Log.d("NewChech", "OnClick0");


                    Bundle bundle= new Bundle();
                    bundle.putInt(getString(R.string.NewSummerGet20), levelId);
                    bundle.putInt(getString(R.string.NewSummerGet21), savedLevel);



                    LessonSessionFragment item= new LessonSessionFragment();
                    item.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, item).addToBackStack(null).commit();

                    dismiss();


                }

            }
        });


        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first user type is gated here, and the check uses the second-pass flag
                // rather than the first.
                if(userType.equals(appContext.getString(R.string.NewSummerCount1))) {

                    if(isSecondPass || isPurchased)
                    {
                        Log.d("NewChech", "OnClick2");

                        Bundle bundle= new Bundle();

                        // Stores the level and saved level in the AppState singleton before the
                        // semester chooser is shown.
                        AppState.getInstance().setLevel(levelId);
                        AppState.getInstance().setTerm(savedLevel);


                        bundle.putInt(getString(R.string.CodingGet41), levelId);
                        bundle.putInt(getString(R.string.CodingGet42), savedLevel);

                        // The same stored string that savedLevel was parsed from is used as the
                        // fragment tag for the chooser.
                        String tag =  PreferenceManager.getDefaultSharedPreferences(getActivity()).
                                getString(getString(R.string.CodingGet28), getString(R.string.CodingGet31));

                        android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                        SemesterChooseFragment semesterChooseFragment= new SemesterChooseFragment();
                        semesterChooseFragment.show(fm, tag);

                    }
                    else
                    {
                        Intent intent = new Intent(getActivity(), ExitDialog.class);
                        intent.putExtra("EXTRA_SESSION_ID", "نمونه سوال");
                        startActivity(intent);
                        dismiss();


                        Log.d("NewChech", "OnClick1");

                    }

                    dismiss();

                }else
                {

                    Bundle bundle= new Bundle();

                    AppState.getInstance().setLevel(levelId);
                    AppState.getInstance().setTerm(savedLevel);


                    bundle.putInt(getString(R.string.CodingGet41), levelId);
                    bundle.putInt(getString(R.string.CodingGet42), savedLevel);

                    TabHostFragment tabHostFragment= new TabHostFragment();
                    tabHostFragment.setArguments(bundle);
                    String tag =  PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.CodingGet28), getString(R.string.CodingGet31));

                    android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                    SemesterChooseFragment semesterChooseFragment= new SemesterChooseFragment();
                    semesterChooseFragment.show(fm, tag);

                }

                // Runs for both branches after the chooser is shown or ExitDialog is started.
                dismiss();
            }
        });

        // Opens the practice session screen with the same level and saved-level arguments, no
        // matter the user type or flags.
        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Log.d("NewChech", "OnClick2");


                Bundle bundle= new Bundle();
                bundle.putInt(getString(R.string.NewSummerGet20), levelId);
                bundle.putInt(getString(R.string.NewSummerGet21), savedLevel);



                TamrinSessionFragment item= new TamrinSessionFragment();
                item.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, item).addToBackStack(null).commit();

                dismiss();


            }
        });

        lastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Log.d("NewChech", "OnClick2");

                // Starts the Barom activity with the level as an int extra.
                Intent intent= new Intent(getActivity(), Barom.class);
                intent.putExtra(getString(R.string.CodingGet39),levelId);

                startActivity(intent);
                dismiss();


            }
        });
        return contentView;
    }
}
