/*
 * Lets the user pick a grade with two spinners, then opens Grade_Gride_View with an integer
 * grade_id extra. On creation it first reads Grade_info: if a row exists, the first row's Name is
 * mapped to an id and the next screen starts at once. Otherwise the grade spinner drives the class
 * spinner, and choosing a class entry past the first maps its text to an id and starts the same
 * screen. Both paths share gradeId and the same twelve-name mapping.
 */
package com.fensadex.practicehelp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class choose_grade extends Activity implements AdapterView.OnItemSelectedListener{
    Spinner classSpinner,gradeSpinner ;

    GradeDbHelper       dbHelper = new GradeDbHelper(this);
    // grade id passed on to Grade_Gride_View
    int gradeId =0;

    /**
     * Closes this activity and returns to the previous screen on the back stack.
     */
    public void OnBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_grade);
        gradeSpinner = (Spinner) findViewById(R.id.spinnerGrade);
        classSpinner = (Spinner) findViewById(R.id.spinnerClass);
        gradeSpinner.setOnItemSelectedListener(this);
        classSpinner.setOnItemSelectedListener(this);
        // Replaces the helper created during field initialisation; both use this activity as their
        // context.
        dbHelper    =new GradeDbHelper(choose_grade.this);

        // The grade spinner lists grade_array, and its selection then drives the class spinner in
        // onItemSelected.
        ArrayAdapter<CharSequence> adapter =
                ArrayAdapter.createFromResource(choose_grade.this, R.array.grade_array,
                        android.R.layout.simple_list_item_activated_1);

        gradeSpinner.setAdapter(adapter);
        // The cursor from the helper is closed at the end of this method, whether or not a row was
        // found.
        Cursor c=dbHelper.getGrades();
        if ((c.getCount() > 0) )
        {
            if (c.moveToFirst()) {
                // Only the first row is read, even when the table holds several.
                String name = c.getString(c.getColumnIndex("Name"));
                // Only exact matches change gradeId; an unknown name keeps the current value, 0 on
                // first run.
                if (name.equals("هفتم")) {
                    // Names map in order to ids 0 through 11; the fifth and sixth come from string
                    // resources rather than literals, so a Name equal to R.string.grade_10_2 gives
                    // 4.
                    gradeId = 0;
                } else if (name.equals("هشتم")) {
                    gradeId = 1;
                } else if (name.equals("نهم")) {
                    gradeId = 2;
                } else if (name.equals("دهم (ریاضی و تجربی)")) {
                    gradeId = 3;
                } else if (name.equals(getString(R.string.grade_10_2))) {
                    gradeId = 4;
                } else if (name.equals(getString(R.string.grade_10_3))) {
                    gradeId = 5;
                } else if (name.equals("سوم ریاضی")) {

                    gradeId = 6;
                } else if (name.equals("سوم تجربی")) {
                    gradeId = 7;
                } else if (name.equals("سوم انسانی")) {
                    gradeId = 8;
                } else if (name.equals("پیش ریاضی")) {

                    gradeId = 9;
                } else if (name.equals("پیش تجربی")) {
                    gradeId = 10;
                } else if (name.equals("پیش انسانی")) {

                    gradeId = 11;
                }

                // Starts the next screen straight from onCreate, so a stored grade skips the
                // choice. This screen is not finished here and stays below it on the back stack.
                Intent gridIntent = new Intent(this, Grade_Gride_View.class);
                // ورود مشخصات گریدی که در قبل انتخاب شده است به ااکتیویتی
                gridIntent.putExtra("grade_id", gradeId);
                startActivity(gridIntent);

            }
        }
        c.close();

    }


    // انتخاب یک گزینه در لیست دراپ داون
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // مقدار دهی متغییر لیست ادپتر
        ArrayAdapter<CharSequence> adapter1 =
                ArrayAdapter.createFromResource(choose_grade.this, R.array.first_grade,
                        android.R.layout.simple_list_item_activated_1);
        // گرفتن مقدار جاری
        switch (parent.getId()){
            //کلاس ها
            case R.id.spinnerGrade:
                parent.getItemAtPosition(position);
                // Position 0 hides the class spinner, 1 and 2 show it filled from first_grade or
                // second_grade, and any other position leaves it as it was.
                if (position == 0){
                    classSpinner.setVisibility(View.GONE);
                }else if (position == 1){
                    //نمایش اسپینر تیتر درسی
                    classSpinner.setVisibility(View.VISIBLE);
                    // ارسال مقادیر به عناوین دروس
                    ArrayAdapter<CharSequence> adapter =
                            ArrayAdapter.createFromResource(choose_grade.this, R.array.first_grade,
                                    android.R.layout.simple_list_item_activated_1);
                    // Replacing the adapter puts the class spinner back at its first entry, which
                    // the position > 0 check below never acts on.
                    classSpinner.setAdapter(adapter);
                }else if (position == 2) {
                    //نمایش اسپینر تیتر درسی
                    classSpinner.setVisibility(View.VISIBLE);
                    // ارسال مقادیر به عناوین دروس
                    ArrayAdapter<CharSequence> adapter =
                            ArrayAdapter.createFromResource(choose_grade.this, R.array.second_grade,
                                    android.R.layout.simple_list_item_activated_1);
                    classSpinner.setAdapter(adapter);
                }

                break;
            // عناوین دفترچه
            case R.id.spinnerClass:
                parent.getItemAtPosition(position);
                // Entry 0 never starts the next screen. Later entries do, even when the name
                // matches none of the twelve, in which case gradeId keeps its last value.
                if (position > 0){
                    // The selected entry's text is compared exactly, with no trimming or case
                    // folding.
                    String name = classSpinner.getSelectedItem().toString();
                    // Same mapping as in onCreate; for example, an entry equal to
                    // R.string.grade_10_3 sets 5.
                    if (name.equals("هفتم")){
                        gradeId = 0;
                    }
                    else if (name.equals("هشتم")){
                        gradeId = 1;
                    }
                    else if (name.equals("نهم")){
                        gradeId = 2;
                    }
                    else if (name.equals("دهم (ریاضی و تجربی)")){
                        gradeId = 3;
                    }
                    else if (name.equals(getString(R.string.grade_10_2))){
                        gradeId = 4;
                    }
                    else if (name.equals(getString(R.string.grade_10_3))){
                        gradeId = 5;
                    }
                    else if (name.equals("سوم ریاضی")){

                        gradeId = 6;
                    }
                    else if (name.equals("سوم تجربی")){
                        gradeId = 7;
                    }
                    else if (name.equals("سوم انسانی")){
                        gradeId = 8;
                    }
                    else if (name.equals("پیش ریاضی")){

                        gradeId = 9;
                    }
                    else if (name.equals("پیش تجربی")){
                        gradeId = 10;
                    }
                    else if (name.equals("پیش انسانی")){

                        gradeId = 11;
                    }

                    Intent gridIntent = new Intent(this , Grade_Gride_View.class);
                    // ورود مشخصات گریدی که در قبل انتخاب شده است به ااکتیویتی
                    gridIntent.putExtra("grade_id", gradeId);
                    // Runs on every qualifying selection, using the gradeId current at that
                    // moment.
                    startActivity(gridIntent);
                }
                break;

            default:
                break;
        }
    }
    /**
     * Required by OnItemSelectedListener; it does nothing, so gradeId and the class spinner stay
     * unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
