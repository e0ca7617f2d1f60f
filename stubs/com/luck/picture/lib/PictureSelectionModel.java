// Stand-in for PictureSelector's PictureSelectionModel (the served builds need androidx, which
// clashes with the support library this app uses).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Settings of one pick, started with forResult: the system's image picker for the gallery, or
 * the system's camera. The result comes back to the activity's onActivityResult; read it with
 * PictureSelector.obtainMultipleResult.
 */
public class PictureSelectionModel {

    private final Activity activity;
    private final boolean camera;
    private int maxSelectNum = 9;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * Images picked before; the system picker cannot show them as chosen, so they are not used.
     */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            // Without an output file the camera returns a small picture in the "data" extra.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        }
        PictureSelector.maxResults = maxSelectNum;
        activity.startActivityForResult(intent, requestCode);
    }
}
