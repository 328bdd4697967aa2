/*
 * Turns the stored class index and the "tamrin" intent extra into a numeric content code, appends
 * it to a base URL, fetches a JSON list of image-and-title entries with Volley and shows them with
 * Glide in a zoomable PhotoView. onCreate must set url before fetchItems runs, because the request
 * is built from that field. The Glide callback is the only writer of bitmap, shareSubject and
 * shareText. The save dialog and share button read those fields later, so they use whatever the
 * most recently finished load left there, which is null before any load finishes. Saving goes
 * through a runtime storage permission check on Android 6.0 and later.
 */
package com.fensadex.practicehelp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import uk.co.senab.photoview.PhotoView;
import com.fensadex.practicehelp.appp.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Barom extends AppCompatActivity {
  /**
   * Zoomable view that receives each loaded bitmap.
   */
  private PhotoView fullImage;
  private TextView titleView;
  /**
   * Entries parsed from the response, one map per JSON array element, each with two keys named by
   * string resources. The list is only appended to, so each fetchItems call adds to what earlier
   * calls left.
   */
  private List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
  private List<HashMap<String, Object>> extraItems = new ArrayList<HashMap<String, Object>>();
  /**
   * Last entry visited by the display loop in onResponse.
   */
  private HashMap<String, Object> currentItem;
  com.android.volley.toolbox.JsonObjectRequest request;
  /**
   * Last image Glide delivered; the save dialog inserts this into the device gallery.
   */
  private Bitmap bitmap;
  /**
   * contentCode is the number appended to the base URL, chosen in onCreate from grade and the
   * "tamrin" extra; it stays 0 when no branch matches. grade is the class index read from
   * preferences.
   */
  private int contentCode, grade;
  /**
   * url is the full request address built in onCreate. shareSubject and shareText hold the title
   * and full image address of the last delivered image, for the share intent.
   */
  private String url, shareSubject, shareText;

  /**
   * Builds a GET request for url, sets its retry policy and queues it. Parsing and display happen
   * later in the response callback on the main thread, so this method returns before any data
   * arrives.
   */
  private void fetchItems() {
    request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<JSONObject>() {
      @Override
      public void onResponse(final JSONObject response) {
        try {
            if(response.getString("Result").isEmpty()){
            }

            // "Result" must be a JSON array; any other shape throws into the catch below, which
            // shows a toast as a failed request does.
            final JSONArray result = response.getJSONArray("Result");
            // A missing field in any element throws here. items keeps the elements added before
            // it, but the display loop below is never reached.
            for (int i = 0; i < result.length(); i++) {
                JSONObject jsonObject = result.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                // Stores the JSON value found under the field named by getbarom1 under the map key
                // getbarom2, and the next line does the same from getbarom3 into getbarom4. The
                // display loop reads these same two map keys.
                map.put(getString(R.string.getbarom2), jsonObject.getString(getString(R.string.getbarom1))); //image
                map.put(getString(R.string.getbarom4), jsonObject.getString(getString(R.string.getbarom3))); //title
                items.add(map);
            }

          if(items!=null){
              // Each pass overwrites the title, so after the loop the view shows the last entry's
              // title; with three entries, for example, the third title remains.
              for (int i=0;i<items.size();i++) {
                  currentItem = items.get(i);
                  // This local url shadows the field of the same name; it holds the image path
                  // from the entry, not the request address.
                  String url = (String) currentItem.get(getString(R.string.getbarom2));
                  final String title = (String) currentItem.get(getString(R.string.getbarom4));
                  titleView.setText(title);
                  // Final copies let the anonymous target below capture the path and title of this
                  // pass.
                  final String finalUrl = url;
                  // The image address is the CodingGet21 prefix plus the entry's path. Each entry
                  // starts its own asynchronous load into the same PhotoView, so the image, bitmap
                  // and share fields end up from whichever load finishes last.
                  Glide.with(Barom.this)
                          .load(getString(R.string.CodingGet21) + url)
                          .asBitmap()
                          .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(500, 500) {
                              @Override
                              public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                                  // Runs on the main thread once the bitmap is ready. It sets the
                                  // image and the three fields read by the save dialog and share
                                  // button together, so after each callback they describe the same
                                  // entry.
                                  fullImage.setImageBitmap(resource);
                                  bitmap=resource;
                                  shareSubject = title;
                                  shareText = getString(R.string.CodingGet21) + finalUrl;
                              }
                          });
              }
          }
        } catch (Exception e) {
            // Also catches missing fields and JSON type errors from both loops; the exception text
            // goes to the log and to a long toast.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
      }
    }, new com.android.volley.Response.ErrorListener() {
      @Override
      public void onErrorResponse(com.android.volley.VolleyError error) {
        // Called by Volley on an HTTP error status, or after the timeout and retry allowance set
        // below are used up; the error's message is shown as a long toast.
        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
      }
    });
    // Sets an initial timeout of 15000 ms, at most one retry and a backoff multiplier of 1.0.
    // Volley grows the timeout by timeout times multiplier on each retry, so the first attempt
    // waits 15 s and the retry 30 s before onErrorResponse fires.
    request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 1, 1.0f));

    // Adds the request to the queue held by AppController's shared instance; the network call
    // starts from there, not from this method.
    AppController.getInstance().addToRequestQueue(request);
  }

    /**
     * Asks for confirmation before saving. The positive button writes bitmap to the device's image
     * store, and the negative button only closes the dialog.
     */
    public void showSaveDialog (){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so back or a tap outside does not dismiss it; one of the two buttons
        // must be pressed.
        builder.setCancelable(false)
                .setMessage(getString(R.string.CodingGet40))
                .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Saves the last delivered bitmap with an empty title and description. The
                        // returned address of the new image is discarded, and the call runs on the
                        // main thread inside the click handler.
                        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
                    }
                })
                .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.cancel();
                    }
                });

        //Creating dialog box
        builder.show();
    }

    /**
     * Returns true when writing to external storage may proceed. Below Android 6.0 permissions are
     * granted at install, so it returns true at once. From 6.0 on, while the permission is
     * missing, it shows the system request with request code 1 and returns false. The click that
     * triggered it therefore does not save, and the user has to tap again after granting.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // checkSelfPermission exists only from API 23, hence the version guard around it.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // ask for permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                return false;
            }
        }
        return true;
    }

  @Override
    protected void onCreate (Bundle savedInstanceState){
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_barom);

      // Forces a right-to-left layout direction for the whole window, regardless of the device
      // locale.
      getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

      SharedPreferences Sharedpref = PreferenceManager.getDefaultSharedPreferences(this);
      // The stored value is the class index that ChoosingGrade writes under this same preference
      // key as a decimal string, 0 to 11.
      String gradeText =Sharedpref.getString(getString(R.string.CodingGetPro15),"Nokey");
      // parseInt needs a decimal integer, so this line requires that preference to exist. Any
      // other value, the default included, throws NumberFormatException and onCreate stops here.
      grade = Integer.parseInt(gradeText);

        // Views are looked up before fetchItems is called further down, because its callbacks
        // write to them.
        titleView = (TextView) findViewById(R.id.title_full);
        fullImage = (PhotoView) findViewById(R.id.full_image);

        Bundle grabed=getIntent().getExtras();
        // Requires the launching intent to carry an Integer extra named "tamrin"; the cast unboxes
        // it, so a missing extras bundle or key fails here. Together with grade, this value picks
        // contentCode below.
        int PakCode =(int) grabed.get("tamrin");

          // The nested if/else chain tests grade from 0 to 11 in turn, then PakCode within that
          // grade, and yields a five-digit code. For grade 0, PakCode 0 to 7 map to 10101 to
          // 10108, 8 gives 10111, 9 gives 10109 and 10 gives 10112. A grade above 11, or a PakCode
          // past a grade's last branch, assigns nothing and leaves contentCode at 0.
          if (grade==0)
          {
              //CodingGet41, test 01
              if (PakCode==0)
              {
                  //CodingGet41, test 01, pak 1
                  contentCode =10101;
              }
              else if (PakCode==1)
              {
                  //CodingGet41 test 01, pak2
                  contentCode =10102;
              }
              else if (PakCode==2)
              {
                  //CodingGet41 test 01, pak3
                  contentCode =10103;
              }
              else if (PakCode==3)
              {
                  //CodingGet41 test 01, pak4
                  contentCode =10104;
              }
              else if (PakCode==4)
              {
                  //CodingGet41 test 01, pak5
                  contentCode =10105;
              }
              else if (PakCode==5)
              {
                  //CodingGet41 test 01, pak6
                  contentCode =10106;
              }
              else if (PakCode==6)
              {
                  //CodingGet41 test 01, pak7
                  contentCode =10107;
              }
              else if (PakCode==7)
              {
                  //CodingGet41 test 01, pak8
                  contentCode =10108;
              }
              else if (PakCode==8)
              {
                  //CodingGet41 test 01, pak9
                  contentCode =10111;
              }
              else if (PakCode==9)
              {
                  //CodingGet41 test 01, pak10
                  contentCode =10109;
              }
              else if (PakCode==10)
              {
                  //CodingGet41 test 01, pak11
                  contentCode =10112;
              }

          }
          else
          {

              // Grade 1 accepts PakCode 0 to 10 and maps them in order, contentCode = 10201 +
              // PakCode; for example, PakCode 4 gives 10205.
              if (grade==1)
              {

                  //CodingGet41, test 02
                  if (PakCode==0)
                  {
                      // test 02, pak1
                      contentCode =10201;
                  }
                  else if (PakCode==1)
                  {
                      //CodingGet41 test 02, pak2
                      contentCode =10202;
                  }
                  else if (PakCode==2)
                  {
                      //CodingGet41 test 02, pak3
                      contentCode =10203;
                  }
                  else if (PakCode==3)
                  {
                      //CodingGet41 test 02, pak4
                      contentCode =10204;
                  }
                  else if (PakCode==4)
                  {
                      //CodingGet41 test 02, pak5
                      contentCode =10205;
                  }
                  else if (PakCode==5)
                  {
                      //CodingGet41 test 02, pak6
                      contentCode =10206;
                  }
                  else if (PakCode==6)
                  {
                      //CodingGet41 test 02, pak7
                      contentCode =10207;
                  }
                  else if (PakCode==7)
                  {
                      //CodingGet41 test 02, pak8
                      contentCode =10208;
                  }
                  else if (PakCode==8)
                  {
                      //CodingGet41 test 02, pak9
                      contentCode =10209;
                  }
                  else if (PakCode==9)
                  {
                      //CodingGet41 test 02, pak10
                      contentCode =10210;
                  }
                  else if (PakCode==10)
                  {
                      //CodingGet41 test 02, pak11
                      contentCode =10211;
                  }
              }
              else
              {
                  // Grade 2 accepts PakCode 0 to 11, one more than grades 0 and 1, and again maps
                  // them in order, 10301 + PakCode, so PakCode 11 gives 10312.
                  if (grade==2)
                  {
                      //CodingGet41, test 03
                      if (PakCode==0)
                      {
                          //CodingGet41, test 03, pak 1
                          contentCode =10301;
                      }
                      else if (PakCode==1)
                      {
                          //CodingGet41 test 03, pak2
                          contentCode =10302;
                      }
                      else if (PakCode==2)
                      {
                          //CodingGet41 test 03, pak3
                          contentCode =10303;
                      }
                      else if (PakCode==3)
                      {
                          //CodingGet41 test 03, pak4
                          contentCode =10304;
                      }
                      else if (PakCode==4)
                      {
                          //CodingGet41 test 03, pak5
                          contentCode =10305;
                      }
                      else if (PakCode==5)
                      {
                          //CodingGet41 test 03, pak6
                          contentCode =10306;
                      }
                      else if (PakCode==6)
                      {
                          //CodingGet41 test 03, pak7
                          contentCode =10307;
                      }
                      else if (PakCode==7)
                      {
                          //CodingGet41 test 03, pak8
                          contentCode =10308;
                      }
                      else if (PakCode==8)
                      {
                          //CodingGet41 test 03, pak9
                          contentCode =10309;
                      }
                      else if (PakCode==9)
                      {
                          //CodingGet41 test 03, pak10
                          contentCode =10310;
                      }
                      else if (PakCode==10)
                      {
                          //CodingGet41 test 03, pak11
                          contentCode =10311;
                      }
                      else if (PakCode==11)
                      {
                          //CodingGet41 test 03, pak12
                          contentCode =10312;
                      }

                  }
                  else
                  {
                        // Grade 3 accepts PakCode 0 to 12, and its codes are not sequential: 0 to
                        // 12 map to 10401, 10402, 10411, 10404, 10405, 10407, 10408, 10400, 10406,
                        // 10413, 10414, 10412, 10415. For example, PakCode 7 gives 10400, not
                        // 10408.
                        if (grade==3)
                          {
                          //CodingGet41, test 04
                          if (PakCode == 0) {
                              //CodingGet41, test 04, pak 1
                              contentCode = 10401;
                          } else if (PakCode == 1) {
                              //CodingGet41 test 04, pak2
                              contentCode = 10402;
                          } else if (PakCode == 2) {
                              //CodingGet41 test 04, pak3
                              contentCode = 10411;
                          } else if (PakCode == 3) {
                              //CodingGet41 test 04, pak4
                              contentCode = 10404;
                          } else if (PakCode == 4) {
                              //CodingGet41 test 04, pak5
                              contentCode = 10405;
                          } else if (PakCode == 5) {
                              //CodingGet41 test 04, pak6
                              contentCode = 10407;
                          } else if (PakCode == 6) {
                              //CodingGet41 test 04, pak7
                              contentCode = 10408;
                          } else if (PakCode == 7) {
                              //CodingGet41 test 04, pak8
                              contentCode = 10400;
                          } else if (PakCode == 8) {
                              //CodingGet41 test 04, pak9
                              contentCode = 10406;
                          } else if (PakCode == 9) {
                              //CodingGet41 test 04, pak10
                              contentCode = 10413;
                          } else if (PakCode == 10) {
                              //CodingGet41 test 04, pak11
                              contentCode = 10414;
                          } else if (PakCode == 11) {
                              //CodingGet41 test 04, pak12
                              contentCode = 10412;
                          } else if (PakCode == 12) {
                              //CodingGet41 test 04, pak13
                              contentCode = 10415;
                          }
                        }
                        else
                        {
                           // Grade 4 uses the same table as grade 3 with one difference: PakCode 2
                           // gives 10403 where grade 3 gives 10411. Every other PakCode from 0 to
                           // 12 yields the same code in both grades, so both fetch the same
                           // content for those packs.
                           if (grade==4)
                          {
                          //CodingGet41, test 05
                          if (PakCode == 0) {
                              //CodingGet41, test 05, pak 1
                              contentCode = 10401;
                          } else if (PakCode == 1) {
                              //CodingGet41 test 05, pak2
                              contentCode = 10402;
                          } else if (PakCode == 2) {
                              //CodingGet41 test 05, pak3
                              contentCode = 10403;
                          } else if (PakCode == 3) {
                              //CodingGet41 test 05, pak4
                              contentCode = 10404;
                          } else if (PakCode == 4) {
                              //CodingGet41 test 05, pak5
                              contentCode = 10405;
                          } else if (PakCode == 5) {
                              //CodingGet41 test 05, pak6
                              contentCode = 10407;
                          } else if (PakCode == 6) {
                              //CodingGet41 test 05, pak7
                              contentCode = 10408;
                          } else if (PakCode == 7) {
                              //CodingGet41 test 05, pak8
                              contentCode = 10400;
                          } else if (PakCode == 8) {
                              //CodingGet41 test 05, pak9
                              contentCode = 10406;
                          } else if (PakCode == 9) {
                              //CodingGet41 test 05, pak10
                              contentCode = 10413;
                          } else if (PakCode == 10) {
                              //CodingGet41 test 05, pak11
                              contentCode = 10414;
                          } else if (PakCode == 11) {
                              //CodingGet41 test 05, pak12
                              contentCode = 10412;
                          } else if (PakCode == 12) {
                              //CodingGet41 test 05, pak13
                              contentCode = 10415;
                          }
                          }
                           else
                           {
                                // Grade 5 accepts PakCode 0 to 13 and mixes its own codes with
                                // grade 3's. PakCode 0 to 3 give 10421, 10424, 10422, 10423,
                                // PakCode 5 gives 10427, 10 gives 10428 and 13 gives 10429.
                                // PakCode 4, 6, 7, 8, 9, 11 and 12 reuse grade 3's values 10405,
                                // 10408, 10400, 10406, 10413, 10412 and 10415.
                                if (grade==5)
                                    {
                                    //CodingGet41, test 06
                                    if (PakCode == 0) {
                                        //CodingGet41, test 06, pak 1
                                        contentCode = 10421;
                                    } else if (PakCode == 1) {
                                        //CodingGet41 test 06, pak2
                                        contentCode = 10424;
                                    } else if (PakCode == 2) {
                                        //CodingGet41 test 06, pak3
                                        contentCode = 10422;
                                    } else if (PakCode == 3) {
                                        //CodingGet41 test 06, pak4
                                        contentCode = 10423;
                                    } else if (PakCode == 4) {
                                        //CodingGet41 test 06, pak5
                                        contentCode = 10405;
                                    } else if (PakCode == 5) {
                                        //CodingGet41 test 06, pak6
                                        contentCode = 10427;
                                    } else if (PakCode == 6) {
                                        //CodingGet41 test 06, pak7
                                        contentCode = 10408;
                                    } else if (PakCode == 7) {
                                        //CodingGet41 test 06, pak8
                                        contentCode = 10400;
                                    } else if (PakCode == 8) {
                                        //CodingGet41 test 06, pak9
                                        contentCode = 10406;
                                    } else if (PakCode == 9) {
                                        //CodingGet41 test 06, pak10
                                        contentCode = 10413;
                                    } else if (PakCode == 10) {
                                        //CodingGet41 test 06, pak11
                                        contentCode = 10428;
                                    } else if (PakCode == 11) {
                                        //CodingGet41 test 06, pak12
                                        contentCode = 10412;
                                    } else if (PakCode == 12) {
                                        //CodingGet41 test 06, pak13
                                        contentCode = 10415;
                                    } else if (PakCode == 13) {
                                        //CodingGet41 test 06, pak14
                                        contentCode = 10429;
                                    }
                                    }
                                    else
                                    {
                                        // Grade 6 accepts PakCode 0 to 13, with codes in the 107xx
                                        // range in this order: 10707, 10709, 10726, 10702, 10711,
                                        // 10712, 10705, 10701, 10710, 10708, 10704, 10727, 10706,
                                        // 10728.
                                        if (grade==6)
                                        {
                                        //CodingGet41, test 07
                                        if (PakCode == 0) {
                                            //CodingGet41, test 07, pak 1
                                            contentCode = 10707;
                                        } else if (PakCode == 1) {
                                            //CodingGet41 test 07, pak2
                                            contentCode = 10709;
                                        } else if (PakCode == 2) {
                                            //CodingGet41 test 07, pak3
                                            contentCode = 10726;
                                        } else if (PakCode == 3) {
                                            //CodingGet41 test 07, pak4
                                            contentCode = 10702;
                                        } else if (PakCode == 4) {
                                            //CodingGet41 test 07, pak5
                                            contentCode = 10711;
                                        } else if (PakCode == 5) {
                                            //CodingGet41 test 07, pak6
                                            contentCode = 10712;
                                        } else if (PakCode == 6) {
                                            //CodingGet41 test 07, pak7
                                            contentCode = 10705;
                                        } else if (PakCode == 7) {
                                            //CodingGet41 test 07, pak8
                                            contentCode = 10701;
                                        } else if (PakCode == 8) {
                                            //CodingGet41 test 07, pak9
                                            contentCode = 10710;
                                        } else if (PakCode == 9) {
                                            //CodingGet41 test 07, pak10
                                            contentCode = 10708;
                                        } else if (PakCode == 10) {
                                            //CodingGet41 test 07, pak11
                                            contentCode = 10704;
                                        } else if (PakCode == 11) {
                                            //CodingGet41 test 07, pak12
                                            contentCode = 10727;
                                        } else if (PakCode == 12) {
                                            //CodingGet41 test 07, pak13
                                            contentCode = 10706;
                                        } else if (PakCode == 13) {
                                            //CodingGet41 test 07, pak14
                                            contentCode = 10728;
                                        }
                                        }
                                        else
                                        {
                                              // Grade 7 accepts PakCode 0 to 12. PakCode 0 and 1
                                              // give 10713 and 10714, and PakCode 2 to 8 match
                                              // grade 6. Grade 6's 10708 does not appear here, so
                                              // grade 7's PakCode 9 to 12 equal grade 6's PakCode
                                              // 10 to 13: 10704, 10727, 10706, 10728.
                                              if (grade==7)
                                            {
                                            //CodingGet41, test 08
                                            if (PakCode == 0) {
                                                //CodingGet41, test 08, pak 1
                                                contentCode = 10713;
                                            } else if (PakCode == 1) {
                                                //CodingGet41 test 08, pak2
                                                contentCode = 10714;
                                            } else if (PakCode == 2) {
                                                //CodingGet41 test 08, pak3
                                                contentCode = 10726;
                                            } else if (PakCode == 3) {
                                                //CodingGet41 test 08, pak4
                                                contentCode = 10702;
                                            } else if (PakCode == 4) {
                                                //CodingGet41 test 08, pak5
                                                contentCode = 10711;
                                            } else if (PakCode == 5) {
                                                //CodingGet41 test 08, pak6
                                                contentCode = 10712;
                                            } else if (PakCode == 6) {
                                                //CodingGet41 test 08, pak7
                                                contentCode = 10705;
                                            } else if (PakCode == 7) {
                                                //CodingGet41 test 08, pak8
                                                contentCode = 10701;
                                            } else if (PakCode == 8) {
                                                //CodingGet41 test 08, pak9
                                                contentCode = 10710;
                                            } else if (PakCode == 9) {
                                                //CodingGet41 test 08, pak10
                                                contentCode = 10704;
                                            } else if (PakCode == 10) {
                                                //CodingGet41 test 08, pak11
                                                contentCode = 10727;
                                            } else if (PakCode == 11) {
                                                //CodingGet41 test 08, pak12
                                                contentCode = 10706;
                                            } else if (PakCode == 12) {
                                                //CodingGet41 test 08, pak13
                                                contentCode = 10728;
                                            }
                                            }
                                            else
                                              {
                                                  // Grade 8 accepts PakCode 0 to 12, mapping them to
                                                  // 10729, 10722, 10724, 10723, 10720, 10730, 10721,
                                                  // 10702, 10706, 10725, 10701, 10704, 10727. Of
                                                  // these, 10702, 10706, 10701, 10704 and 10727 also
                                                  // appear in grades 6 and 7, at other pack positions.
                                                  if (grade==8)
                                                  {
                                                    //CodingGet41, test 09
                                                    if (PakCode == 0) {
                                                        //CodingGet41, test 09, pak 1
                                                        contentCode = 10729;
                                                    } else if (PakCode == 1) {
                                                        //CodingGet41 test 09, pak2
                                                        contentCode = 10722;
                                                    } else if (PakCode == 2) {
                                                        //CodingGet41 test 09, pak3
                                                        contentCode = 10724;
                                                    } else if (PakCode == 3) {
                                                        //CodingGet41 test 09, pak4
                                                        contentCode = 10723;
                                                    } else if (PakCode == 4) {
                                                        //CodingGet41 test 09, pak5
                                                        contentCode = 10720;
                                                    } else if (PakCode == 5) {
                                                        //CodingGet41 test 09, pak6
                                                        contentCode = 10730;
                                                    } else if (PakCode == 6) {
                                                        //CodingGet41 test 09, pak7
                                                        contentCode = 10721;
                                                    } else if (PakCode == 7) {
                                                        //CodingGet41 test 09, pak8
                                                        contentCode = 10702;
                                                    } else if (PakCode == 8) {
                                                        //CodingGet41 test 09, pak9
                                                        contentCode = 10706;
                                                    } else if (PakCode == 9) {
                                                        //CodingGet41 test 09, pak10
                                                        contentCode = 10725;
                                                    } else if (PakCode == 10) {
                                                        //CodingGet41 test 09, pak11
                                                        contentCode = 10701;
                                                    } else if (PakCode == 11) {
                                                        //CodingGet41 test 09, pak12
                                                        contentCode = 10704;
                                                    } else if (PakCode == 12) {
                                                        //CodingGet41 test 09, pak13
                                                        contentCode = 10727;
                                                    }
                                                  }
                                                  else
                                                  {
                                                        // Grade 9 accepts only PakCode 0 to 7 and maps them
                                                        // in order, 10600 + PakCode, so PakCode 0 gives
                                                        // 10600 and 7 gives 10607.
                                                        if (grade==9)
                                                        {
                                                            //CodingGet41, test 10
                                                            if (PakCode == 0) {
                                                                //CodingGet41, test 10, pak 1
                                                                contentCode = 10600;
                                                            } else if (PakCode == 1) {
                                                                //CodingGet41 test 10, pak2
                                                                contentCode = 10601;
                                                            } else if (PakCode == 2) {
                                                                //CodingGet41 test 10, pak3
                                                                contentCode = 10602;
                                                            } else if (PakCode == 3) {
                                                                //CodingGet41 test 10, pak4
                                                                contentCode = 10603;
                                                            } else if (PakCode == 4) {
                                                                //CodingGet41 test 10, pak5
                                                                contentCode = 10604;
                                                            } else if (PakCode == 5) {
                                                                //CodingGet41 test 10, pak6
                                                                contentCode = 10605;
                                                            } else if (PakCode == 6) {
                                                                //CodingGet41 test 10, pak7
                                                                contentCode = 10606;
                                                            } else if (PakCode == 7) {
                                                                //CodingGet41 test 10, pak8
                                                                contentCode = 10607;
                                                            }
                                                        } 
                                                        else
                                                        {
                                                            // Grade 10 accepts PakCode 0 to 7, mapping them to
                                                            // 10610, 10601, 10613, 10611, 10612, 10605, 10606,
                                                            // 10607. PakCode 1 and 5 to 7 give the same codes as
                                                            // in grade 9.
                                                            if (grade==10)
                                                            {
                                                                //CodingGet41, test 11
                                                                if (PakCode == 0) {
                                                                    //CodingGet41, test 11, pak 1
                                                                    contentCode = 10610;
                                                                } else if (PakCode == 1) {
                                                                    //CodingGet41 test 11, pak2
                                                                    contentCode = 10601;
                                                                } else if (PakCode == 2) {
                                                                    //CodingGet41 test 11, pak3
                                                                    contentCode = 10613;
                                                                } else if (PakCode == 3) {
                                                                    //CodingGet41 test 11, pak4
                                                                    contentCode = 10611;
                                                                } else if (PakCode == 4) {
                                                                    //CodingGet41 test 11, pak5
                                                                    contentCode = 10612;
                                                                } else if (PakCode == 5) {
                                                                    //CodingGet41 test 11, pak6
                                                                    contentCode = 10605;
                                                                } else if (PakCode == 6) {
                                                                    //CodingGet41 test 11, pak7
                                                                    contentCode = 10606;
                                                                } else if (PakCode == 7) {
                                                                    //CodingGet41 test 11, pak8
                                                                    contentCode = 10607;
                                                                }
                                                            }
                                                            else 
                                                            {
                                                                // Grade 11 is the last grade tested and accepts
                                                                // PakCode 0 to 8. PakCode 0 to 4 give 10620 to
                                                                // 10624, 5 to 7 reuse 10605 to 10607 as grades 9 and
                                                                // 10 do, and 8 gives 10625.
                                                                if (grade==11)
                                                                {
                                                                    //CodingGet41, test 12
                                                                    if (PakCode == 0) {
                                                                        //CodingGet41, test 12, pak 1
                                                                        contentCode = 10620;
                                                                    } else if (PakCode == 1) {
                                                                        //CodingGet41 test 12, pak2
                                                                        contentCode = 10621;
                                                                    } else if (PakCode == 2) {
                                                                        //CodingGet41 test 12, pak3
                                                                        contentCode = 10622;
                                                                    } else if (PakCode == 3) {
                                                                        //CodingGet41 test 12, pak4
                                                                        contentCode = 10623;
                                                                    } else if (PakCode == 4) {
                                                                        //CodingGet41 test 12, pak5
                                                                        contentCode = 10624;
                                                                    } else if (PakCode == 5) {
                                                                        //CodingGet41 test 12, pak6
                                                                        contentCode = 10605;
                                                                    } else if (PakCode == 6) {
                                                                        //CodingGet41 test 12, pak7
                                                                        contentCode = 10606;
                                                                    } else if (PakCode == 7) {
                                                                        //CodingGet41 test 12, pak8
                                                                        contentCode = 10607;
                                                                    } else if (PakCode == 8) {
                                                                        //CodingGet41 test 12, pak9
                                                                        contentCode = 10625;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                  }
                                              }
                                        }
                                    }
                           }
                        }
                  }
              }
          }

        // String concatenation writes contentCode in decimal after the base address from getbarom.
        // For example, grade 0 with PakCode 8 yields the base followed by 10111, and the unmatched
        // case yields the base followed by 0.
        url = getString(R.string.getbarom)+contentCode;
        Log.d("BaromUrl",url);
        // Must run after url is assigned, since the request captures the field when it is
        // constructed.
        fetchItems();

    ImageButton DWBtn=(ImageButton)findViewById(R.id.DownloadBtn);
    // Saving depends on bitmap having been set by a finished image load; this handler does not
    // check that itself.
    DWBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Below Android 6.0 the dialog opens directly; from 6.0 on it opens only if the
            // permission is already granted.
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M)
            {
                showSaveDialog();
            }
            else
            {
                if (checkStoragePermission())
                {
                    showSaveDialog();
                }
            }
        }
    });

    ImageView shareBtn = (ImageView) findViewById(R.id.ShareBtn);
    shareBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Sends the title as subject and the full image address as text through the system
          // chooser; both are null until the first image load finishes.
          Intent share = new Intent(Intent.ACTION_SEND);
          share.setType("text/plain");
          share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
          share.putExtra(Intent.EXTRA_TEXT, shareText);
          startActivity(Intent.createChooser(share, "Share URL"));
        }
    });

    ImageView BackBtn = (ImageView) findViewById(R.id.BackBtn);
    BackBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Closes this activity, returning to whatever launched it.
          finish();
        }
    });

    }
}
