/*
 * Shows one image full screen in a zoomable PhotoView and lets the user save it to the device's
 * image store. The image is looked up in the shared BitmapCache by the index passed in the
 * "Bitmap" extra. Tapping download saves at once on Android versions before M. On M and newer it
 * goes through checkWritePermission, and if the user is asked for permission,
 * onRequestPermissionsResult opens the save dialog once it is granted. Confirming the dialog
 * inserts the displayed bitmap into MediaStore.
 */
package com.fensadex.practicehelp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ShowfullChat extends AppCompatActivity {
    /**
     * Set in onCreate to the view that displays the cached bitmap.
     */
    private uk.co.senab.photoview.PhotoView fullImageView;
    /**
     * Returns true when write permission is already held or runtime permissions do not apply.
     * Otherwise it starts the system request and returns false right away, and the user's answer
     * arrives later in onRequestPermissionsResult.
     */
    public boolean checkWritePermission() {

        boolean permission = false;

        // Before API 23, permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {

                // Uses request code 1, but onRequestPermissionsResult does not check the code.
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);

            } else {
                permission = true;
            }

        } else {
            permission = true;
        }
        return permission;
    }

    public void showSaveImageDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(ShowfullChat.this);
        // Made non-cancelable so only the two buttons can close the dialog.
        builder.setCancelable(false).setMessage(getString(R.string.CodingGetPro93))
                .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uk.co.senab.photoview.PhotoView image = (uk.co.senab.photoview.PhotoView) findViewById(R.id.full_image);
                        image.setDrawingCacheEnabled(true);
                        // The cast relies on the drawable being a BitmapDrawable, which is what
                        // setImageBitmap in onCreate installs.
                        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
                        // Inserts the bitmap into the shared image collection with an empty title
                        // and description.
                        MediaStore.Images.Media.insertImage(getContentResolver(),
                                bitmap, "", "");
                    }
                })

                .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });


        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showfull_chat);
        //force left to right layout
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        fullImageView = (uk.co.senab.photoview.PhotoView) findViewById(R.id.full_image);
        TextView downloadImgBtn = (TextView)findViewById(R.id.DownloadBtn);

        // Falls back to index 0 when the extra is missing.
        int bitmapIndex = getIntent().getIntExtra("Bitmap",0);
        // The image is passed by index into the shared BitmapCache rather than through the
        // intent, which avoids intent size limits; a position not in it gives null.
        Bitmap bitmap = BitmapCache.getInstance().getCache().get(bitmapIndex);
        fullImageView.setImageBitmap(bitmap);


        //for download image
        downloadImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On older versions the dialog opens immediately. On newer ones it opens only if
                // permission is already held; otherwise it waits for the permission callback.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showSaveImageDialog();
                }
                //check permission for Marshmallow and newer
                else if (checkWritePermission()) {
                    showSaveImageDialog();
                }
            }
        });


        //back button method

        ImageView backbtn=(ImageView)findViewById(R.id.BackBtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });






    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check covers an empty result, which the system delivers when the permission
        // request is interrupted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            showSaveImageDialog();
    }
}
