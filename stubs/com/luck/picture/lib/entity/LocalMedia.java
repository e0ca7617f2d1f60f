// Stand-in for PictureSelector's LocalMedia (the served builds need androidx, which clashes with
// the support library this app uses).
package com.luck.picture.lib.entity;

/**
 * One picked or shown image: its path (a local file or a web address), and the text the app
 * keeps with an image that is already uploaded.
 */
public class LocalMedia {

    private String path;
    private String uploadingStr;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUploadingStr() {
        return uploadingStr;
    }

    public void setUploadingStr(String uploadingStr) {
        this.uploadingStr = uploadingStr;
    }
}
