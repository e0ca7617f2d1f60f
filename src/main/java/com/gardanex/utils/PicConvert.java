/*
 * Rescales Android bitmaps toward a 960x640 base size and frees the input when a new bitmap
 * replaces it. convertSize fits the image to the base box by orientation and rejects images that
 * are too small. convertTotalSize caps only the pixel area. Callers must not use the passed bitmap
 * afterwards unless it is the one returned.
 */
package com.gardanex.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.IOException;

public class PicConvert {
    private final static String TAG = "PicConvert";

    //基准宽高与最小宽高
    private static int baseWidth = 960, baseHeight = 640, miniWidth = 854, miniHeight = 480, ratio = 60;

    /**
     * Portrait images are compared against 640x960 and landscape ones against 960x640; the larger
     * of the two axis ratios is used, so the result covers the box. Example: 1920x1080 gives
     * ratios 0.5 and about 0.593, so scale 0.593 yields about 1138x640. Below the base size the
     * image is enlarged by the same rule.
     */
    public static Bitmap convertSize(Bitmap bmp) throws IOException {
        float width = bmp.getWidth();
        float height = bmp.getHeight();
        Bitmap bitmap = null;
        Log.i(TAG, "the source size:" + width + "*" + height);
        // A square image takes the landscape branch.
        if (height > width) {
            if (width >= baseHeight && height >= baseWidth) {
                float scaleWidth = baseHeight / width;
                float scaleHeight = baseWidth / height;
                float scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                bitmap = Bitmap.createBitmap(bmp, 0, 0, (int) width, (int) height, matrix, true);
            } else {
                // Both sides below 480x854 means the image is rejected with null, and bmp is left
                // unrecycled.
                if (width < miniHeight && height < miniWidth) {
                    return null;
                } else {
                    float scaleWidth = baseHeight / width;
                    float scaleHeight = baseWidth / height;
                    float scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    bitmap = Bitmap.createBitmap(bmp, 0, 0, (int) width, (int) height, matrix, true);
                }
            }
        } else {
            if (width >= baseWidth && height >= baseHeight) {
                float scaleWidth = baseWidth / width;
                float scaleHeight = baseHeight / height;
                float scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                bitmap = Bitmap.createBitmap(bmp, 0, 0, (int) width, (int) height, matrix, true);
            } else {
                // Rejects landscape images under 854x480 on both sides; one side at or above its
                // minimum is enough to continue and be upscaled.
                if (width < miniWidth && height < miniHeight) {
                    return null;
                } else {
                    float scaleWidth = baseWidth / width;
                    float scaleHeight = baseHeight / height;
                    float scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    bitmap = Bitmap.createBitmap(bmp, 0, 0, (int) width, (int) height, matrix, true);
                }
            }
        }
        // Reached only when a bitmap was made. If the scale comes out as 1, createBitmap may
        // return bmp itself, which is then kept.
        if (bitmap != bmp && !bmp.isRecycled()) {
            bmp.recycle();
        }
        return bitmap;
    }


    /**
     * Uses the square root of the area ratio so both sides shrink equally and the pixel count
     * lands at 614400. Example: 1920x1280 has 2457600 pixels, ratio 0.25, scale 0.5, giving
     * 960x640. Images at or below that area are returned unchanged and not recycled.
     */
    public static Bitmap convertTotalSize(Bitmap bmp) throws IOException {
        float width = bmp.getWidth();
        float height = bmp.getHeight();
        Bitmap bitmap = null;
        Log.i(TAG, "the source size:" + width + "*" + height);
        float totleSource = width * height;
        float baseTotle = baseWidth * baseHeight;
        if (totleSource > baseTotle) {
            float scale = (float) Math.sqrt(baseTotle / totleSource);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bmp, 0, 0, (int) width, (int) height, matrix, true);
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        } else {
            bitmap = bmp;
        }
        Log.i(TAG, "the source size:" + bitmap.getWidth() + "*" + bitmap.getHeight());
        return bitmap;
    }

}
