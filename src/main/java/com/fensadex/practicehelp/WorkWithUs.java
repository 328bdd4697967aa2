/*
 * Dialog-sized screen that shows a title and a text about applying to teach, each in a font loaded
 * from the app's assets. The back handler just finishes the activity.
 */
package com.fensadex.practicehelp;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class WorkWithUs extends Activity {
    public void OnBackClick(View view) {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_work_with_us);
        // Sized to 90% of display width and height, as in Update_Grade, with the layout direction
        // forced left-to-right.
        int width = (int)(getResources().getDisplayMetrics().widthPixels*0.9);
        int height = (int)(getResources().getDisplayMetrics().heightPixels*0.9);
        getWindow().setLayout(width,height);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        TextView applyTextView = (TextView) findViewById(R.id.textView6);
        TextView titleTextView = (TextView) findViewById(R.id.app_bar_session_text);

        Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Medium.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Bold.ttf");
        Typeface lightTypeface=Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Light.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_UltraLight.ttf");
        Typeface  regularTypeface=Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");


        // The body text uses the regular face and the title uses the light face.
        applyTextView.setTypeface(regularTypeface);
        titleTextView.setTypeface(lightTypeface);
        applyTextView.setText(R.string.ApplyTeacher);
        titleTextView.setText(R.string.WorkWithUsTitle);


    }

}
