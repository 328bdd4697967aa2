/*
 * Dialog-sized screen for changing the student's grade with two spinners. onCreate fills the first
 * spinner from grade_array. onItemSelected handles both spinners: a choice in the first loads the
 * second with first_grade or second_grade. A choice past the first entry of the second maps the
 * label to a class index from 0 to 11. That index is saved under two preference keys, one of which
 * SplashScereen parses at launch, the push tag is replaced with it, and Grade_Gride_View is
 * opened.
 */
package com.fensadex.practicehelp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class Update_Grade extends Activity implements AdapterView.OnItemSelectedListener
{
    Spinner gradeSpinner;
    Spinner classSpinner;
    /**
     * Position of the chosen class in the sequence from grade 7 to grade 12, ranging from 0 to 11;
     * saved as a string.
     */
    int classIndex;
    /**
     * Read from preferences, falling back to "Nothing" when the key is absent.
     */
    private String studentCode;
    /**
     * Set together with classIndex. Grades 7 to 9 get track 0, and the three options of grades 10,
     * 11 and 12 get tracks 1, 2 and 3.
     */
    private int gradeNumber;
    private int track;
    /**
     * The same digits as classIndex, as a string; sent as the push tag value.
     */
    private String gradeTag;

    /**
     * Closes the screen. The public single-View signature is the form Android requires for an
     * onClick handler named in a layout.
     */
    public void OnBackClick(View view) {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_grade);
        // The window takes 90% of the display: a 1080x1920 px screen gives a 972x1728 window, with
        // the casts truncating any fraction.
        int width = (int)(getResources().getDisplayMetrics().widthPixels*0.9);
        int height = (int)(getResources().getDisplayMetrics().heightPixels*0.9);
        getWindow().setLayout(width,height);
        // Layout direction is forced to left-to-right regardless of the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        TextView titleBar = (TextView) findViewById(R.id.textView9);
        Typeface myTypeFace=Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");
        titleBar.setTypeface(myTypeFace);
        titleBar.setText(getString(R.string.NewEdite));
        gradeSpinner = (Spinner)findViewById(R.id.spinnerGrade);
        classSpinner = (Spinner)findViewById(R.id.spinnerClass);
        studentCode=PreferenceManager.getDefaultSharedPreferences(this).getString("CodeStudent", "Nothing");
        // Both spinners share this activity as listener, and onItemSelected tells them apart by
        // view id.
        gradeSpinner.setOnItemSelectedListener(this);
        classSpinner.setOnItemSelectedListener(this);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this ,R.array.grade_array,android.R.layout.simple_list_item_activated_1);
        gradeSpinner.setAdapter(adapter);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        switch(parent.getId())
        {
            case R.id.spinnerGrade:
                // Get select item
                parent.getItemAtPosition(position);
                // Position 0 hides the class spinner. Positions 1 and 2 load a class list, and any
                // other position changes nothing.
                if(position==0)
                {
                    classSpinner.setVisibility(View.GONE);
                }
                else if(position==1)
                {
                    classSpinner.setVisibility(View.VISIBLE);
                    // Application of the Array to the Spinner
                    ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this ,R.array.first_grade,android.R.layout.simple_list_item_activated_1);
                    classSpinner.setAdapter(adapter1);

                }
                else if(position==2)
                {
                    classSpinner.setVisibility(View.VISIBLE);
                    // Application of the Array to the Spinner
                    ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this ,R.array.second_grade,android.R.layout.simple_list_item_activated_1);
                    classSpinner.setAdapter(adapter2);
                }

                break;
            case R.id.spinnerClass:
                parent.getItemAtPosition(position);
                // Spinner also reports its initial selection at position 0. Skipping position 0
                // keeps that, or a choice of the first entry, from saving a grade and navigating
                // away.
                if (position > 0) {
                    String choosedClass = classSpinner.getSelectedItem().toString();
                    // Labels are matched against string resources in order. If none matches, the
                    // fields keep their previous values, with classIndex starting at 0.
                    if (choosedClass.equals(getString(R.string.grade_7))) ///7
                    {
                        classIndex = 0;
                        gradeTag = "0";
                        gradeNumber = 7;
                        track = 0;
                    } else if (choosedClass.equals(getString(R.string.grade_8))) ///8
                    {
                        classIndex = 1;
                        gradeTag = "1";
                        gradeNumber = 8;
                        track = 0;
                    } else if (choosedClass.equals(getString(R.string.grade_9))) ///9
                    {
                        classIndex = 2;
                        gradeTag = "2";
                        gradeNumber = 9;
                        track = 0;
                    } else if (choosedClass.equals(getString(R.string.grade_10_1))) ///10
                    {
                        classIndex = 3;
                        gradeTag = "3";
                        gradeNumber = 10;
                        track = 1;
                    } else if (choosedClass.equals(getString(R.string.grade_10_2))) ///10
                    {
                        // For example, the grade_10_2 label gives class index 4, tag "4", grade
                        // 10, track 2.
                        classIndex = 4;
                        gradeTag = "4";
                        gradeNumber = 10;
                        track = 2;
                    } else if (choosedClass.equals(getString(R.string.grade_10_3))) ///10
                    {
                        classIndex = 5;
                        gradeTag = "5";
                        gradeNumber = 10;
                        track = 3;
                    } else if (choosedClass.equals(getString(R.string.grade_11_1))) ///11
                    {
                        classIndex = 6;
                        gradeTag = "6";
                        gradeNumber = 11;
                        track = 1;
                    } else if (choosedClass.equals(getString(R.string.grade_11_2))) ///11
                    {
                        classIndex = 7;
                        gradeTag = "7";
                        gradeNumber = 11;
                        track = 2;
                    } else if (choosedClass.equals(getString(R.string.grade_11_3))) ///11
                    {
                        classIndex = 8;
                        gradeTag = "8";
                        gradeNumber = 11;
                        track = 3;
                    } else if (choosedClass.equals(getString(R.string.grade_12_1))) ///12
                    {
                        classIndex = 9;
                        gradeTag = "9";
                        gradeNumber = 12;
                        track = 1;
                    } else if (choosedClass.equals(getString(R.string.grade_12_2))) ///12
                    {
                        classIndex = 10;
                        gradeTag = "10";
                        gradeNumber = 12;
                        track = 2;
                    } else if (choosedClass.equals(getString(R.string.grade_12_3))) ///12
                    {
                        classIndex = 11;
                        gradeTag = "11";
                        gradeNumber = 12;
                        track = 3;
                    }
                    // The old tag under this key is deleted before the new value is sent.
                    com.onesignal.OneSignal.deleteTag(getString(R.string.keysignaNew));
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString(getString(R.string.CodingGetPro15), String.valueOf(classIndex)).apply();
                    // NewGradeChoos is the key SplashScereen parses on launch. Any stored index
                    // from 0 to 11 makes it skip grade selection and run the version check.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString(getString(R.string.NewGradeChoos), String.valueOf(classIndex)).apply();
                    com.onesignal.OneSignal.sendTag(getString(R.string.keysignaNew),gradeTag);
                    // Opens the grade grid after saving, while this activity stays on the back
                    // stack.
                    Intent gridIntent = new Intent(this, Grade_Gride_View.class);
                    startActivity(gridIntent);
                }

                break;
        }
    }


}
