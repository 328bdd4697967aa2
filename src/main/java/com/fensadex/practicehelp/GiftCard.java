/*
 * Shows a gift-card screen in a window sized to 90% of the display, filling fixed views with
 * drawables, typefaces and string resources in onCreate. Three public handlers that take a View,
 * the form Android needs for handlers named in a layout's onClick attribute, close the screen,
 * share text built from string resources plus the saved "CodeStudent" preference through a system
 * chooser, or open the link held in a string resource with ACTION_VIEW. No state is kept between
 * calls; each handler reads what it needs when it runs.
 */
package com.fensadex.practicehelp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class GiftCard extends Activity
{

    /**
     * Only ends the activity; nothing is saved first.
     */
    public void OnBackClick(View v)
    {
        finish();
    }
    public void OnShareClick(View v)
    {

        // No target component is set, so this is an implicit intent and the chooser below lists
        // the installed apps that accept text/plain.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text carries the stored "CodeStudent"; if that key was never saved, the
        // literal "Nothing" is shared in its place.
        String shareBody = getString(R.string.SendForGif) + getString(R.string.SendForGifLine) + PreferenceManager.getDefaultSharedPreferences(this).getString("CodeStudent", "Nothing") + getString(R.string.SendForGifLine) + getString(R.string.SendForGif5) + getString(R.string.SendForGifLine) + getString(R.string.SendForGifLine) + getString(R.string.SendForGif6);
        sendIntent.setType("text/plain");
        // The body goes into EXTRA_SUBJECT and EXTRA_TEXT, the body most receivers read.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,  shareBody );
        sendIntent.putExtra(Intent.EXTRA_TEXT,  shareBody );
        // createChooser shows the picker on every share, even when the user has set a default app
        // for this action.
        startActivity(Intent.createChooser(sendIntent, "اشتراک ExampleApp"));
    }
    public void OnSocialClick(View v)
    {
        // Uri.parse does not check the string; if no app can handle the resulting URI,
        // startActivity throws ActivityNotFoundException.
        Intent socialIntent =new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.CodingGetPro52)));
        startActivity(socialIntent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content is set
        // throws AndroidRuntimeException; it removes the window's title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gift_card);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Each dimension is 90% of the display, truncated to whole pixels by the int cast; a
        // 1080x1920 display gives 972x1728.
        int width = (int) (dm.widthPixels * 0.9);
        int height = (int) (dm.heightPixels * 0.9);
        // The size is in raw pixels from DisplayMetrics, not dp, and applies to this activity's
        // own window.
        getWindow().setLayout(width, height);
        // Forces left-to-right layout on the whole view tree, so a right-to-left system locale
        // does not mirror the screen.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        Toolbar  bar =  (Toolbar) findViewById(R.id.app_bar);
        TextView AppText = (TextView)findViewById(R.id.app_bar_session_text);
        TextView Textview = (TextView)findViewById(R.id.title_id);
        final TextView Textview1 = (TextView)findViewById(R.id.textView3);
        final TextView TextTitle = (TextView)findViewById(R.id.title_id1);
        final TextView Textlable =  (TextView)findViewById(R.id.textView11);
        final TextView TextL2 =  (TextView)findViewById(R.id.title_id2);
        final TextView TextT2 =  (TextView)findViewById(R.id.title_id5);
        ImageView giftImage1 = (ImageView)findViewById(R.id.imageView2);
        ImageView giftImage2 = (ImageView)findViewById(R.id.imageView20);
        ImageView percentImage1 = (ImageView)findViewById(R.id.imageView7);
        ImageView percentImage2 = (ImageView)findViewById(R.id.imageView8);
        ImageView shareImage = (ImageView)findViewById(R.id.imageView4);
        ImageView telegramImage = (ImageView)findViewById(R.id.imageView9);
        giftImage1.setImageResource(R.drawable.gift);
        giftImage2.setImageResource(R.drawable.gift);
        percentImage1.setImageResource(R.drawable.percent);
        percentImage2.setImageResource(R.drawable.percent);
        shareImage.setImageResource(R.drawable.sharegift);
        telegramImage.setImageResource(R.drawable.telegram);
        // Each createFromAsset call reads a font file from the APK assets and throws
        // RuntimeException if the path is absent.
        Typeface med = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Medium.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Bold.ttf");
        Typeface light = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Light.ttf");
        Typeface ultra = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_UltraLight.ttf");
        Textview.setTypeface(bold);
        TextTitle.setTypeface(bold);
        Textlable.setTypeface(med);
        Textview1.setTypeface(med);
        TextL2.setTypeface(bold);
        TextT2.setTypeface(bold);
        // setTextSize with one float argument uses scaled pixels, so 14 and 15 grow or shrink with
        // the user's font-size setting.
        Textview.setTextSize(14);
        Textlable.setTextSize(14);
        Textview1.setTextSize(14);
        TextTitle.setTextSize(15);
        AppText.setTypeface(light);
        AppText.setText(getString(R.string.CodingGetPro53));
        TextT2.setText(getString(R.string.CodingGetPro54));
        TextL2.setText(getString(R.string.CodingGetPro55));
        // Both views are set to opaque white here, whatever color the layout gives them.
        TextT2.setTextColor(Color.parseColor("#FFFFFF"));
        TextL2.setTextColor(Color.parseColor("#FFFFFF"));

        // All texts come from string resources, so the values resolved for the current locale are
        // the ones shown.
        Textview.setText(getString(R.string.CodingGetPro56));
        Textview1.setText(getString(R.string.CodingGetPro57));
        Textlable.setText(getString(R.string.CodingGetPro58));
        TextTitle.setText(getString(R.string.CodingGetPro59));
    }
}
