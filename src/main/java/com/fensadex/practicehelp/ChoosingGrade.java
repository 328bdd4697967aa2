/*
 * Lets the user pick a class in two steps and records the choice for the rest of the app. The
 * window is sized to 90% of the screen. A first spinner chooses a level; positions 1 and 2 fill
 * and reveal a second spinner with the matching class list. Choosing a real entry in that second
 * spinner maps its text to an index from 0 to 11, updates push tags, saves the index in two
 * preferences and starts SplashScereen. Barom later reads one of those preferences to pick its
 * content.
 */
package com.fensadex.practicehelp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;

public class ChoosingGrade extends Activity implements AdapterView.OnItemSelectedListener {

    /**
     * Index 0 to 11 of the chosen class, saved to preferences; gradeTag holds the same number as
     * text.
     */
    int classIndex;
    private String gradeTag;
    private int track;
    private int gradeNumber;
    private String studentCode;
    Spinner gradeSpinner,classSpinner;


    /**
     * Has the public void name(View) form that the android:onClick layout attribute requires; it
     * just closes this screen.
     */
    public void OnBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_grade);

        // Takes 90% of the screen in each direction, truncated to whole pixels; for example, a
        // 1080-pixel-wide screen gives 972.
        int width = (int) (getResources().getDisplayMetrics().widthPixels*0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels*0.90);

        getWindow().setLayout(width, height);
        // Left-to-right here, unlike Barom, which forces right-to-left.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        TextView titleBar = (TextView) findViewById(R.id.textView9);
        //set font
        Typeface myTitleFont = Typeface.createFromAsset (getAssets(), "fonts/IRANSansMobile.ttf");
        titleBar.setTypeface(myTitleFont);
        titleBar.setText(getString(R.string.NewEdite));

        gradeSpinner = (Spinner) findViewById(R.id.spinnerGrade);
        classSpinner = (Spinner) findViewById(R.id.spinnerClass);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        studentCode = preferences.getString("CodeStudent", "Nothing");

        // One listener serves both spinners; onItemSelected tells them apart by view id.
        gradeSpinner.setOnItemSelectedListener(this);
        classSpinner.setOnItemSelectedListener(this);

        //Creating the ArrayAdapter instance having the grade list
        ArrayAdapter <CharSequence> gradeAdapter = ArrayAdapter.createFromResource(this,R.array.grade_array,android.R.layout.simple_list_item_activated_1);
        // The class spinner has no adapter until the grade spinner reaches position 1 or 2.
        gradeSpinner.setAdapter(gradeAdapter);

    }

    @Override
    public void onItemSelected (AdapterView <?> parent, View view,int position,long id){
        // Android also calls this for a spinner's initial selection once an adapter is set, so
        // position 0 has to be harmless in both branches.
        int spinnerId = parent.getId();
        switch (spinnerId)
        {
            case R.id.spinnerGrade:
                parent.getItemAtPosition(position);
                // Position 0 hides the class list; positions above 2 leave its visibility and
                // adapter as they were.
                if (position==0)
                {
                    classSpinner.setVisibility(View.GONE) ;
                }
                else
                {
                    if (position==1)
                    {
                        classSpinner.setVisibility(View.VISIBLE) ;

                        // Setting a new adapter puts the class spinner back at its first entry, a
                        // position the class branch below ignores.
                        ArrayAdapter<CharSequence> classAdapter = ArrayAdapter.createFromResource(this,R.array.first_grade,android.R.layout.simple_list_item_activated_1);
                        classSpinner.setAdapter(classAdapter);
                    }
                    else
                    {
                        if (position==2)
                        {
                            classSpinner.setVisibility(View.VISIBLE) ;

                            ArrayAdapter<CharSequence> classAdapter = ArrayAdapter.createFromResource(this,R.array.second_grade,android.R.layout.simple_list_item_activated_1);
                            classSpinner.setAdapter(classAdapter);
                        }
                    }
                }
                break;

            case R.id.spinnerClass:
                parent.getItemAtPosition(position);

                // Position 0 is skipped, so the first entry of each class list never saves a
                // choice.
                if (position>0)
                {
                    // The choice is matched by its displayed text against string resources, so the
                    // array entries must equal those strings exactly. Text that matches none of
                    // them leaves the fields with their previous values: classIndex 0 and gradeTag
                    // null on a first pick.
                    String selectedItem = classSpinner.getSelectedItem().toString();

                    if (selectedItem.equals(getString(R.string.grade_7)))
                    {
                        // The twelve branches assign classIndex 0 to 11 in order, with gradeTag
                        // the same number as text. For example, grade_10_2 gives index 4, tag "4",
                        // gradeNumber 10 and track 2.
                        classIndex = 0;
                        gradeTag = "0";
                        gradeNumber = 7;
                        track = 0;
                    }
                    else if(selectedItem.equals(getString(R.string.grade_8)))
                    {
                        classIndex = 1;
                        gradeTag = "1";
                        gradeNumber = 8;
                        track = 0;
                    }
                    else if(selectedItem.equals(getString(R.string.grade_9)))
                    {
                        classIndex = 2;
                        gradeTag = "2";
                        gradeNumber = 9;
                        track = 0;
                    }
                    else if(selectedItem.equals(getString(R.string.grade_10_1)))
                    {
                        classIndex = 3;
                        gradeTag = "3";
                        gradeNumber = 10;
                        track = 1;
                    }
                    else if(selectedItem.equals(getString(R.string.grade_10_2)))
                    {
                        classIndex = 4;
                        gradeTag = "4";
                        gradeNumber = 10;
                        track = 2;
                    }
                    else if(selectedItem.equals(getString(R.string.grade_10_3)))
                    {
                        classIndex = 5;
                        gradeTag = "5";
                        gradeNumber = 10;
                        track = 3;
                    }
                    else if(selectedItem.equals(getString(R.string.grade_11_1)))
                    {
                        classIndex = 6;
                        gradeTag = "6";
                        gradeNumber = 11;
                        track = 1;
                    }
                    else if(selectedItem.equals(getString(R.string.grade_11_2)))
                    {
                        classIndex = 7;
                        gradeTag = "7";
                        gradeNumber = 11;
                        track = 2;
                    }
                    else if(selectedItem.equals(getString(R.string.grade_11_3)))
                    {
                        classIndex = 8;
                        gradeTag = "8";
                        gradeNumber = 11;
                        track = 3;
                    }
                    else if(selectedItem.equals(getString(R.string.grade_12_1)))
                    {
                        classIndex = 9;
                        gradeTag = "9";
                        gradeNumber = 12;
                        track = 1;
                    }
                    else if(selectedItem.equals(getString(R.string.grade_12_2)))
                    {
                        classIndex = 10;
                        gradeTag = "10";
                        gradeNumber = 12;
                        track = 2;
                    }
                    else if(selectedItem.equals(getString(R.string.grade_12_3)))
                    {
                        classIndex = 11;
                        gradeTag = "11";
                        gradeNumber = 12;
                        track = 3;
                    }

                    // update the push tags for the chosen class
                    com.onesignal.OneSignal.sendTag(getString(R.string.keysignaValue),gradeTag);
                    com.onesignal.OneSignal.sendTag(getString(R.string.keysignaValue2),gradeTag);

                    Collection<String> tagKeys = new ArrayList<String>();
                    tagKeys.add(getString(R.string.keysignaValue));
                    tagKeys.add(getString(R.string.keysignaValue2));
                    com.onesignal.OneSignal.deleteTags(tagKeys);


                    // Stores the index as decimal text under CodingGetPro15, the key Barom parses
                    // into its grade, and again under NewGradeChoos. apply() writes to disk in the
                    // background but updates the in-memory values at once, so the next screen
                    // reads the new value.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString(getString(R.string.CodingGetPro15), String.valueOf(classIndex)).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString(getString(R.string.NewGradeChoos), String.valueOf(classIndex)).apply();

                    com.onesignal.OneSignal.sendTag(getString(R.string.keysignaNew),gradeTag);

                    // This activity is not finished, so it stays below the new SplashScereen on
                    // the back stack.
                    Intent splashIntent = new Intent(this, SplashScereen.class);
                    startActivity(splashIntent);
                }
        }
    }

    /**
     * Required by the interface; an empty selection changes nothing.
     */
    @Override
    public void onNothingSelected (AdapterView <?> parent){
    }
}
