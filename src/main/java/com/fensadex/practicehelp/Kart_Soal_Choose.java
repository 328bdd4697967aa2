/*
 * Runs a one-item in-app purchase of "KartSoal" and reports it to a server. onCreate builds the
 * IabHelper from a key string resource and starts setup; the setup callback shows inventoryDialog
 * and queries the inventory, whose callback sets isPremium. OnPayClick may launch the purchase
 * flow; the result returns through onActivityResult into the helper, then purchaseListener stores
 * the token, calls verifyPurchase and consumes the item. verifyPurchase posts the stored access
 * key and token with Volley and finishes the activity on the expected reply. Back, exit and
 * destroy each dispose the helper and null the field.
 */
package com.fensadex.practicehelp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fensadex.practicehelp.billing.IabHelper;
import com.fensadex.practicehelp.billing.IabResult;
import com.fensadex.practicehelp.billing.Inventory;
import com.fensadex.practicehelp.billing.Purchase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Kart_Soal_Choose extends Activity
{
    /**
     * Shown in onCreate and again after a successful inventory query.
     */
    private TextView payText;
    private TextView moneyText;
    private ProgressBar progressBar;
    /**
     * Token of the latest purchase; purchaseListener sets it before verifyPurchase runs, and
     * getParams reads it when the request is sent. It is null until a purchase finishes.
     */
    private String purchaseToken;
    /**
     * paymentDialog covers the server check and inventoryDialog covers the inventory query; both
     * are built in onCreate as spinners the user cannot cancel.
     */
    private ProgressDialog paymentDialog, inventoryDialog;
    public void OnBackClick(View v)
    {
        // Disposing unbinds the billing service; setting the field to null lets the inventory
        // callback's null check see that the helper is gone.
        if (iabHelper != null)
        {
            iabHelper.dispose();
            iabHelper = null;
        }
        finish();
    }
    private void verifyPurchase()
    {
        paymentDialog.show();
        String Url = getString(R.string.CodingGetPro99);
        // method 1 = POST
        com.android.volley.toolbox.StringRequest pay_req = new com.android.volley.toolbox.StringRequest(1, Url,new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    // The reply must be a JSON object; the key to read and the value meaning
                    // success both come from string resources. A non-JSON reply or a missing key
                    // throws JSONException, which the catch only prints.
                    JSONObject jsonObject = new JSONObject(response);
                    String PayMsg = jsonObject.getString(getString(R.string.CodingMain9));
                    Log.d("TestPrice", PayMsg);
                    if (PayMsg.equals(getString(R.string.CodingMain10)))
                    {
                        // finish() only schedules the activity's end, so the dismiss and toast
                        // after it still run.
                        finish();
                        paymentDialog.dismiss();
                        Toast.makeText(Kart_Soal_Choose.this, getString(R.string.paytoast), Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(Kart_Soal_Choose.this, getString(R.string.ServerError), Toast.LENGTH_LONG).show();

                    }

                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // Each Volley error type is mapped to one of three alert strings; message stays
                // null for any type not listed.
                String message=null;
                if (error instanceof com.android.volley.NetworkError) {
                    message = getString(R.string.AlertNet);
                } else if (error instanceof com.android.volley.ServerError) {
                    message = getString(R.string.AlertNet1);
                } else if (error instanceof com.android.volley.AuthFailureError) {
                    message = getString(R.string.AlertNet);
                } else if (error instanceof com.android.volley.ParseError) {
                    message = getString(R.string.AlertNet1);
                } else if (error instanceof com.android.volley.NoConnectionError) {
                    message = getString(R.string.AlertNet);
                } else if (error instanceof com.android.volley.TimeoutError) {
                    message = getString(R.string.AlertNet2);
                }
                paymentDialog.dismiss();
                Toast.makeText(Kart_Soal_Choose.this, message, Toast.LENGTH_LONG).show();
            }
        })

        {
            @Override
            protected Map<String,String> getParams()
            {
                Map<String,String> details = new HashMap<String, String>();
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Kart_Soal_Choose.this);
                String access_key = settings.getString(Kart_Soal_Choose.this.getString(R.string.CodingGetPro89), Kart_Soal_Choose.this.getString(R.string.CodingArr22));
                details.put(Kart_Soal_Choose.this.getString(R.string.studenty),access_key);
                details.put(Kart_Soal_Choose.this.getString(R.string.CodingGetPro100), purchaseToken);
                return details;
            }
        };
        // No response caching, and a single try with a 20 second timeout.
        pay_req.setShouldCache(false);
        pay_req.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, 1f));
        // Each call builds a new RequestQueue, and newRequestQueue starts that queue's worker
        // threads.
        com.android.volley.toolbox.Volley.newRequestQueue(this).add(pay_req);
    }

    /**
     * Created in onCreate and set to null by the dispose paths; the inventory callback checks for
     * null before using it.
     */
    IabHelper iabHelper;
    /**
     * True when the queried inventory holds a "KartSoal" purchase; it stays false if the query
     * fails.
     */
    boolean isPremium = false;
    IabHelper.OnInventoryListener inventoryListener = new IabHelper.OnInventoryListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory)
        {
            Log.d("TestPrice", "Query inventory finished.");
            // Dismissed before any check, so the dialog closes whatever the query outcome.
            inventoryDialog.dismiss();
            if (iabHelper == null)
                return;
            if (result.isFailure())
            {
                Log.d("TestPrice", "Failed to query inventory: " + result);
                return;
            } else

                Log.d("TestPrice", "Query inventory was successful.");
            payText.setVisibility(View.VISIBLE);
            // Only purchases still owned appear in the inventory; a consumed item is no longer
            // listed.
            isPremium = inventory.hasPurchase("KartSoal");
            Log.d("TestPrice", "FistPart " + (isPremium ? "PREMIUM" : "NOT PREMIUM"));
            Log.d("TestPrice", "Initial inventory query finished; enabling main UI.");
        }
    };
    public void OnExitClick(View v)
    {
            iabHelper.dispose();
        if (iabHelper != null)
        {
            iabHelper.dispose();
            iabHelper = null;
        }
        finish();
    }
    public void OnPayClick(View V)
    {
        SharedPreferences Pm = PreferenceManager.getDefaultSharedPreferences(this);
        String Durati = Pm.getString(getString(R.string.CodingGetPro96), getString(R.string.CodingArr22));

        // The purchase starts only when the value saved under the CodingGetPro96 key equals the
        // trust4 resource string; with any other value, including the default, the click does
        // nothing.
        if (Durati.equals(getString(R.string.trust4)))
        {
            SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(this);
            String access_code = pm.getString(getString(R.string.Coding), "Nothing");
            // Request code 2 is what handleActivityResult later matches, and the stored access
            // code travels as the purchase's developer payload.
            iabHelper.launchPurchaseFlow(this, "KartSoal", 2, purchaseListener,access_code);
        }
    }
    IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            // A failed or cancelled flow only logs; the purchase object cannot be relied on in
            // that case, so it is read only after this check.
            if (result.isFailure())
            {
                Log.d("TestPrice", "Error purchasing: " + result);
                return;
            }
            else if (purchase.getSku().equals("KartSoal")) {
                // The consume callback calls verifyPurchase again, so the server can get two
                // requests per purchase.
                purchaseToken = purchase.getToken();
                verifyPurchase();


                // Consuming removes the item from the inventory so that "KartSoal" can be bought
                // again.
                iabHelper.consumeAsync(purchase, consumeListener);
                Log.d("TestPrice", "purchasing: " + result);
                }
        }
    };
    IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // Runs whether consumption succeeded or not; purchaseToken still holds the value
            // stored by purchaseListener.
            verifyPurchase();

            if (result.isSuccess()) {
                Log.d("TestPrice", "Consuming: " + result);
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("TestPrice", "onActivityResult(" + requestCode
                + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data))
        {
            // not handled by the helper
            super.onActivityResult(requestCode, resultCode, data);
        }
        else
        {
            Log.d("TestPrice", "onActivityResult handled by IABUtil.");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kart__soal__choose);
        SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(this);
        // The price text falls back to the CodingArr22 resource when no price was saved, and
        // moneyText shows it below with a suffix.
        String prcs = pm.getString(getString(R.string.PriKar),getString(R.string.CodingArr22));
        String base64EncodedPublicKey = getString(R.string.CodingGetPro98);
        iabHelper = new IabHelper(this, base64EncodedPublicKey);
        iabHelper.enableDebugLogging(false);
        // startSetup binds the billing service; whatever the setup result, the listener logs,
        // shows inventoryDialog and queries the inventory.
        iabHelper.startSetup(new IabHelper.OnSetupFinishedListener()
        {
            @Override
            public void onIabSetupFinished(IabResult result)
            {
                if (!result.isSuccess())
                {
                    Log.d("TestPrice", "Start " + result);
                }
                Log.d("TestPrice", "Start " + result);
                inventoryDialog.show();
                iabHelper.queryInventoryAsync(inventoryListener);
            }
        });
        // Because neither dialog can be cancelled, each closes only through the dismiss calls in
        // the callbacks.
        paymentDialog = new ProgressDialog(this);
        paymentDialog.setMessage(getString(R.string.CodingGetPro19));
        paymentDialog.setIndeterminate(true);
        paymentDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        paymentDialog.setCancelable(false);
        inventoryDialog = new ProgressDialog(this);
        inventoryDialog.setMessage(getString(R.string.CodingGetPro191));
        inventoryDialog.setIndeterminate(true);
        inventoryDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        inventoryDialog.setCancelable(false);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        TextView Tazmin = (TextView)findViewById(R.id.TazminTxt);
        TextView LeftPay = (TextView)findViewById(R.id.Leftpay);
        payText = (TextView)findViewById(R.id.pay);
        TextView TopDisc = (TextView)findViewById(R.id.TopDisc);
        TextView MoneyT2 = (TextView)findViewById(R.id.MoneyTxt2);
        progressBar = (ProgressBar)findViewById(R.id.progressBar3);
        moneyText = (TextView)findViewById(R.id.MoneyTxt);
        progressBar.setVisibility(View.INVISIBLE);
        Typeface med = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Medium.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Bold.ttf");
        Typeface light = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Light.ttf");
        Tazmin.setTypeface(bold);
        LeftPay.setTypeface(light);
        payText.setTypeface(light);
        TopDisc.setTypeface(bold);
        MoneyT2.setTypeface(med);
        payText.setText(getString(R.string.CodingGetPro23));
        MoneyT2.setText(getString(R.string.CodingGetPro95));
        LeftPay.setText(getString(R.string.CodingGetPro24));
        TopDisc.setText(getString(R.string.CodingGetPro25));
        moneyText.setText(prcs+getString(R.string.PriFeild));
        Tazmin.setText(getString(R.string.CodingGetPro26));
        // payText is made visible here already, not only after the inventory query succeeds.
        payText.setVisibility(View.VISIBLE);
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The null check covers the case where OnBackClick or OnExitClick already disposed the
        // helper and cleared the field.
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
    }
}
