/*
 * Shows a student's profile in a window sized to 90% of the screen, with the name and grade read
 * from the default shared preferences and a question count fetched over the network. onCreate
 * fills the views, calls loadResultCount and then turns the stored grade and track codes into a
 * label. loadResultCount builds a URL from string resources and the stored student code, then
 * sends a Volley request through the app-wide queue. When the reply arrives it writes the count
 * into questionCountView, and onStop cancels that same request. OnChangeInfo and OnBackClick
 * handle clicks that open the grade editor or close the screen.
 */
package com.fensadex.practicehelp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fensadex.practicehelp.appp.AppController;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Profile extends Activity{

    /**
     * Set in onCreate before loadResultCount runs. It first shows placeholder text, which the
     * response callback then replaces with the fetched count.
     */
    private TextView questionCountView;
    /**
     * Kept as a field so onStop can cancel the request. onCreate always calls loadResultCount, so
     * it is set before onStop can run.
     */
    private com.android.volley.toolbox.StringRequest request;
    /**
     * Stays null when the grade and track values match no branch in onCreate, so the grade view is
     * then given null text.
     */
    private String gradeText;



    // open the grade editing screen

    public void OnChangeInfo(View view)
    {
       // A public void method taking a View matches the form that a layout onClick attribute
       // requires.
       Intent intent=new Intent(Profile.this,Update_Grade.class);
       startActivity(intent);
    }

    // load count of result info

    private void loadResultCount()
    {


        // When no student code is stored, the default "Nothing" goes into the URL unchanged.
        String CodeStudent = PreferenceManager.getDefaultSharedPreferences(Profile.this).getString("CodeStudent", "Nothing");
        // The URL is two string resources joined by "&", with the student code appended raw and
        // not URL-encoded.
        String Url = getString(R.string.CodingGetPro8) + "&" + getString(R.string.CodingGetPro11) + CodeStudent;

        // Volley delivers this listener on the main thread, so it can update questionCountView
        // directly.
        request = new com.android.volley.toolbox.StringRequest(Url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {

                    // The same text is parsed twice. The cast throws ClassCastException if the
                    // top-level value is not an object, and the catch below swallows it, leaving
                    // the placeholder text.
                    JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
                    JSONObject jsonObject = new JSONObject(response);

                    String answer = jsonObject.getString(getString(R.string.CodingArr));

                    // A status equal to resource CodingVer9 means there is nothing to count, so
                    // the view shows the CodingGetPro9 prefix followed by "0".
                    if (answer.equals(getString(R.string.CodingVer9))) {
                        questionCountView.setText(getString(R.string.CodingGetPro9) + "0");
                    } else {
                        // Otherwise only element 0 of "Result" is read, because the loop runs
                        // exactly once. An empty array throws JSONException, which is caught, and
                        // the view keeps its earlier text.
                        JSONArray array = json.getJSONArray("Result");
                        for (int i = 0; i < 1; i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            JSONObject e = array.getJSONObject(i);

                            map.put("TotalCount", e.getString(getString(R.string.CodingGetPro10)));

                            // The label is the CodingGetPro9 prefix followed by the field named by
                            // CodingGetPro10. For example, a value of "12" gives that prefix then
                            // "12".
                            String TotalQuestion = getString(R.string.CodingGetPro9) + e.getString(getString(R.string.CodingGetPro10));

                            questionCountView .setText(TotalQuestion);
                        }
                    }
                } catch (Exception e) {e.printStackTrace();}

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {


            /*
          handle internet errors
         */

                String AlertNet = null;


                // Each Volley error subclass maps to one message resource. Volley's
                // NoConnectionError extends NetworkError, so it takes this first branch, which
                // gives the same message its own branch would.
                if (error instanceof com.android.volley.NetworkError) {
                    AlertNet = getString(R.string.AlertNet);
                }

                else if (error instanceof com.android.volley.ServerError) {
                    AlertNet = getString(R.string.AlertNet1);
                }

                else if (error instanceof com.android.volley.AuthFailureError) {

                    AlertNet = getString(R.string.AlertNet);
                }

                else if (error instanceof com.android.volley.ParseError) {
                    AlertNet = getString(R.string.AlertNet1);
                }

                else if (error instanceof com.android.volley.NoConnectionError) {
                    AlertNet = getString(R.string.AlertNet);
                }
                else if (error instanceof com.android.volley.TimeoutError) {
                    AlertNet = getString(R.string.AlertNet2);
                }


            }
        });

        // Sets a 15-second timeout with 0 retries, so a single attempt is made; the backoff
        // multiplier of 1 has no effect.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 0, 1f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(request);
    }


    public void OnBackClick(View view)
    {
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.profile);


        // Both sides are 90% of the display. For example, 1080 × 1920 px gives a 972 × 1728
        // window.
        int width = (int) (getResources().getDisplayMetrics().widthPixels*0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels*0.90);
        // Done after setContentView so the activity window shows as a box smaller than the screen.
        getWindow().setLayout(width, height);

        //force left to right layout
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);


        Toolbar toolbar =(Toolbar) findViewById(R.id.app_bar);
        TextView NameStudentView = (TextView)findViewById(R.id.title_id);
        TextView gradeid = (TextView) findViewById(R.id.gradeid);
        questionCountView = (TextView) findViewById(R.id.NumberQuestionCard);
        TextView mTitle = (TextView) findViewById(R.id.app_bar_session_text);


        //the font for text

        Typeface lightFont = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Light.ttf");
        mTitle.setTypeface(lightFont);
        gradeid.setTypeface(lightFont);
        questionCountView.setTypeface(lightFont);
        NameStudentView.setTypeface(lightFont);

        mTitle.setText(getString(R.string.CodingGetPro1));
        String Question = getString(R.string.CodingGetPro2);
        // The full name is the two stored name values joined by a space. Each missing value
        // appears as "Nothing".
        String NameStudent = PreferenceManager.getDefaultSharedPreferences(Profile.this).getString(getString(R.string.CodingGetPro4),"Nothing") + " " + PreferenceManager.getDefaultSharedPreferences(Profile.this).getString(getString(R.string.CodingGetPro5),"Nothing");
        NameStudentView.setText(NameStudent);
        // Sets the placeholder count text, CodingGetPro3 followed by CodingGetPro2, shown until
        // the network reply arrives.
        Question = getString(R.string.CodingGetPro3) + Question;
        questionCountView.setText(Question);

        String StringGrade = PreferenceManager.getDefaultSharedPreferences(Profile.this).getString(getString(R.string.CodingGetPro6),"Nothing");
        // The track is consulted only for grades 10, 11 and 12.
        String track = PreferenceManager.getDefaultSharedPreferences(Profile.this).getString(getString(R.string.CodingGetPro7),"Nothing");

        // The request is asynchronous, so starting it before the grade mapping does not delay the
        // grade label.
        loadResultCount();

        //check user grade for change text
        if (StringGrade.equals("7"))
        {
            // Grades 7 to 9 use a fixed label and ignore the track.
            gradeText = "هفتم";
        }
        else if (StringGrade.equals("8"))
        {
            gradeText = "هشتم";
        }
        else if (StringGrade.equals("9"))
        {
            gradeText = "نهم";
        }
        else if (StringGrade.equals("10"))
        {
            // For grades 10 to 12, only track values "1", "2" and "3" set a label. Any other track
            // value leaves gradeText null.
            if (track.equals("1"))
                gradeText = "دهم ریاضی";
            else if (track.equals("2"))
                gradeText = "دهم تجربی";
            else if (track.equals("3"))
                gradeText = "دهم انسانی";
        }
        else if (StringGrade.equals("11"))
        {
            if (track.equals("1"))
                gradeText = " سوم ریاضی";
            else if (track.equals("2"))
                gradeText = " سوم تجربی";
            else if (track.equals("3"))
                gradeText = " سوم انسانی";
        }
        else if (StringGrade.equals("12"))
        {
            if (track.equals("1"))
                gradeText = " پیش دانشگاهی ریاضی";
            else if (track.equals("2"))
                gradeText = " پیش دانشگاهی تجربی";
            else if (track.equals("3"))
                gradeText = " پیش دانشگاهی انسانی";
        }
        gradeid.setText(gradeText);

    }


    @Override
    public void onStop() {
        super.onStop();
        // Cancels the request if its reply has not arrived yet. onCreate is the only caller of
        // loadResultCount, so a request cancelled here is not sent again when the screen returns.
        AppController.getInstance().cancelPendingRequests(request);
    }
}
