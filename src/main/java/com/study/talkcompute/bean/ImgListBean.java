package com.study.talkcompute.bean;

/**
 * One image of a task, by its path.
 */
public class ImgListBean {
    /**
     * Kept as given; nothing here adds a host or folder to it.
     */
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
