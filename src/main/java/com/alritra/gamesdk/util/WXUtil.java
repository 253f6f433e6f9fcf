package com.alritra.gamesdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Thumbnails and picture bytes for sharing and uploads.
 */
public class WXUtil {

    /**
     * The picture at path made width x height. With crop the picture fills the box and the
     * overflow is cut off evenly on both sides; without crop it is scaled to fit inside the box.
     * Null when the picture can not be decoded.
     */
    public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            SDKLog.e("extractThumbNail: can not decode " + path);
            return null;
        }
        double wRatio = options.outWidth * 1.0 / width;
        double hRatio = options.outHeight * 1.0 / height;
        double ratio = crop ? Math.min(wRatio, hRatio) : Math.max(wRatio, hRatio);
        int sample = 1;
        while (ratio / (sample * 2) >= 1) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        if (bm == null) {
            return null;
        }
        int newWidth;
        int newHeight;
        if (crop) {
            double scale = Math.max(width * 1.0 / bm.getWidth(), height * 1.0 / bm.getHeight());
            newWidth = (int) Math.ceil(bm.getWidth() * scale);
            newHeight = (int) Math.ceil(bm.getHeight() * scale);
        } else {
            double scale = Math.min(width * 1.0 / bm.getWidth(), height * 1.0 / bm.getHeight());
            newWidth = Math.max(1, (int) (bm.getWidth() * scale));
            newHeight = Math.max(1, (int) (bm.getHeight() * scale));
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
        if (scaled != bm) {
            bm.recycle();
        }
        if (!crop) {
            return scaled;
        }
        Bitmap cropped = Bitmap.createBitmap(scaled, (newWidth - width) / 2, (newHeight - height) / 2,
                Math.min(width, newWidth), Math.min(height, newHeight));
        if (cropped != scaled) {
            scaled.recycle();
        }
        return cropped;
    }

    /**
     * The picture as PNG bytes; with needRecycle the bitmap is recycled afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
