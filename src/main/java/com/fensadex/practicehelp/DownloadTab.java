/*
 * Sets up the downloads screen: a title in a custom font, at most one of two ad image buttons, an
 * info image that opens DownAnotherApp, and a ViewPager of TabsPagerAdapter pages linked to a
 * TabLayout. The button shown is chosen by one mode character read from the AdsOk preference. All
 * preferences except the ads-list URL are read once in onCreate. The click listeners later reuse
 * the telUrl and adsMode fields, so taps act on the values stored when the screen was created.
 */
package com.fensadex.practicehelp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class DownloadTab extends AppCompatActivity {
    /**
     * URI from the TelUrl preference, or "Nokey" if unset; the first button always opens it, and
     * the second button opens it outside mode 2.
     */
    private String telUrl;
    /**
     * One character from AdsOk: "0" shows no ad button, "1" shows the first button, "2" shows the
     * second button with a downloaded image.
     */
    private String adsMode;
    private ImageView firstImageButton;
    private ImageView secondImageButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_tab);
        // Forces left-to-right layout for the whole window, whatever the locale's direction.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        //Instantiate font face
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(),"fonts/IRANSansMobile_UltraLight.ttf");

        //Set it on the app title
        TextView titleView = (TextView) findViewById(R.id.Level_7_app_title);
        titleView.setTypeface(myCustomFont);
        titleView.setTextSize(18);
        titleView.setText("\u062f\u0627\u0646\u0644\u0648\u062f\u0647\u0627");

        // Takes the character at index 1. For example, "0123" gives "1". The fallback "Nokey"
        // gives "o", which matches no branch below. The stored string must be at least two
        // characters long, or substring throws.
        adsMode=PreferenceManager.getDefaultSharedPreferences(this).getString("AdsOk","Nokey").substring(1,2);

        // image button for display ads
        firstImageButton=(ImageButton)findViewById(R.id.imageButton);
        secondImageButton=(ImageButton)findViewById(R.id.imageButton2);
        // Hidden up front so that only mode 2 makes it visible. Any unmatched mode leaves it
        // hidden.
        secondImageButton.setVisibility(View.INVISIBLE);
        String adImageUrl=PreferenceManager.getDefaultSharedPreferences(this).getString("AdsImage","Nokey");
        telUrl =PreferenceManager.getDefaultSharedPreferences(this).getString("TelUrl","Nokey");

        // check ads mode and show the matching ad image button
        if (adsMode.equals("0")){
            // Mode 0 hides both buttons.
            firstImageButton.setVisibility(View.INVISIBLE);
            secondImageButton.setVisibility(View.INVISIBLE);

        }else if (adsMode.equals("1")){
            secondImageButton.setVisibility(View.INVISIBLE);
            firstImageButton.setVisibility(View.VISIBLE);

        }else if (adsMode.equals("2")){
            // Only mode 2 fetches the AdsImage URL with Glide and decodes it as a bitmap into the
            // second button.
            secondImageButton.setVisibility(View.VISIBLE);
            Glide.with(this).load(adImageUrl).asBitmap().into(secondImageButton);
            firstImageButton.setVisibility(View.INVISIBLE);
    }

        firstImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens whatever URI TelUrl held, through any app that handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telUrl));
                startActivity(intent);
            }
        });

        // Opens the ads list URL in mode 2, otherwise the tel URL
        secondImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adsMode.equals("2")){
                    // Unlike the other values, the ads-list URL is read at tap time. It comes from
                    // the preference keyed by the NewSummerGet9 string, so it reflects the latest
                    // stored value.
                    String adsListUrl=PreferenceManager.getDefaultSharedPreferences(DownloadTab.this).getString(getString(R.string.NewSummerGet9),"Nokey");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adsListUrl));
                    startActivity(intent);
                }else
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telUrl));
                    startActivity(intent);
                }

            }
        });

        ImageView infoImage=(ImageView) findViewById(R.id.Info_image);

        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An explicit intent to DownAnotherApp, which shows the download notice text.
                Intent intent=new Intent(DownloadTab.this,DownAnotherApp.class);
                startActivity(intent);
            }
        });


        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter gets this activity and the support fragment manager. setupWithViewPager
        // below builds one tab per adapter page, titled from the adapter.
        viewPager.setAdapter(new TabsPagerAdapter(DownloadTab.this, getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // The first color is for unselected tabs and the second for the selected tab.
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ffffff"));
        tabLayout.setupWithViewPager(viewPager);


    }
}
