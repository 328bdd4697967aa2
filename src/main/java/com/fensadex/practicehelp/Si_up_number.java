/*
 * Collects a phone number and asks a server to send a verification code to it. OnPhoneClick stores
 * the number and the request URL in fields, and only when the input is 11 characters long does it
 * call requestVerificationCode. That method sends a single Volley request and shows the server's
 * "Result" value as a toast. On "Ok" it opens VerCode, passing the number along.
 */
package com.fensadex.practicehelp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

public class Si_up_number extends AppCompatActivity
{

    /**
     * Both fields are set by OnPhoneClick before requestVerificationCode reads them.
     */
    private String verificationUrl,phone;
    private EditText phoneEditText;
    private TextView messageView;

    /**
     * Reads verificationUrl and phone from the fields, so it is only valid after OnPhoneClick has
     * filled them in.
     */
    private void requestVerificationCode() {


        com.android.volley.toolbox.StringRequest codeRequest = new com.android.volley.toolbox.StringRequest
                (verificationUrl, new com.android.volley.Response.Listener<String>()
                {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String answer = jsonObject.getString("Result");

                               // The raw status is always shown as a toast, even when it is "Ok".
                               showMessage(answer);

                            // The comparison is exact and case-sensitive, so only "Ok" moves on to
                            // VerCode.
                            if (answer.equals("Ok")) {
                                Intent intent = new Intent(Si_up_number.this, VerCode.class);
                                // VerCode reads the number under the key held in resource
                                // CodingVer3, so that resource and this literal must name the same
                                // key.
                                intent.putExtra("strphone", phone );
                                startActivity(intent);
                            }
                            else {
                                Toast.makeText(getApplicationContext(), R.string.AlertNo, Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {e.printStackTrace();}

                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        Toast.makeText(Si_up_number.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });


        // Set the retry policy
        codeRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(5000, 0, 1f));

        // Adding request to request queue
        com.android.volley.toolbox.Volley.newRequestQueue(Si_up_number.this).add(codeRequest);
    }



    public void OnPhoneClick(View view)
    {
        // Appending "" turns the Editable into a plain String.
        phone= phoneEditText.getText()+"";

        // The URL is built before the length check, but it is only used when the check passes. The
        // number is appended without encoding.
        verificationUrl=  getString(R.string.CodingGetPro60)+ phone;


        // Only the character count is checked here. Any 11 characters pass, while 10 or 12
        // characters show the AlertNo toast.
        if (phoneEditText.getText().length()==11)
        {
            requestVerificationCode();
        }
        else {
            Toast.makeText(getApplicationContext(), getString(R.string.AlertNo), Toast.LENGTH_LONG).show();
        }
    }

    public void showMessage (final String message)
    {
        // Posting to the UI thread lets showMessage be called from any thread, since a toast must
        // be shown on the main thread.
        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.si_up_number);

        phoneEditText =(EditText)findViewById(R.id.editText);
        messageView = (TextView)findViewById(R.id.textView);
    }

}
