/*
 * Shows a help screen in a window sized to 90% of the display, loading four drawables, three
 * typefaces and several texts into views of the activity_help layout during onCreate. The app bar,
 * title and label texts are Java string literals written as Unicode escapes rather than string
 * resources, so changing them means editing this class. The back handler is the only other entry
 * point and just closes the activity.
 */
package com.fensadex.practicehelp;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class HelpActivity extends Activity
{

    /**
     * Public with a single View parameter, the form Android requires for a handler named in a
     * layout's onClick attribute.
     */
    public void OnBackClick(View view)
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView; requesting a window feature after content is set
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 90% of each screen dimension, cast down to int; a 720x1280 display yields 648x1152.
        int width = (int)( dm.widthPixels * 0.9);
        int height = (int)(dm.heightPixels * 0.9);
        // Keeps the layout left-to-right even under a right-to-left system locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Sizes are raw pixels taken from DisplayMetrics, not dp.
        getWindow().setLayout(width,height);
        TextView appText = (TextView)findViewById(R.id.app_bar_session_text);
        TextView title1 = (TextView)findViewById(R.id.title_id);
        TextView title2 = (TextView)findViewById(R.id.title_id1);
        TextView title3 = (TextView)findViewById(R.id.title_id2);
        TextView title4 = (TextView)findViewById(R.id.title_id3);
        TextView label1 = (TextView)findViewById(R.id.tag_id);
        TextView label2 = (TextView)findViewById(R.id.tag_id1);
        TextView label3 = (TextView)findViewById(R.id.tag_id2);
        TextView label4 = (TextView)findViewById(R.id.tag_id3);
        ImageView image1 = (ImageView)findViewById(R.id.imageView2);
        ImageView image2 = (ImageView)findViewById(R.id.imageView3);
        ImageView image3 = (ImageView)findViewById(R.id.imageView4);
        ImageView image4 = (ImageView)findViewById(R.id.imageView5);
        // Every id looked up above must exist in activity_help, since findViewById returns null
        // for a missing id and these calls would then throw NullPointerException.
        image1.setImageResource(R.drawable.problem);
        image2.setImageResource(R.drawable.search);
        image3.setImageResource(R.drawable.helpbuy);
        image4.setImageResource(R.drawable.helpchat);
        // Fonts are read from the assets folder; createFromAsset throws RuntimeException when a
        // path is absent.
        Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Bold.ttf");
        Typeface medium = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Medium.ttf");
        Typeface light = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Light.ttf");
        // All four titles share the medium weight, while the app bar text gets the light one.
        title1.setTypeface(medium);
        title2.setTypeface(medium);
        title3.setTypeface(medium);
        title4.setTypeface(medium);
        appText.setTypeface(light);
        // Only label1 gets a font and text; label2 to label4 keep whatever the layout gives them.
        label1.setTypeface(bold);
        // The Java compiler resolves the Unicode escapes, so each TextView receives the actual
        // characters rather than backslash sequences.
        appText.setText("\u0631\u0627\u0647\u0646\u0645\u0627");
        // The embedded \n escapes break this text into several lines inside one TextView, and the
        // spaces after each break are kept as indentation.
        title1.setText("\u0633\u0648\u0627\u0644 \u062f\u0631\u0633\u06cc \u062f\u0627\u0631\u06cc\u062f.\n \u062c\u0648\u0627\u0628 \u062a\u0633\u062a\u0647\u0627\u06cc \u06a9\u0646\u06a9\u0648\u0631 \u0631\u0648 \u0646\u0645\u06cc\u062f\u0648\u0646\u06cc\u062f.\n \u062a\u0648 \u062d\u0644 \u062a\u0645\u0631\u06cc\u0646 \u0647\u0627 \u0646\u06cc\u0627\u0632 \u0628\u0647 \u06a9\u0645\u06a9 \u062f\u0627\u0631\u06cc\u062f.\n  \u0647\u0645\u06cc\u0646 \u062d\u0627\u0644\u0627 \u0633\u0648\u0627\u0644\u0627\u062a \u062f\u0631\u0633\u06cc \u062e\u0648\u062f \u0631\u0627 \u0631\u0641\u0639 \u06a9\u0646\u06cc\u062f.");
        title2.setText("\u062f\u0631\u0633 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0648 \u0627\u0633\u062a\u0627\u062f \u0622\u0646\u0644\u0627\u06cc\u0646 \u062f\u0644\u062e\u0648\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f.");
        title3.setText("\u0628\u0631\u0627\u06cc \u0631\u0641\u0639 \u0627\u0634\u06a9\u0627\u0644 \u0622\u0646\u0644\u0627\u06cc\u0646 \u0648 \u067e\u0631\u0633\u06cc\u062f\u0646 \u0633\u0648\u0627\u0644 \u0628\u0627\u06cc\u062f \u06a9\u0627\u0631\u062a \u0633\u0648\u0627\u0644 \u0628\u062e\u0631\u06cc\u062f \u0648 \u06cc\u0627 \u0627\u0632 \u06a9\u0627\u0631\u062a \u0633\u0648\u0627\u0644 \u0631\u0627\u06cc\u06af\u0627\u0646 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc\u062f.");

        title4.setText("\u0633\u0648\u0627\u0644 \u062e\u0648\u062f \u0631\u0627 \u0645\u0637\u0631\u062d \u06a9\u0646\u06cc\u062f. \n \u0648\u0627\u0631\u062f \u0635\u0641\u062d\u0647 \u0686\u062a \u0628\u0627 \u0627\u0633\u062a\u0627\u062f \u0634\u0648\u06cc\u062f. \n    \u062c\u0648\u0627\u0628 \u0648 \u0645\u0634\u0627\u0648\u0631\u0647 \u0622\u0646\u0644\u0627\u06cc\u0646 \u0627\u0632 \u0627\u0648 \u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u0646\u06cc\u062f.");
        label1.setText("\u0645\u0631\u0627\u062d\u0644 \u0631\u0641\u0639 \u0627\u0634\u06a9\u0627\u0644 \u0622\u0646\u0644\u0627\u06cc\u0646");
    }
}
