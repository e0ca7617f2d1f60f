package com.study.talkcompute.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Bitmap conversions.
 */
public class BitmapUtils {

    /**
     * Decodes a Base64 image, such as a class QR code; a "data:image/...;base64," prefix is
     * skipped. Gives null when the text holds no image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        // Null text gives null directly, so the Base64 decoder is never called with null.
        if (base64 == null) {
            return null;
        }
        // Only the text after "base64," is decoded. A bare Base64 string holds no such marker and
        // is used whole.
        int comma = base64.indexOf("base64,");
        if (comma >= 0) {
            base64 = base64.substring(comma + "base64,".length());
        }
        byte[] bytes;
        try {
            // Bad Base64, such as broken padding, throws IllegalArgumentException. That case also
            // gives null.
            bytes = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // decodeByteArray gives null when the bytes are not an image it can read, so both failures
        // look the same to callers.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
