/*
 * Opens a WebView page whose URL is built from two string resources and a link passed in the
 * intent extras, with JavaScript and zoom controls on. Links clicked inside the page load in the
 * same WebView, and ObBackClick closes the screen.
 */
package com.fensadex.practicehelp;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class FistWebView extends AppCompatActivity {
    private WebView webView;
    private String linkAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fist_web_view);

        // The intent must carry an extras bundle. The link is read under the key given by the
        // CodingGetPro32 string.
        linkAddress=getIntent().getExtras().getString(getString(R.string.CodingGetPro32));// link address

        //Instantiate font face
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(),"fonts/IRANSansMobile.ttf");
        TextView titleText=(TextView) findViewById(R.id.textView2);
        titleText.setTypeface(myCustomFont);
        titleText.setText(getString(R.string.CodingGetPro95));// title of webView

        webView=(WebView)findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // The URL is CodingGetPro33, then "&", then CodingGetPro34, then the link. The link is
        // appended without any encoding.
        String pageUrl=getString(R.string.CodingGetPro33)+"&"+getString(R.string.CodingGetPro34)+linkAddress;
        webView.loadUrl(pageUrl);
        // Loading the URL here and returning true keeps every clicked link inside this view
        // instead of handing it to a browser app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Public, with a single View parameter, which is the signature an android:onClick handler in a
     * layout needs.
     */
    public void ObBackClick(View view) {
        finish();
    }
}
