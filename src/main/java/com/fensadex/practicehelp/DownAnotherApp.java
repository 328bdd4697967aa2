/*
 * Shows a title-less screen and fills its CustomTextView with the DownlodAlertNot string resource;
 * DownloadTab opens it when its info image is tapped.
 */
package com.fensadex.practicehelp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class DownAnotherApp extends Activity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested after the
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_down_another_app);

        CustomTextView noticeText=(CustomTextView) findViewById(R.id.textView13);
        noticeText.setText(getString(R.string.DownlodAlertNot)); // text view for popup Dialog

    }

}
