package com.study.talkcompute.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves pictures to be shared.
 */
public class FileUtil {

    /**
     * Writes the bitmap as PNG into the app's picture folder (its private files folder when there
     * is no external storage) and gives the file's path, or null when writing fails.
     */
    public static String saveBitmap(Activity activity, Bitmap bitmap, String fileName) {
        // Gives null when shared storage is not mounted. The private files folder needs no storage
        // permission.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        // If the folder cannot be made, FileOutputStream throws below and null is returned.
        dir.mkdirs();
        // A file of the same name is overwritten.
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
