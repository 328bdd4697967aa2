// Stand-in for the cropper's screen (com.theartofdev.edmodo.cropper.CropImageActivity), with no
// cropping UI: it decodes the picked image, writes it as a JPEG file in the cache directory and
// finishes with RESULT_OK and that file's Uri as the result Intent's data (RESULT_CANCELED if the
// image can't be read).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        Uri result = null;
        try {
            if (source != null) {
                Bitmap bitmap;
                InputStream in = getContentResolver().openInputStream(source);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                if (bitmap != null) {
                    File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
                    OutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                    }
                    result = Uri.fromFile(file);
                }
            }
        } catch (Exception e) {
            result = null;
        }
        if (result != null) {
            setResult(RESULT_OK, new Intent().setData(result));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
