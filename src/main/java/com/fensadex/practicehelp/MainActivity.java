/*
 * Sets up IabHelper in onCreate, starts the purchase when the payment button is tapped, and
 * receives the outcome through purchaseListener. onActivityResult hands results to the helper and
 * onDestroy disposes it, so the helper lives as long as the activity.
 */
package com.fensadex.practicehelp;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.LayoutDirection;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fensadex.practicehelp.billing.IabHelper;
import com.fensadex.practicehelp.billing.IabResult;
import com.fensadex.practicehelp.billing.Purchase;

/**
 * The ad-removal purchase screen: its payment button buys "AdsRemove" through IabHelper and, once
 * paid, stores the purchase flag (the stored grade followed by "Ok") that opens every lesson.
 */
public class MainActivity extends AppCompatActivity {

    IabHelper iabHelper;

    IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // isFailure is checked first, so a failed result returns before purchase is read; a
            // successful purchase of any other product is ignored as well.
            if (result.isFailure() || !purchase.getSku().equals("AdsRemove"))
                return;
            String grade = PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
                    .getString(getString(R.string.CodingGetPro15), "Nokey");
            // The flag key is the stored value plus "Ok": a stored value X gives the key XOk, and
            // with nothing stored the key is NokeyOk.
            PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putBoolean(grade + "Ok", true).apply();
            Toast.makeText(MainActivity.this, getString(R.string.paytoast), Toast.LENGTH_LONG).show();
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        Button btnPayment = (Button) findViewById(R.id.btnPayment);
        getWindow().getDecorView().setLayoutDirection(LayoutDirection.LTR);

        iabHelper = new IabHelper(this, getString(R.string.CodingGetPro98));
        iabHelper.startSetup(new IabHelper.OnSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
            }
        });
        btnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product id is passed with request code 3 and an empty payload; the outcome
                // arrives in purchaseListener.
                iabHelper.launchPurchaseFlow(MainActivity.this, "AdsRemove", 3, purchaseListener, "");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to iabHelper first; only when it returns false does the default handling run.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iabHelper.dispose();
    }
}
