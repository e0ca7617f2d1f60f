// Stand-in for PictureSelector's PictureMimeType (the served builds need androidx, which clashes
// with the support library this app uses).
package com.luck.picture.lib.config;

/**
 * The kinds of media a picker may be opened for; this app picks images only.
 */
public final class PictureMimeType {

    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
