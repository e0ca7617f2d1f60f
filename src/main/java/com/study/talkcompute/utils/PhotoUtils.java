package com.study.talkcompute.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Opens the image picker or the camera; the images come back to the screen's onActivityResult
 * under requestCode, read with PictureSelector.obtainMultipleResult.
 */
public class PhotoUtils {

    /**
     * Lets the user pick up to maxSelectNum images; selected are images picked before.
     */
    public static void openPhoto(Activity activity, int maxSelectNum, int requestCode, List<LocalMedia> selected) {
        // selected lets images picked earlier show as already chosen. The result comes back under
        // requestCode.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .selectionMedia(selected)
                .forResult(requestCode);
    }

    public static void openCamera(Activity activity, int maxSelectNum, int requestCode) {
        // The camera result comes back to onActivityResult under requestCode, like the gallery's.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .forResult(requestCode);
    }
}
