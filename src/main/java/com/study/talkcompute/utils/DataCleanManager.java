package com.study.talkcompute.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cached files (images, downloads in progress and the like).
 */
public class DataCleanManager {

    /**
     * Empties the internal cache folder and, when there is one, the external one.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir gives null when external storage is unavailable; deleteContents
        // returns at once on null.
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // A folder is emptied before its own delete, because File.delete fails on a
                // non-empty folder. Failed deletes are ignored.
                deleteContents(f);
            }
            f.delete();
        }
    }
}
