/*
 * Shows one image full screen with zoom, taken from the "image_path" entry of the "tamrin" HashMap
 * extra and titled from its "title" entry. Universal Image Loader loads it first. If that fails,
 * ImageLoadTask downloads a cache-busting variant of the path on a background thread, writes a PNG
 * copy to app storage and puts the bitmap in the same view. The download button checks storage
 * permission, possibly waiting for onRequestPermissionsResult, then asks for confirmation before
 * saving the displayed bitmap to the shared image collection. The share button sends the path as
 * text.
 */
package com.fensadex.practicehelp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import uk.co.senab.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

public class show_full extends AppCompatActivity {

    private PhotoView photoView;
    private Toolbar toolbar;
    /**
     * Captured once when the activity object is built; second is its second-of-minute, and both
     * feed the cache-busting suffix.
     */
    Calendar calendar = Calendar.getInstance();
    int second = calendar.get(Calendar.SECOND);
    private String imageUrl;
    /**
     * Returns true at once below API 23 or when permission is already granted. Otherwise it starts
     * the request with code 1 and returns false, leaving the dialog to onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                android.support.v4.app.ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                return false;
            }
        }
        return true;
    }
    public void showSaveDialog(){
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(show_full.this);
        builder.setCancelable(false)
                .setMessage(getString(R.string.CodingGet40))
                .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        PhotoView full_image = (PhotoView) findViewById(R.id.full_image);
                        // Before the image has loaded there is no drawable, and after a failed load
                        // its bitmap is null; then there is nothing to save.
                        if (!(full_image.getDrawable() instanceof BitmapDrawable)) {
                            return;
                        }
                        full_image.setDrawingCacheEnabled(true);
                        Bitmap mybitmap = ((BitmapDrawable)full_image.getDrawable()).getBitmap();
                        if (mybitmap == null) {
                            return;
                        }
                        // Passes an empty title and description; the bitmap is added to the shared
                        // image collection through the content resolver.
                        String savedImageURL = MediaStore.Images.Media.insertImage(
                                getContentResolver(),
                                mybitmap,
                                "",
                                "");
                    }
                })
                .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                    }
                });
        builder.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_full);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        Bundle bundle = getIntent().getExtras();
        final HashMap hashMap = (HashMap) bundle.get("tamrin");
        // The extra must exist and hold an "image_path" entry, otherwise toString throws a
        // NullPointerException.
        imageUrl = hashMap.get("image_path").toString();
        // Built before the rewrite below, so it uses the path as received, followed by "?rand=",
        // the second and the Calendar's toString text.
        final String randomUrl = imageUrl+"?rand="+second+calendar;
        photoView = (PhotoView) findViewById(R.id.full_image);
        // Index 4 is ':' for a path starting "http:" and 's' for "https:"; the path needs at least
        // five characters or substring throws.
        String subString = imageUrl.substring(4, 5);
        if (subString.equals(":")){
            imageUrl = "http://www." + imageUrl.substring(7);
        }
        Log.d("imageUrl", imageUrl);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        // The loader is configured with memory and disk caching before displayImage uses it.
        ImageLoader.getInstance().init(config);
        ImageLoader.getInstance().displayImage(imageUrl,photoView,options, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                // on load failure, fetch the image again with a cache-busting query
                HashMap<String,Object> mapTamrin = new HashMap<String, Object>();
                mapTamrin.put("image_path",randomUrl);
                new ImageLoadTask().execute(mapTamrin);
             }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        },  new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String s, View view, int current, int total) {

            }
        }
        );
        TextView textView = (TextView) findViewById(R.id.title_full);
        textView.setText((String) hashMap.get("title"));
        String title = (String) hashMap.get("title");
        toolbar = (Toolbar) findViewById(R.id.app_bar3);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setVisibility(View.INVISIBLE);
        ImageView shareButton = (ImageView) findViewById(R.id.ShareBtn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                // Shares imageUrl as rewritten in onCreate, with the title as subject.
                shareIntent.putExtra(Intent.EXTRA_TEXT, imageUrl );
                startActivity(Intent.createChooser(shareIntent, "Share URL"));
            }
        });
        ImageView BackBtn = (ImageView) findViewById(R.id.BackBtn);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageButton DownloadBtn = (ImageButton)findViewById(R.id.DownloadBtn);
        DownloadBtn.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // Below API 23 storage permission comes from the manifest, so the dialog opens
                // straight away.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showSaveDialog();
                }
                else{
                  if (checkStoragePermission()) {
                      showSaveDialog();
                  }
                }

            }
        });



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Follows the request made in checkStoragePermission. A grant goes straight to the save
        // dialog so the user need not press download again, and requestCode is not compared.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showSaveDialog();
        }

    }

    private class ImageLoadTask extends AsyncTask<HashMap<String, Object>, Integer, Bitmap> {

        /**
         * Looked up when the task object is constructed, which happens on the main thread inside
         * onLoadingFailed.
         */
        RelativeLayout loadingPanel =(RelativeLayout) findViewById(R.id.loadingPanel);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread, so the loading panel can be shown here before
            // the download starts.
            loadingPanel.setVisibility(View.VISIBLE);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Bitmap doInBackground(HashMap<String, Object>... params) {
            String urlImage = (String) params[0].get("image_path");
            Bitmap b;
            InputStream input;
            try {
                URL url_image = new URL(urlImage);
                Log.d("urlImage", urlImage);
                // Same index-4 test as in onCreate: 's' selects HttpsURLConnection, anything else
                // HttpURLConnection.
                if (urlImage.substring(4,5).equals("s")) {
                    HttpsURLConnection conn = (HttpsURLConnection) url_image
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    input = conn.getInputStream();
                }
                else {
                    HttpURLConnection conn = (HttpURLConnection) url_image
                            .openConnection();
                    conn.setDoInput(true);
                   conn.connect();
                   input = conn.getInputStream();

                }
                File cacheDirectory = getBaseContext().getCacheDir();
                File tmpFile = new File(cacheDirectory.getPath() + "/image_1_.png");
                // Bitmaps go to a "download" folder under the app's external files directory;
                // mkdir creates only that last folder.
                File parent = new File(getExternalFilesDir(null) + "/download");
                if (!parent.exists()) {
                    parent.mkdir();
                }
                // The file name is fixed, so each fallback download overwrites the previous copy.
                File child = new File(parent, "image");
                FileOutputStream fos = new FileOutputStream(child);
                b = BitmapFactory.decodeStream(input);
                // If decoding fails, b is null and compress throws; the catch turns this and any
                // network or file error into a null result.
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

            } catch (Exception ex) {
                b = null;

            }

            return b;
        }

        protected void showImage(Bitmap bitmap) {
            // Runs from onPostExecute on the main thread. The panel is hidden for success and
            // failure alike, and a null bitmap clears the view.
            loadingPanel.setVisibility(View.GONE);
            PhotoView full_image = (PhotoView) findViewById(R.id.full_image);
            full_image.setImageBitmap(bitmap);


        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showImage(bitmap);
        }
    }


}
