/*
 * Checks the SMS code for the phone number passed in by the previous screen, and offers a resend
 * after a three-minute countdown. verifyCode is static and works only through the static fields
 * appContext, phone, code, codeEditText and progressDialog. All of these are set in onCreate or by
 * the click handlers, so onCreate must run before any verification. A server answer exactly 32
 * characters long counts as success and is forwarded to GetInfo. Every other answer or error
 * dismisses the progress dialog and shows a toast. requestSms asks the server to send the SMS
 * again using the URL built in onCreate.
 */
package com.fensadex.practicehelp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class VerCode extends AppCompatActivity {

    /**
     * Holds the latest VerCode instance. Because it is static, it serves as the Context for
     * strings, toasts and starting GetInfo inside the static verifyCode.
     */
    public static Context appContext;
    private TextView timerView;
    private String smsUrl;
    /**
     * phone comes from the intent extras in onCreate, and code from the input field when the user
     * submits. verifyUrl is reassigned on every verifyCode call.
     */
    private static String code="",phone="",verifyUrl="";
    private static EditText codeEditText;
    /**
     * A single dialog created in onCreate, shared by verifyCode and requestSms.
     */
    private static ProgressDialog progressDialog;


    private static void verifyCode() {
        // On the success branch the dialog is never dismissed, so it stays up while GetInfo
        // starts.
        progressDialog.show();

        verifyUrl = appContext.getString(R.string.VerCode);
        // The URL is the VerCode resource plus the phone number, then "&", the CodingVer6 resource
        // and the entered code, all unencoded.
        String CodeUrl = verifyUrl + phone + "&" + appContext.getString(R.string.CodingVer6) + code;

        // The field is cleared only after the code has been copied into the URL, so the next
        // attempt starts from an empty box.
        codeEditText.getText().clear();

        com.android.volley.toolbox.StringRequest verifyRequest = new com.android.volley.toolbox.StringRequest (CodeUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String answer = jsonObject.getString(appContext.getString(R.string.CodingVer7));
                    // Success is judged only by length. A 32-character answer is passed on as-is,
                    // and any other length falls through to the status checks below.
                    if (answer.length()==32)
                    {

                        Intent intent = new Intent(appContext,GetInfo.class);
                        // GetInfo receives the 32-character answer under the key held in resource
                        // CodingVer8.
                        intent.putExtra(appContext.getString(R.string.CodingVer8),answer);
                        // appContext is an Activity, so startActivity needs no new-task flag here.
                        appContext.startActivity(intent);

                    }
                    else if (answer.equals(appContext.getString(R.string.CodingVer9)))
                    {
                        progressDialog.dismiss();
                        Toast.makeText(appContext,R.string.AlertNo2, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        progressDialog.dismiss();
                        Toast.makeText(appContext,R.string.AlertNo, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(appContext, R.string.AlertNet1, Toast.LENGTH_LONG).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

                String AlertNet = null;


                // Error types outside these six leave AlertNet null. A NoConnectionError already
                // matches the NetworkError branch, which gives the same message.
                if (error instanceof com.android.volley.NetworkError) {
                    AlertNet = appContext.getString(R.string.AlertNet);
                }

                else if (error instanceof com.android.volley.ServerError) {
                    AlertNet = appContext.getString(R.string.AlertNet1);
                }

                else if (error instanceof com.android.volley.AuthFailureError) {

                    AlertNet = appContext.getString(R.string.AlertNet);
                }

                else if (error instanceof com.android.volley.ParseError) {
                    AlertNet = appContext.getString(R.string.AlertNet1);
                }

                else if (error instanceof com.android.volley.NoConnectionError) {
                    AlertNet = appContext.getString(R.string.AlertNet);
                }
                else if (error instanceof com.android.volley.TimeoutError) {
                    AlertNet = appContext.getString(R.string.AlertNet2);
                }


                Toast.makeText(appContext, AlertNet, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
        // Adding request to request queue

        verifyRequest.setShouldCache(false);
        // Creates a new request queue on every call instead of reusing a shared one.
        com.android.volley.toolbox.Volley.newRequestQueue(appContext).add(verifyRequest);

    }

    /**
     * With the body left empty, the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
        // DO NOTHING
    }


    /**
     * Uses smsUrl, which onCreate builds from the GetSms resource and the phone number.
     */
    private void requestSms() {

        progressDialog.show();

        com.android.volley.toolbox.StringRequest smsRequest = new com.android.volley.toolbox.StringRequest (smsUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    String answer = jsonObject.getString("Result");

                    if (answer.equals("Ok")) {
                        progressDialog.dismiss();
                        // On success the timer text is replaced, but the countdown does not
                        // restart, so the resend button stays clickable.
                        Toast.makeText(VerCode.this, R.string.AlertNo3, Toast.LENGTH_LONG).show();
                        timerView.setText(getString(R.string.CodingGetPro90));
                    }
                    else
                    {
                        progressDialog.dismiss();
                        Toast.makeText(VerCode.this, R.string.AlertNo, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(VerCode.this, R.string.AlertNet1, Toast.LENGTH_LONG).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                String AlertNet = null;


                if (error instanceof com.android.volley.NetworkError) {
                    AlertNet = appContext.getString(R.string.AlertNet);
                }

                else if (error instanceof com.android.volley.ServerError) {
                    AlertNet = appContext.getString(R.string.AlertNet1);
                }

                else if (error instanceof com.android.volley.AuthFailureError) {

                    AlertNet = appContext.getString(R.string.AlertNet);
                }

                else if (error instanceof com.android.volley.ParseError) {
                    AlertNet = appContext.getString(R.string.AlertNet1);
                }

                else if (error instanceof com.android.volley.NoConnectionError) {
                    AlertNet = appContext.getString(R.string.AlertNet);
                }
                else if (error instanceof com.android.volley.TimeoutError) {
                    AlertNet = appContext.getString(R.string.AlertNet2);
                }
                Toast.makeText(appContext, AlertNet, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();

            }
        });
        // Adding request to request queue

        smsRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, 1f));
        // Caching is turned off so each tap sends a fresh request and never gets a stored reply.
        smsRequest.setShouldCache(false);
        com.android.volley.toolbox.Volley.newRequestQueue(VerCode.this).add(smsRequest);

    }


    /**
     * Applies the same check as the keyboard "done" action. Fewer than 4 characters, such as
     * "123", are rejected; "1234" or longer goes to verifyCode, with no upper limit.
     */
    public void OnPhoneClick(View view)
    {
        code = codeEditText.getText()+"";
        if (code.length()<4)
        {
            Toast.makeText(appContext,"لطفا کد را به درستی وارد کنید",Toast.LENGTH_SHORT).show();
        }
        else
        {
            verifyCode();
        }
    }

    public void OnEditeClick(View view)
    {
    }

    public void OnSmsClick (View view)
    {
        requestSms();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ver_code);

        // Must be created before verifyCode or requestSms can be called. Being cancelable, the
        // dialog can be closed with back even though the activity ignores back.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.CodingVer2));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);

        // Because this is a static field, a second VerCode instance replaces the reference held
        // for the first.
        appContext = this;

        final InputMethodManager input_manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);


        Bundle extras = getIntent().getExtras();
        // Requires the starting intent to carry extras. With none, getExtras returns null and this
        // line throws.
        phone =extras.getString(getString(R.string.CodingVer3));
        smsUrl = getString(R.string.GetSms)+phone;

        codeEditText = (EditText) findViewById(R.id.editText2);
        final TextView smsButton = (TextView) findViewById(R.id.textView4);
        timerView = (TextView) findViewById(R.id.textView5);
        TextView editPhoneButton = (TextView)findViewById(R.id.textView10);

        Typeface shabnamfont = Typeface.createFromAsset(getAssets(), getString(R.string.font1));
        editPhoneButton.setTypeface(shabnamfont);

        //verify code on keyboard done action
        codeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    code = codeEditText.getText()+"";
                    if (code.length()<4)
                    {
                        Toast.makeText(appContext,R.string.CodingGetPro64,Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        verifyCode();
                    }
                }
                return false;
            }
        });


        // The resend button stays locked until the countdown reaches its onFinish callback.
        smsButton.setClickable(false);

        //CountDownTimer
        new CountDownTimer(180000, 1000) {

            @Override
            public void onFinish() {
                // Runs once, 180000 ms (three minutes) after start, and turns the button into an
                // active resend button.
                smsButton.setText(getString(R.string.CodingVer5));
                smsButton.setClickable(true);
                smsButton.setBackgroundColor(ContextCompat.getColor(VerCode.this,R.color.background_gray));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long millis = millisUntilFinished;

                // Shows whole minutes, then the remaining seconds. For example, 125000 ms gives 2
                // minutes and 125 − 120 = 5 seconds.
                String hms = String.format("%d دقیقه, %d ثانیه",
                        TimeUnit.MILLISECONDS.toMinutes(millis),
                        TimeUnit.MILLISECONDS.toSeconds(millis) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                smsButton.setText(hms);


            }
        }.start();


    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
