package com.gardanex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers: the sample size for decoding a large picture, and the Base64 text of a
 * picture that the recognition service takes as "image" or "data".
 */
public class BitmapUtil {

    /**
     * Returns the largest power of two that keeps both sides of the decoded picture at or above
     * reqWidth x reqHeight; 1 when the picture is already that small or its bounds are unknown.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Bounds of 0 or -1 (not decoded yet) fail this test, so the result stays 1.
        if (width > reqWidth || height > reqHeight) {
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            // Stops before either side would drop below the request. Example: 4000x3000 for
            // 1000x750 gives halves 2000x1500; sizes 2 and 4 pass, 8 would not, so 4 and a
            // 1000x750 decode.
            while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Compresses the bitmap as JPEG and returns its Base64 text, or null when there is no image
     * (null or recycled bitmap) or the compression fails. The bitmap is left as it was.
     */
    public static String encodeBitmapData(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100; compress returns false when the bitmap cannot be written.
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
            return null;
        }
        // DEFAULT inserts line breaks into the Base64 text.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
