/*
 * Runs one chat between the student and a tutor, using a chat id taken from the launching intent.
 * Text goes out in a POST request, and a confirmed message is added to the local list. Images come
 * from the camera or the gallery, pass through the cropper, and are uploaded as Base64 by
 * uploadImage. A Handler loop calls fetchMessages every 15 seconds; it starts in onCreate and
 * onRestart and is removed in onStop and onDestroy. The first fetch asks for the whole chat, and
 * each later fetch sends the time of the newest message plus one second, which fetchMessages saves
 * in SessionStore for pollTask to read.
 */
package com.fensadex.practicehelp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fensadex.model.ChatMessage;
import com.fensadex.practicehelp.appp.AppController;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The messages list is the adapter's data, so every change goes through addMessage, which edits
 * the list and notifies the adapter together on the UI thread.
 */
public class Chat extends android.support.v7.app.AppCompatActivity implements ChatCallbacks.Listener {
    private EditText messageInput;
    private ChatAdapter chatAdapter;
    private ProgressBar progressBar;
    /**
     * Text handed to sendMessage. sendMessage rewrites it in place (backslashes and quotes) before
     * the request encodes it, so the text shown locally comes from sentText instead.
     */
    private String messageText;
    /**
     * The input exactly as typed, shown in the local copy of the message once the server confirms
     * it.
     */
    private String sentText;
    private List<ChatMessage> messages;
    private Handler handler;
    /**
     * Rebuilt on every fetch response, with one map per element of the returned array; the
     * previous response's list is dropped.
     */
    private List<HashMap<String, String>> fetchedItems;
    /**
     * Scratch state for the fetched item being turned into a ChatMessage; it is overwritten on
     * each loop pass.
     */
    private HashMap<String, String> currentItem;
    private String itemStatus;
    /**
     * Comes from the intent extras in onCreate and is also saved in SessionStore, where
     * uploadImage reads it back when the request is built.
     */
    private String chatId;
    /**
     * When this equals the trust string resource, onCreate hides the input row and photo button,
     * leaving the chat read-only.
     */
    private String finishChat;
    private String studentCode;
    /**
     * Chosen by the caller before each sendMessage: the send button uses CodingGet72 and the
     * keyboard's done action uses CodingGet721.
     */
    private String sendUrl;
    /**
     * Built by pollTask just before each fetchMessages call, which reads it when creating the GET
     * request.
     */
    private String fetchUrl;
    final int pollMode = 1;
    /**
     * Stays true until a fetched item has been handled. While true, pollTask asks for the whole
     * chat and fetchMessages shows items of both sides; afterwards only tutor items are added from
     * polls. An empty first response leaves it true, so the next poll asks for everything again.
     */
    private boolean firstLoad = true;
    Calendar calendar = Calendar.getInstance();
    int seconds = calendar.get(Calendar.SECOND);
    /**
     * Static, so all instances of this activity share it. openCameraCapture sets it as the
     * camera's output file, and the request 6 branch of onActivityResult hands it to the cropper.
     */
    private static Uri imageUri = null;
    private String uploadUrl;
    /**
     * Holds the cropped image as Base64 and then URL-encoded, which is the form posted by
     * uploadImage. SessionStore keeps the Base64 text before URL encoding, and that copy is what
     * the local message shows.
     */
    String encodedImage = "";
    private String fileName = null;
    /**
     * Time of the newest fetched message plus one second. It is saved raw in SessionStore and with
     * "%20" for the space in preferences.
     */
    private String lastTime;
    /**
     * String flag set to "true" when an image flow starts or returns, and set back to "false" when
     * uploadImage runs.
     */
    private String pendingPick = "false";
    private AlertDialog.Builder dialogBuilder;
    /**
     * A JSON array holding one player id, followed by a comma; sendPush needs that trailing comma
     * because it joins the next field straight after it.
     */
    private String playerIds;
    /**
     * Output file for a camera picked from the chooser in launchCameraChooser; read back in the
     * request 3 branch when the result counts as a camera shot.
     */
    private Uri captureUri;
    /**
     * Subject text from preferences, shown in the title bar and placed in the push notification
     * text.
     */
    private String subject;

    /**
     * Removes the cache directory and everything inside it. Any exception is swallowed, so a
     * failed delete leaves the directory partly cleared with no report.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first and returns true only if every entry and the directory itself were
     * removed. It stops at the first failed child, and returns false for null or for a path that
     * is neither a directory nor a file, such as one that does not exist.
     */
    public static boolean deleteRecursive(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Children go first because File.delete cannot remove a directory that still has
                // entries; for a directory holding a.txt and sub/b.txt, the order is a.txt, b.txt,
                // sub, then the directory itself.
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    private void sendMessage() {
        SessionStore.getInstance().getChatId();
        // This value is replaced in getParams, which reads the "CodeStudent" key when the request
        // body is built, so the request carries that later value.
        this.studentCode = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.CodingGet77), "Nothing");
        // Backslashes become forward slashes before quotes are escaped, so the backslashes added
        // next are not turned into slashes. For example a"b\c becomes a"b/c and then a\"b/c.
        messageText = messageText.replaceAll("\\\\", "/");
        messageText = messageText.replaceAll("\"", "\\\\\"");
        // A new request queue is made on every send, unlike fetchMessages, which uses the shared
        // AppController queue.
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, sendUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("Result");
                            // Only the exact value "ERROR" counts as failure; any other Result
                            // value is taken as success and shown locally.
                            if (result.equals("ERROR")) {
                                Toast toast = Toast.makeText(Chat.this, "مشکل در ارسال", Toast.LENGTH_LONG);
                                toast.show();
                            } else {
                                // A message confirmed by the server is added locally with
                                // fromTutor false, the same flag fetched items with status "0"
                                // get.
                                Boolean fromTutor = false;
                                Boolean isText = true;
                                String messageText = sentText;
                                // The pattern "k" counts hours from 1 to 24, so a message sent at
                                // 00:05 is stamped "24:05".
                                DateFormat outputFormat = new SimpleDateFormat("k:mm");
                                String outputText = outputFormat.format(Calendar.getInstance().getTime());
                                ChatMessage newMessage = new ChatMessage(messageText, outputText, fromTutor, isText);
                                addMessage(newMessage);
                                // The spinner shown by OnBtnSendClick is hidden only on this
                                // success path.
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        // Maps Volley failures to three texts: network, auth and no-connection
                        // errors give AlertNet, server and parse errors give AlertNet1, and
                        // timeouts give AlertNet2.
                        String errorMessage = null;
                        if (error instanceof com.android.volley.NetworkError) {
                            errorMessage = getString(R.string.AlertNet);
                        } else if (error instanceof com.android.volley.ServerError) {
                            errorMessage = getString(R.string.AlertNet1);
                        } else if (error instanceof com.android.volley.AuthFailureError) {
                            errorMessage = getString(R.string.AlertNet);
                        } else if (error instanceof com.android.volley.ParseError) {
                            errorMessage = getString(R.string.AlertNet1);
                        } else if (error instanceof com.android.volley.NoConnectionError) {
                            errorMessage = getString(R.string.AlertNet);
                        } else if (error instanceof com.android.volley.TimeoutError) {
                            errorMessage = getString(R.string.AlertNet2);
                        }
                        Toast toast = Toast.makeText(Chat.this, errorMessage, Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Chat.this);
                String chapValue = prefs.getString(getString(R.string.StringCoding14), "defaultStringIfNothingFound");
                String encodedText = "";
                try {
                    // URLEncoder with "utf-8" turns spaces into "+" and other reserved characters
                    // into %XX; if encoding throws, an empty text is sent.
                    encodedText = URLEncoder.encode(messageText, "utf-8");
                } catch (Exception e) {
                }
                studentCode = PreferenceManager.getDefaultSharedPreferences(Chat.this).getString("CodeStudent", "Nothing");
                Map<String, String> params = new HashMap<String, String>();
                // Keys come from string resources; the fixed values "1" and "0" are sent on every
                // text message, beside the encoded text, chat id and student code.
                params.put(getString(R.string.CodingGet106), "1");
                params.put(getString(R.string.CodingGet107), encodedText);
                params.put(getString(R.string.CodingGet103), chatId);
                params.put(getString(R.string.CodingGet104), studentCode);
                params.put(getString(R.string.CodingGet105), "0");
                return params;
            }

            @Override
            public com.android.volley.Request.Priority getPriority() {
                return com.android.volley.Request.Priority.HIGH;
            }
        };
        // A 10 second timeout with zero retries and a backoff multiplier of 1, so each send is
        // tried exactly once.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 0, 1));
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the prepared encodedImage with the chat id and student code. On success it adds a
     * local image message built from the Base64 copy in SessionStore.
     */
    private void uploadImage() {
        pendingPick = "false";
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, uploadUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("Result");
                            // Unlike sendMessage, failure here is the exact value "Error"; any
                            // other Result, including "ERROR", is taken as success.
                            if (result.equals("Error")) {
                                Toast toast = Toast.makeText(Chat.this, "مشکل در ارسال", Toast.LENGTH_LONG);
                                toast.show();
                            } else {
                                Boolean fromTutor = false;
                                Boolean isText = false;
                                // An uploaded image is shown from its stored Base64 text, with
                                // isText false, unlike text messages.
                                String messageText = SessionStore.getInstance().getEncodedImage();
                                // A 12-hour clock with an AM/PM marker, so 14:05 is stamped "2:05
                                // PM", unlike the "k:mm" stamp on text messages.
                                DateFormat outputFormat = new SimpleDateFormat("h:mm a");
                                String outputText = outputFormat.format(Calendar.getInstance().getTime());
                                ChatMessage newMessage = new ChatMessage(messageText, outputText, fromTutor, isText);
                                addMessage(newMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("chatURLL", "" + e);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        String errorMessage = null;
                        if (error instanceof com.android.volley.NetworkError) {
                            errorMessage = getString(R.string.AlertNet);
                        } else if (error instanceof com.android.volley.ServerError) {
                            errorMessage = getString(R.string.AlertNet1);
                        } else if (error instanceof com.android.volley.AuthFailureError) {
                            errorMessage = getString(R.string.AlertNet);
                        } else if (error instanceof com.android.volley.ParseError) {
                            errorMessage = getString(R.string.AlertNet1);
                        } else if (error instanceof com.android.volley.NoConnectionError) {
                            errorMessage = getString(R.string.AlertNet);
                        } else if (error instanceof com.android.volley.TimeoutError) {
                            errorMessage = getString(R.string.AlertNet2);
                        }
                        Toast toast = Toast.makeText(Chat.this, errorMessage, Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // The chat id is read from SessionStore when the request is built; onCreate stores
                // it there before any upload can start.
                chatId = SessionStore.getInstance().getChatId();
                Map<String, String> params = new HashMap<String, String>();
                params.put(getString(R.string.CodingGet81), chatId);
                // studentCode is whatever was last assigned: in onCreate from the Coding key, or
                // later from "CodeStudent" by a text send.
                params.put(getString(R.string.CodingGet82), studentCode);
                // Both of these pairs take their key and their value from string resources, so
                // they never change between uploads.
                params.put(getString(R.string.CodingGet83), getString(R.string.CodingGet108));
                params.put(getString(R.string.CodingGet84), getString(R.string.CodingGet109));
                params.put(getString(R.string.CodingGet85), encodedImage);
                return params;
            }

            @Override
            public com.android.volley.Request.Priority getPriority() {
                return com.android.volley.Request.Priority.HIGH;
            }
        };
        requestQueue.add(stringRequest);
        // A 20 second timeout with no retries, and response caching turned off, for the larger
        // image body.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, 1));
        stringRequest.setShouldCache(false);
    }

    /**
     * Builds a chooser whose main entry is the gallery picker, with a capture intent for each
     * camera app added as extra choices. Each capture intent writes to captureUri, and the result
     * returns with request code 3.
     */
    private void launchCameraChooser() {
        pendingPick = "true";
        File captureDir = new File(Environment.getExternalStorageDirectory()
                + File.separator + "MyDir" + File.separator);
        captureDir.mkdirs();
        // The time in milliseconds keeps names apart, for example img_123456.jpg, so each capture
        // goes to a new file.
        String imageFileName = "img_" + System.currentTimeMillis() + ".jpg";
        captureUri = Uri.fromFile(new File(captureDir, imageFileName));
        List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(
                captureIntent, 0);
        // One camera intent per installed camera app, offered next to the gallery picker
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            // Pinning the component sends each copy of the capture intent to one camera activity,
            // so every camera app appears as its own choice.
            i.setComponent(new ComponentName(res.activityInfo.packageName,
                    res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            cameraIntents.add(i);
        }
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
        // EXTRA_INITIAL_INTENTS puts the camera intents in the chooser list beside the apps that
        // can handle the gallery pick.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        startActivityForResult(chooserIntent, 3);
    }

    /**
     * Does the same as onBackPressed. FLAG_ACTIVITY_CLEAR_TOP removes the activities above
     * Grade_Gride_View in the task when it is already there, including this chat.
     */
    public void OnBackClick(View view) {
        Intent i;
        i = new Intent(this, Grade_Gride_View.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("EXIT1", true);
        startActivity(i);
    }

    /**
     * Empty input is ignored. Both text fields hold the typed text, the spinner is shown, and the
     * input is cleared right after queuing, before the server has answered.
     */
    public void OnBtnSendClick(View view) {
        sentText = messageInput.getText().toString();
        messageText = messageInput.getText().toString();
        studentCode = PreferenceManager.getDefaultSharedPreferences(this).getString("CodeStudent", "Nothing");
        if (messageText.length() > 0) {
            sendUrl = getString(R.string.CodingGet72);
            progressBar.setVisibility(View.VISIBLE);
            sendMessage();
            messageInput.getText().clear();
        }
    }

    /**
     * Starts the chooser flow; the result comes back to onActivityResult with request code 3.
     */
    public void OnTakePhotoClick(View view) {
        launchCameraChooser();
        pendingPick = "true";
    }

    /**
     * The list and adapter change together on the UI thread. Every caller shown runs in a Volley
     * response callback, which Volley delivers on the main thread, so hiding the spinner here is
     * done on that thread too.
     */
    public void addMessage(final ChatMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messages.add(message);
                chatAdapter.notifyDataSetChanged();
            }
        });
        progressBar.setVisibility(View.INVISIBLE);
    }

    // Fetches new messages and schedules itself again after pollDelay
    Runnable pollTask = new Runnable() {
        // One pass builds the URL and starts a fetch; the response is handled later in
        // fetchMessages, which may change firstLoad before the next pass.
        @Override
        public void run() {
            try {
                if (firstLoad) {
                    // The first poll asks for the whole chat by id. Later polls append the time
                    // of the last message kept in the session store.
                    fetchUrl = getString(R.string.CodingGet74) + chatId + "&" + getString(R.string.CodingGet75);
                    fetchMessages();
                    Log.d("Test", "" + fetchUrl);
                } else {
                    String timeParam = "";
                    String storedTime = SessionStore.getInstance().getLastTime();
                    try {
                        // If no time has been stored yet, the replace throws, and timeParam stays
                        // empty.
                        timeParam = storedTime.replaceAll(" ", "%20");
                    } catch (Exception e) {
                    }
                    // The space in the stored time becomes "%20", so "yyyy-MM-dd 12:31:00" is
                    // appended as "yyyy-MM-dd%2012:31:00".
                    fetchUrl = getString(R.string.CodingGet74) + chatId + "&" + getString(R.string.CodingGet75) + timeParam;
                    // Keeps the URL in SessionStore as well as in fetchUrl.
                    SessionStore.getInstance().setCurrentUrl(fetchUrl);
                    fetchMessages();
                }

            } finally {
                // In a finally block, so the next run is posted even when building the URL or
                // starting the fetch throws; only stopPolling ends the loop.
                handler.postDelayed(pollTask, pollDelay);
            }
        }
    };

    /**
     * Runs the first poll at once on the calling thread. The handler must already exist, because
     * the run ends by posting to it; onCreate and onRestart both create it first.
     */
    void startPolling() {
        pollTask.run();
    }

    void stopPolling() {
        // Removes only the pending run on the current handler; a fetch already sent still delivers
        // its response.
        handler.removeCallbacks(pollTask);
    }

    /**
     * Milliseconds between polls: 15000 gives one fetch every 15 seconds.
     */
    private int pollDelay = 15000;
    private final int initialState = 1;

    /**
     * Deletes the direct entries of the cache directory only; a subdirectory that still has files
     * stays, since File.delete fails on a non-empty directory. onCreate later calls clearCache for
     * a full recursive removal.
     */
    public void clearCacheFiles() {
        File dir = getBaseContext().getCacheDir();
        File[] files = dir.listFiles();
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * GETs fetchUrl through the shared AppController queue. A finished chat answers with Result
     * "ERROR" and a Finished flag; otherwise Result is an array of message objects, which are
     * copied into maps and then turned into ChatMessages in order.
     */
    public void fetchMessages() {
        com.android.volley.toolbox.StringRequest getRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, fetchUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                fetchedItems = new ArrayList<HashMap<String, String>>();
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Android's org.json getString turns a non-string value into its JSON text, so
                    // when Result holds the message array this reads as the array text and the
                    // else branch runs.
                    String result = jsonObject.getString("Result");
                    if (result.equals("ERROR")) {
                        String done = jsonObject.getString("Finished");
                        // Both "True" and "False" open the finish dialog; a missing Finished key
                        // throws and lands in the outer catch.
                        if (done.equals("True") || done.equals("False")) {
                            showFinishDialog();
                        }
                    } else {
                        JSONObject responseObject = new JSONObject(response);
                        JSONArray resultArray = responseObject.getJSONArray("Result");
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject itemObject = resultArray.getJSONObject(i);
                            HashMap<String, String> itemFields = new HashMap<String, String>();
                            // Only these five keys are copied. The later lookups of Ch6, Ch8, Ch9
                            // and Ch10 find values only if those resources name the same strings
                            // as some of Ch1 to Ch5; otherwise get returns null.
                            itemFields.put(getString(R.string.CodingGetCh1), itemObject.getString(getString(R.string.CodingGetCh1)));
                            itemFields.put(getString(R.string.CodingGetCh2), itemObject.getString(getString(R.string.CodingGetCh2)));
                            itemFields.put(getString(R.string.CodingGetCh3), itemObject.getString(getString(R.string.CodingGetCh3)));
                            itemFields.put(getString(R.string.CodingGetCh4), itemObject.getString(getString(R.string.CodingGetCh4)));
                            itemFields.put(getString(R.string.CodingGetCh5), itemObject.getString(getString(R.string.CodingGetCh5)));
                            Log.d("cod11deima", "" + itemObject.getString(getString(R.string.CodingGetCh5)));
                            fetchedItems.add(itemFields);
                        }
                        if (fetchedItems != null) {
                            if (firstLoad) {
                                for (int j = 0; j < fetchedItems.size(); j++) {
                                    currentItem = fetchedItems.get(j);
                                    // Status "0" marks the student's own message; any other status
                                    // is shown as coming from the tutor.
                                    itemStatus = currentItem.get(getString(R.string.CodingGetCh6));
                                    if (!itemStatus.equals("0")) {
                                        Boolean fromTutor = true;
                                        // A message is an image when this field is "2". Any
                                        // other value makes it a text message.
                                        Boolean isText = currentItem.get(getString(R.string.CodingGetCh9)).equals("2") ? false : true;
                                        String messageText = currentItem.get(getString(R.string.CodingGetCh10));
                                        Log.d("cod1deima", "" + messageText);
                                        String timeText = currentItem.get(getString(R.string.CodingGetCh8));
                                        try {
                                            // For a time such as "yyyy-MM-dd 12:30:59", characters
                                            // 10 to 15 are " 12:30", the clock with a leading
                                            // space. A shorter value throws, and only that item is
                                            // skipped.
                                            String outputText = timeText.substring(10, 16);
                                            ChatMessage newMessage = new ChatMessage(messageText, outputText, fromTutor, isText);
                                            addMessage(newMessage);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Cleared after each item on the first load, so once any
                                        // item is handled, the next poll sends the stored time.
                                        firstLoad = false;
                                    } else {
                                        Boolean fromTutor = false;
                                        // Here the image marker is read from the CodingGet113
                                        // resource rather than the literal "2".
                                        Boolean isText = currentItem.get(getString(R.string.CodingGetCh9)).equals(getString(R.string.CodingGet113)) ? false : true;
                                        String messageText = currentItem.get(getString(R.string.CodingGetCh10));
                                        String timeText = currentItem.get(getString(R.string.CodingGetCh8));
                                        Log.d("cod1deima", "" + messageText);
                                        try {
                                            String outputText = timeText.substring(10, 16);
                                            ChatMessage newMessage = new ChatMessage(messageText, outputText, fromTutor, isText);
                                            addMessage(newMessage);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        firstLoad = false;
                                    }
                                    // Store the last message time plus one second
                                    if (j == fetchedItems.size() - 1) {
                                        lastTime = currentItem.get(getString(R.string.CodingGetCh8));
                                        // The time must read as "yyyy-MM-dd HH:mm:ss", or parse
                                        // throws and the outer catch drops the rest of this
                                        // response. One second is added, for example "...
                                        // 12:30:59" becomes "... 12:31:00", so the next fetch
                                        // starts just after the newest message.
                                        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
                                        timeFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                                        lastTime = timeFormat.format(new java.util.Date(timeFormat.parse(lastTime).getTime() + 1000));
                                        Log.d("TimeSet", lastTime);
                                        SessionStore.getInstance().setLastTime(lastTime);
                                        // Only the preference copy gets "%20"; SessionStore keeps
                                        // the raw text, because pollTask does the space
                                        // replacement itself.
                                        lastTime = lastTime.replaceAll(" ", "%20");
                                        PreferenceManager.getDefaultSharedPreferences(Chat.this).edit().putString(getString(R.string.CodingGet78), (lastTime)).apply();
                                    }
                                }
                            } else {
                                // On later polls, items with status "0" are not added, since the
                                // student's own texts and images were already added locally when
                                // the server confirmed them.
                                Log.d("codedeimage1", "" + fetchedItems.size());
                                for (int j = 0; j < fetchedItems.size(); j++) {
                                    currentItem = fetchedItems.get(j);
                                    itemStatus = currentItem.get(getString(R.string.CodingGetCh6));
                                    if (!itemStatus.equals("0")) {
                                        Boolean fromTutor = true;
                                        Boolean isText = currentItem.get(getString(R.string.CodingGetCh9)).equals(getString(R.string.CodingGet113)) ? false : true;
                                        String messageText = currentItem.get(getString(R.string.CodingGetCh10));
                                        String timeText = currentItem.get(getString(R.string.CodingGetCh8));
                                        Log.d("cod1deima", "" + messageText);
                                        try {
                                            String outputText = timeText.substring(10, 16);
                                            ChatMessage newMessage = new ChatMessage(messageText, outputText, fromTutor, isText);
                                            addMessage(newMessage);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The time is taken from the last item whatever its status, so
                                    // the student's own messages also move the next fetch forward.
                                    if (j == fetchedItems.size() - 1) {
                                        lastTime = currentItem.get(getString(R.string.CodingGetCh8));
                                        // This is the same one-second step as on the first load,
                                        // but it is saved under a different preference key.
                                        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
                                        timeFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                                        lastTime = timeFormat.format(new java.util.Date(timeFormat.parse(lastTime).getTime() + 1000));
                                        Log.d("TimeSet", lastTime);
                                        SessionStore.getInstance().setLastTime(lastTime);
                                        lastTime = lastTime.replaceAll(" ", "%20");
                                        PreferenceManager.getDefaultSharedPreferences(Chat.this).edit().putString(getString(R.string.CodingGet79), (lastTime)).apply();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                String errorMessage = null;
                if (error instanceof com.android.volley.NetworkError) {
                    errorMessage = getString(R.string.AlertNet);
                } else if (error instanceof com.android.volley.ServerError) {
                    errorMessage = getString(R.string.AlertNet1);
                } else if (error instanceof com.android.volley.AuthFailureError) {
                    errorMessage = getString(R.string.AlertNet);
                } else if (error instanceof com.android.volley.ParseError) {
                    errorMessage = getString(R.string.AlertNet1);
                } else if (error instanceof com.android.volley.NoConnectionError) {
                    errorMessage = getString(R.string.AlertNet);
                } else if (error instanceof com.android.volley.TimeoutError) {
                    errorMessage = getString(R.string.AlertNet2);
                }
                Toast toast = Toast.makeText(Chat.this, errorMessage, Toast.LENGTH_LONG);
                toast.show();
            }
        }
        );
        // The request uses the app-wide queue from AppController rather than a queue made per
        // call.
        AppController.getInstance().addToRequestQueue(getRequest);
    }

    /**
     * Always writes to the same test.png in myDir, so each capture replaces the last one. The
     * result returns with request code 6 and is then sent to the cropper.
     */
    public void openCameraCapture() {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "myDir" + File.separator);
        file.mkdirs();
        fileName = "test.png";
        imageUri = Uri.fromFile(new File(file, fileName));
        Intent capturePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capturePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(capturePhotoIntent, 6);
        pendingPick = "true";
    }

    /**
     * Shows a non-cancellable prompt whose only button leads to the image source choice. From
     * Android M on, missing permissions are requested first, and onRequestPermissionsResult builds
     * the same source dialog once the permission is granted.
     */
    public void showStartDialog() {
        dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        TextView titleView = new TextView(this);
        titleView.setText(getString(R.string.CodingGet94));
        titleView.setBackgroundColor(ContextCompat.getColor(this, R.color.alerttitle));
        titleView.setPadding(10, 10, 10, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(20);
        dialogBuilder.setCustomTitle(titleView);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Light.ttf");
        dialogBuilder
                .setCancelable(false)
                .setMessage(getString(R.string.CodingGet95))
                .setPositiveButton(getString(R.string.CodingGet97), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            startUpload();
                        } else if (checkPermissions() == true) {
                            startUpload();
                        }
                    }

                    // Fires PushNotificationTask, then offers camera (openCameraCapture, request
                    // 6) or gallery (ACTION_PICK, request 0); both end in onActivityResult and the
                    // cropper.
                    private void startUpload() {
                        AlertDialog.Builder sourceDialogBuilder;
                        sourceDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(Chat.this, R.style.AlertDialogCustom));
                        new PushNotificationTask().execute(new String[0]);
                        TextView sourceTitleView = new TextView(getApplicationContext());
                        sourceTitleView.setText(getString(R.string.CodingGet96));
                        sourceTitleView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.alerttitle));
                        sourceTitleView.setPadding(10, 10, 10, 10);
                        sourceTitleView.setGravity(Gravity.CENTER);
                        sourceTitleView.setTextColor(Color.WHITE);
                        sourceTitleView.setTextSize(20);
                        sourceDialogBuilder.setCustomTitle(sourceTitleView);
                        sourceDialogBuilder.setCancelable(false)
                                .setPositiveButton(getString(R.string.CodingGet98), new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int id) {
                                        openCameraCapture();
                                    }
                                })

                                .setNegativeButton(getString(R.string.CodingGet99), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(photoPickerIntent, 0);
                                    }
                                });
                        AlertDialog alertDialog = sourceDialogBuilder.create();
                        alertDialog.show();
                        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        negativeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.alertbutton));
                        negativeButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.alerttextbutton));
                        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.alertbutton));
                        positiveButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.alerttextbutton));
                    }
                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setBackgroundColor(ContextCompat.getColor(this, R.color.alertbutton));
        negativeButton.setTextColor(ContextCompat.getColor(this, R.color.alerttextbutton));
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setBackgroundColor(ContextCompat.getColor(this, R.color.alertbutton));
        positiveButton.setTextColor(ContextCompat.getColor(this, R.color.alerttextbutton));
    }

    /**
     * Raw AsyncTask that runs sendPush off the main thread. execute(new String[0]) hands over the
     * String array itself as the varargs array, which is why the cast in doInBackground succeeds.
     */
    class PushNotificationTask extends AsyncTask {
        protected Void sendPush(String... strings) {
            try {
                URL url = new URL(getString(R.string.CodingGet86));

                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setUseCaches(false);
                con.setDoOutput(true);
                con.setDoInput(true);

                // The header names, and the value of the second header, come from string
                // resources.
                con.setRequestProperty(getString(R.string.CodingGet87), "application/json; charset=UTF-8");
                con.setRequestProperty(getString(R.string.CodingGet88), getString(R.string.CodingGet89));
                con.setRequestMethod("POST");
                System.out.println("test:" + "\n" + SessionStore.getInstance().getDebugState());
                String app_id = PreferenceManager.getDefaultSharedPreferences(Chat.this).getString(getString(R.string.CodingGet90), "defaultStringIfNothingFound");
                String player_id = PreferenceManager.getDefaultSharedPreferences(Chat.this).getString(getString(R.string.CodingGet91), "defaultStringIfNothingFound");
                // Example: player id P gives ["P"], followed by a comma that separates it from the
                // "data" field in the body below.
                playerIds = "[\"" + player_id + "\"]" + ",";
                String titleText = getString(R.string.CodingGet92) + subject + " " + getString(R.string.CodingGet93);
                // With app id A, player id P and title T the body reads {"app_id":
                // "A","include_player_ids":["P"],"data": {"foo": "bar"},"android_sound":
                // "alarm6","contents": {"en": "T"}}. Only the title passes through
                // JSONObject.quote, which escapes quotes and backslashes in the subject.
                String strJsonBody = "{"
                        + "\"app_id\": \"" + app_id + "\","
                        + "\"include_player_ids\":" + playerIds
                        + "\"data\": {\"foo\": \"bar\"},"
                        + "\"android_sound\": \"alarm6\","
                        + "\"contents\": {\"en\": " + JSONObject.quote(titleText) + "}"
                        + "}";
                System.out.println("strJsonBody:\n" + strJsonBody);
                byte[] sendBytes = strJsonBody.getBytes("UTF-8");
                // The length counts UTF-8 bytes, not characters; a two-character Persian word
                // takes four bytes, so the string length would be too small.
                con.setFixedLengthStreamingMode(sendBytes.length);
                OutputStream outputStream = con.getOutputStream();
                outputStream.write(sendBytes);

                int httpResponse = con.getResponseCode();
                System.out.println("httpResponse: " + httpResponse);

                Scanner scanner;
                // Codes 200 to 399 are read from the input stream; other codes have their body on
                // the error stream.
                if (httpResponse >= HttpURLConnection.HTTP_OK
                        && httpResponse < HttpURLConnection.HTTP_BAD_REQUEST) {
                    scanner = new Scanner(con.getInputStream(), "UTF-8");
                } else {
                    scanner = new Scanner(con.getErrorStream(), "UTF-8");
                }
                // The "\A" delimiter matches only at the start of input, so a single next()
                // returns the whole body; an empty body gives "".
                String jsonResponse = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
                scanner.close();
                System.out.println("jsonResponse:\n" + jsonResponse);

            } catch (Throwable t) {
                t.printStackTrace();
                System.out.println("jsonResponse123:\n" + t);
            }
            return null;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return sendPush((String[]) objects);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6 && resultCode == RESULT_OK) {
            pendingPick = "true";
            // Clearing firstLoad here makes the next poll send the stored time instead of asking
            // for the whole chat.
            firstLoad = false;
            try {
                CropImage.activity(imageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            } catch (Exception e) {

            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(getString(R.string.picGet), getString(R.string.trust2)).apply();
            pendingPick = "true";
            progressBar.setVisibility(View.VISIBLE);
            Uri resultUri = CropImage.getActivityResult(data).getUri();
            Bitmap bmp = null;
            try {
                bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG quality 30 of 100 keeps the Base64 body small for the 20 second upload.
                bmp.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                byte[] byteArray = stream.toByteArray();
                // Base64.DEFAULT adds line breaks. URL encoding then turns "+", "/", "=" and the
                // breaks into escapes, so "ab+/=" becomes "ab%2B%2F%3D".
                encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                SessionStore.getInstance().setEncodedImage(encodedImage);
                encodedImage = URLEncoder.encode(encodedImage, "UTF-8");
                uploadUrl = getString(R.string.CodingGet80);
                // Compressing, encoding and the upload call all sit in one try; if any step
                // throws, nothing is uploaded and no message is shown.
                uploadImage();
            } catch (Exception e) {

            }
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            pendingPick = "true";
            try {
                Uri imageUri = data.getData();
                CropImage.activity(imageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            } catch (Exception e) {
                Log.d("chatURLL", "" + e);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            boolean isCamera = true;
            // A camera app writing to EXTRA_OUTPUT may return no Intent, so null data counts as a
            // camera shot. Data with no action counts as a gallery pick.
            if (data == null) {
                isCamera = true;
            } else {
                final String action = data.getAction();
                if (action == null) {
                    isCamera = false;
                } else {
                    isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }
            }
            Uri selectedImageUri;
            if (isCamera) {
                selectedImageUri = captureUri;
                try {
                    CropImage.activity(selectedImageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                } catch (Exception e) {
                    Log.d("chatURLL", "" + e);
                }
            } else {
                // For a gallery pick the chosen image's Uri is cropped; with null data the cropper
                // gets null inside the try.
                selectedImageUri = data == null ? null : data.getData();
                try {
                    CropImage.activity(selectedImageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent i;
        i = new Intent(this, Grade_Gride_View.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("EXIT1", true);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat2);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras with both the chat id and "FinishChat"; without
        // them getExtras or finishChat.equals throws and creation fails.
        chatId = extras.getString(getString(R.string.Code1));
        finishChat = extras.getString("FinishChat");
        studentCode = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.Coding), "Nothing");
        // The chat screen is forced left-to-right, whatever the device's language direction.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        subject = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.StringCoding8), "defaultStringIfNothingFound");
        com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        String name = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.StringCoding7), "defaultStringIfNothingFound");
        String image = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.StringCoding6), "defaultStringIfNothingFound");
        String photo = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.picTake), getString(R.string.StringCoding10));
        // The start dialog appears unless the picTake preference holds the trust value; the
        // default is StringCoding10.
        if (!photo.equals(getString(R.string.trust))) {
            showStartDialog();
        }
        clearCacheFiles();
        // Stored before polling starts and before any upload, since uploadImage reads the chat id
        // back from SessionStore.
        SessionStore.getInstance().setChatId(chatId);
        messageInput = (EditText) findViewById(R.id.editText4);
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.Bottomlayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        progressBar.setBackgroundResource(R.drawable.circlebackground);
        progressBar.getIndeterminateDrawable().setColorFilter(0x550000FF, android.graphics.PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        TextView titleTextView = (TextView) findViewById(R.id.title);
        TextView bottomTextView = (TextView) findViewById(R.id.titlebottom);
        final ImageView imageButton = (ImageView) findViewById(R.id.imageView2);
        titleTextView.setText(getString(R.string.StringType) + subject);
        // Empties the shared bitmap cache, so a list position never points at an image from a
        // previously opened chat.
        BitmapCache.getInstance().getCache().evictAll();
        // The image URL is the ImageType resource followed by the saved image name, loaded with
        // fit() and ImageTransform into the header view.
        com.squareup.picasso.Picasso.with(this).load(getString(R.string.ImageType) + image).fit().transform(new ImageTransform()).into(imageButton);
        // A finished chat hides input and photo controls and shows the name alone; an open chat
        // adds a label before the name.
        if (finishChat.equals(getString(R.string.trust))) {
            bottomLayout.setVisibility(View.GONE);
            imageButton.setVisibility(View.GONE);
            bottomTextView.setText(name);
        } else {
            bottomTextView.setText("مدرس:" + name);
        }
        clearCache(getApplicationContext());
        ListView chatListView = (ListView) findViewById(R.id.ChatList);
        messages = new ArrayList<>();
        chatAdapter = new ChatAdapter(this, messages);
        chatListView.setAdapter(chatAdapter);
        sendUrl = getString(R.string.CodingGet72);
        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pendingPick = "true";
                // Only rows whose position has a cached bitmap open the full view, which gets the
                // position as the "Bitmap" extra.
                if (BitmapCache.getInstance().getCache().get(position) != null) {
                    Intent i = new Intent(Chat.this, ShowfullChat.class);
                    i.putExtra("Bitmap", position);
                    startActivity(i);
                }
            }
        });
        messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action posts to CodingGet721 rather than CodingGet72 and
                // does not show the spinner. Returning false leaves the keyboard's default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    messageText = messageInput.getText().toString();
                    sentText = messageText;
                    if (messageText.length() > 0) {
                        sendUrl = getString(R.string.CodingGet721);
                        sendMessage();
                        messageInput.getText().clear();
                    }
                }
                return false;
            }
        });
        // The handler must exist before startPolling, because pollTask posts its next run to it.
        handler = new Handler();
        startPolling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending poll keeps the 15 second loop from running after the activity is
        // gone.
        stopPolling();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns true only when both camera and storage read access are granted. Otherwise it
     * requests the missing ones with request code 1 and returns false, and the answer goes to
     * onRequestPermissionsResult.
     */
    public boolean checkPermissions() {
        int storageResult;
        int cameraResult;
        List<String> listPermissionsNeeded = new ArrayList<>();
        cameraResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        storageResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (storageResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (cameraResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only the first result is checked; when both permissions were requested, that is
                // the storage permission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    final AlertDialog.Builder sourceDialogBuilder;
                    sourceDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
                    // Like startUpload in showStartDialog, this fires the push task and then shows
                    // the camera-or-gallery choice.
                    new PushNotificationTask().execute(new String[0]);
                    TextView titleView = new TextView(getApplicationContext());
                    titleView.setText(getString(R.string.CodingGet96));
                    titleView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.alerttitle));
                    titleView.setPadding(10, 10, 10, 10);
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setTextColor(Color.WHITE);
                    titleView.setTextSize(20);
                    sourceDialogBuilder.setCustomTitle(titleView);
                    sourceDialogBuilder.setCancelable(false)
                            .setPositiveButton(getString(R.string.CodingGet98), new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {
                                    openCameraCapture();
                                }
                            })

                            .setNegativeButton(getString(R.string.CodingGet99), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(photoPickerIntent, 0);
                                }
                            });
                    AlertDialog alertDialog = sourceDialogBuilder.create();
                    alertDialog.show();
                    Button negativeButton = alertDialog.getButton(alertDialog.BUTTON_NEGATIVE);
                    negativeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.alertbutton));
                    negativeButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.alerttextbutton));
                    Button positiveButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
                    positiveButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.alertbutton));
                    positiveButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.alerttextbutton));

                } else {
                    ProgressDialog progressDialog;
                    progressDialog = new ProgressDialog(Chat.this);
                    progressDialog.setMessage(getString(R.string.CodingGetPro94));
                    // The dialog has no button, so it must be cancellable for the user to close it.
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                }

            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A new handler replaces the old one; onStop always runs before onRestart and has already
        // removed the old handler's pending run, so only one loop is left.
        handler = new Handler();
        startPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the literal text "null" redirects to SplashScereen; a missing key gives "Nothing"
        // and the chat stays. This activity is not finished here.
        String teacher = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.CodingGet73), "Nothing");
        if (teacher.equals("null")) {
            Intent i;
            i = new Intent(this, SplashScereen.class);
            startActivity(i);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling stops whenever the chat is hidden and resumes through onRestart.
        stopPolling();
    }

    /**
     * Shown when a fetch reports the chat as finished. It cannot be dismissed, and its one button
     * finishes the activity, which then stops polling in onStop and onDestroy.
     */
    public void showFinishDialog() {
        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        TextView titleView = new TextView(this);
        titleView.setText(getString(R.string.CodingGet100));
        titleView.setBackgroundColor(ContextCompat.getColor(this, R.color.alerttitle));
        titleView.setPadding(10, 10, 10, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        dialogBuilder.setCustomTitle(titleView);
        dialogBuilder.setCancelable(false)
                .setPositiveButton(getString(R.string.CodingGet101), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        Button negativeButton = alertDialog.getButton(alertDialog.BUTTON_NEGATIVE);
        negativeButton.setBackgroundColor(ContextCompat.getColor(this, R.color.alertbutton));
        negativeButton.setTextColor(ContextCompat.getColor(this, R.color.alerttextbutton));
        Button positiveButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
        positiveButton.setBackgroundColor(ContextCompat.getColor(this, R.color.alertbutton));
        positiveButton.setTextColor(ContextCompat.getColor(this, R.color.alerttextbutton));
    }
}
