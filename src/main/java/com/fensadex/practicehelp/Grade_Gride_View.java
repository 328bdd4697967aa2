/*
 * Hosts the grade screen: onCreate shows the stored grade's title, puts GradeBookGridFragment in
 * the content container and wires the navigation drawer to the toolbar. A back stack listener
 * switches the toolbar between two modes through the shared AppState flag. With fragments stacked
 * it shows a back arrow that calls onBackPressed; with an empty stack it restores the grade title
 * and the drawer toggle. The public click handlers, each taking a View, open a styled dialog, a
 * share chooser, or other activities and links. onBackPressed pops stacked fragments first and, at
 * the root, needs two presses within two seconds to start the exit route.
 */
package com.fensadex.practicehelp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.LayoutDirection;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Grade_Gride_View extends AppCompatActivity implements GradeBookGridFragment.OnBookActionListener, TabHostFragment.OnTabHostListener, LessonSessionFragment.OnFragmentInteractionListener, SampleQuestionFragment.OnFragmentInteractionListener, TamrinSessionFragment.OnFragmentInteractionListener, TamrinFragment.OnFragmentInteractionListener, ResultCallbacks.ResultListener, GradeTabFragment.OnGradeListener {

    Calendar calendar=Calendar.getInstance();
    int seconds= calendar.get(Calendar.SECOND);

    private GridView gridView;
    private List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
    private Integer selectedIndex=1;
    private String gradeKey;
    /**
     * Set by a back press on the root screen and cleared by a delayed task 2000 ms later; a second
     * press while it is true starts the exit intent.
     */
    private boolean exitPending=false;
    /**
     * Toolbar title view; setTitleText and applyGradeTitle write to it, so both need onCreate to
     * have run first.
     */
    private TextView titleView;
    private Toolbar toolbar;
    /**
     * Grade position parsed from preferences in onCreate; kept so the back stack listener can
     * restore the title with applyGradeTitle when the stack empties.
     */
    private int gradeIndex;
    public void OnFourthBtnOfDrawerClick(View view) {

        // The dialog is built on a context wrapped with the AlertDialogCustom style, and a
        // TextView replaces the standard title so its colour, padding and size can be set.
        AlertDialog.Builder builder =  new AlertDialog.Builder( new ContextThemeWrapper(this, R.style.AlertDialogCustom));

        //Set a custom Title
        TextView customTitle = new TextView(this);
        customTitle.setText(getString(R.string.CodingGet18));
        customTitle.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, R.color.alerttitle));
        customTitle.setPadding(10,10,10,10);
        customTitle.setGravity(Gravity.CENTER);
        customTitle.setTextColor(Color.WHITE);
        customTitle.setTextSize(20);
        builder.setCustomTitle(customTitle);


        // Both buttons open a link read from string resources with ACTION_VIEW;
        // setCancelable(true) lets the user dismiss the dialog without choosing either.
        builder.setCancelable(true)
                .setPositiveButton(getString(R.string.CodingGet19), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent iGoPro = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.CodingGetPro60)));
                        startActivity(iGoPro);

                    }
                })
                .setNegativeButton(getString(R.string.CodingGet20), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent iGoPro = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.CodingGetPro61)));
                        startActivity(iGoPro);

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

        // getButton returns the buttons only once the dialog has been created, which show() does,
        // so the colours are applied after show().
        Button negativeDialogButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeDialogButton.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, R.color.alertbutton));
        negativeDialogButton.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.alerttextbutton));

        Button positiveDialogButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveDialogButton.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, R.color.alertbutton));
        positiveDialogButton.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.alerttextbutton));
    }

    public void OnSecondBtnOfDrawerClick(View view) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);

            // The message is these resource strings concatenated in this order, with
            // SendForGifLine pieces placed between the segments.
            String shareBody = getString(R.string.SendForNotGif1)+getString(R.string.SendForGifLine)
                    +getString(R.string.SendForGifLine)+getString(R.string.SendForGifLine)
                    +getString(R.string.SendForGif5)+getString(R.string.SendForGifLine)+getString(R.string.SendForGifLine)
                    +getString(R.string.SendForGif4);

            sendIntent.setType("text/plain");
            // The text goes into EXTRA_SUBJECT and EXTRA_TEXT, the body most receivers read.
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

            // createChooser asks the user to pick the receiving app each time; any exception
            // thrown while building or starting the share is logged instead of leaving the
            // handler.
            startActivity(Intent.createChooser(sendIntent, "اشتراک کلاسینو"));
        }
        catch (Exception ex)
        {
            Log.e("ShareApp", ex.getMessage());
        }
    }

    public void OnThirdBtnOfDrawerClick(View view) {
        Intent workWithUs=new Intent(this,WorkWithUs.class);
        startActivity(workWithUs);

    }

    public void OnDownloadClick(View view) {

        Intent intent = new Intent(Grade_Gride_View.this, DownloadTab.class);
        startActivity(intent);

    }

    public void OnFifthDrowerBtnClick(View view) {
        Intent iPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.CodingGet21)));
        startActivity(iPlayStore);
    }

    public void OnProfileClick(View view) {

        Intent intent = new Intent(Grade_Gride_View.this, Update_Grade.class);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade__gride__view);
        // Forces left-to-right layout for the whole window, whatever direction the device locale
        // uses.
        getWindow().getDecorView().setLayoutDirection(LayoutDirection.LTR);
        gridView=(GridView) findViewById(R.id.listViewSession);
        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(this);
        // Only the first character of the stored string is kept; with nothing stored the default
        // gives "N", and a stored empty string would make substring throw.
        gradeKey=pref.getString(getString(R.string.NewSummerGet7), "Nokey").substring(0,1);

        Typeface tfUltraLight = Typeface.createFromAsset(getAssets(),"fonts/IRANSansMobile_UltraLight.ttf");
        Typeface tfMedium = Typeface.createFromAsset(getAssets(),"fonts/IRANSansMobile_Medium.ttf");
        Typeface tfLight = Typeface.createFromAsset(getAssets(),"fonts/IRANSansMobile_Light.ttf");

        titleView=(TextView) findViewById(R.id.Level_7_app_title);

        titleView.setTypeface(tfUltraLight);
        titleView.setTextSize(18);

        ImageView imageView = (ImageView) findViewById(R.id.Image_text);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The grade is stored as text and parsed here; a stored value that is not an integer makes
        // parseInt throw NumberFormatException, and the default from the string resource must
        // parse as well.
        gradeIndex = Integer.parseInt(pref.getString(getString(R.string.CodingGet28), getString(R.string.CodingGet31)));


        applyGradeTitle(gradeIndex);


        GradeBookGridFragment gradeBookGridFragment = new GradeBookGridFragment();
        // The grid fragment is added on the first onCreate only; after a configuration change the
        // fragment manager restores the fragments and back stack that were showing.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, gradeBookGridFragment).commit();
        }


        toolbar= (Toolbar) findViewById(R.id.app_bar);

        setSupportActionBar(toolbar);
        // The flag is set to true before setUp because setUp reads it to choose between the drawer
        // toggle and the back arrow.
        AppState.getInstance().setEnabled(true);
        ((NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer)).setUp(R.id.fragment_navigation_drawer,(DrawerLayout)findViewById(R.id.drawer_layout),toolbar);
        // The action bar's own title is hidden so that only titleView shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if(getSupportFragmentManager().getBackStackEntryCount()>0) {
                    // One or more stacked entries put the toolbar in back mode; the flag is
                    // cleared before setUp runs again so that setUp hides the drawer indicator and
                    // shows the back arrow.
                    AppState.getInstance().setEnabled(false);
                    setSupportActionBar(toolbar);
                    ((NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer)).setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                    // Showing home as up, together with the navigation listener, makes the toolbar
                    // arrow act like the system Back key, popping one entry.
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
                else {
                    // Back at the root, the grade title is written again in case setTitleText
                    // changed it, and the flag is set true before setUp so the drawer toggle
                    // returns.
                    applyGradeTitle(gradeIndex);
                    setSupportActionBar(toolbar);
                    AppState.getInstance().setEnabled(true);
                    ((NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer)).setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
            }
        });
    }

    /**
     * Public, so other code can replace the title; the empty-back-stack branch later puts the
     * grade title back.
     */
    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * Maps grade positions 0 to 11 onto the matching grade string resource, e.g. 4 selects
     * grade_10_2 and 9 selects grade_12_1. Only 0 also stores the name in AppState, and any value
     * outside 0 to 11 leaves the title unchanged.
     */
    public void applyGradeTitle(int gradeIndex) {
        if (gradeIndex==0){
            AppState.getInstance().setName(getString(R.string.grade_7));
            setTitleText(getString(R.string.grade_7));
        }
        else if(gradeIndex==1) {
            setTitleText(getString(R.string.grade_8));
        }
        else if(gradeIndex==2) {
            setTitleText(getString(R.string.grade_9));
        }
        else if(gradeIndex==3) {
            setTitleText(getString(R.string.grade_10_1));
        }
        else if(gradeIndex==4) {
            setTitleText(getString(R.string.grade_10_2));
        }
        else if(gradeIndex==5) {
            setTitleText(getString(R.string.grade_10_3));
        }
        else if(gradeIndex==6) {
            setTitleText(getString(R.string.grade_11_1));
        }
        else if(gradeIndex==7) {
            setTitleText(getString(R.string.grade_11_2));
        }
        else if(gradeIndex==8) {
            setTitleText(getString(R.string.grade_11_3));
        }
        else if(gradeIndex==9) {
            setTitleText(getString(R.string.grade_12_1));
        }
        else if(gradeIndex==10) {
            setTitleText(getString(R.string.grade_12_2));
        }
        else if(gradeIndex==11) {
            setTitleText(getString(R.string.grade_12_3));
        }
    }

    @Override
    public void onBackPressed() {
        // Stacked fragments are popped by the default handling, so the exit logic below runs only
        // on the root screen.
        if (getSupportFragmentManager().getBackStackEntryCount()>0) {
            super.onBackPressed();
        }
        else {
            // A press at 0 ms sets the flag and shows the Getout toast; a second press at 1500 ms
            // finds it true and starts SplashScereen with CLEAR_TOP and the EXIT extra. If the
            // second press comes at 2500 ms instead, the flag has already been cleared and the
            // cycle starts over.
            if (exitPending) {
                Intent intent = new Intent(this, SplashScereen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);
            }
            exitPending = true;
            Toast.makeText(this, getString(R.string.Getout), Toast.LENGTH_SHORT).show();
            // Each press posts its own reset task on a Handler for the current thread, clearing
            // the flag two seconds later.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }
}
