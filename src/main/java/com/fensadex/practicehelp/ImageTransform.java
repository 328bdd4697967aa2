package com.fensadex.practicehelp;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation giving a circular copy of the image, cut from its centre square. Used for
 * the lesson covers and the tutor's picture.
 */
public class ImageTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // Example: a 300x200 image gives size 200, x 50 and y 0, so the crop is the middle
        // 200x200.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // createBitmap may return the source itself when the square is the whole image. Recycling
        // it in that case would destroy the square.
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        if (squared != source) {
            source.recycle();
        }

        // ARGB_8888 whatever the source: the corners outside the circle must be transparent.
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        squared.recycle();
        return circle;
    }

    @Override
    public String key() {
        // Picasso caches results under this key, so it must stay fixed and unlike other
        // transformations' keys.
        return "circle";
    }
}
