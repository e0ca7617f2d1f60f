package com.study.talkcompute.download;

import java.io.Serializable;

/**
 * One lecture file to download or already downloaded: the lecture's id, name, address, size and
 * duration, and where the file lies once it is on the device. Serializable: it travels in the
 * download service's intents and broadcasts.
 */
public class ResourceBean implements Serializable {
    /**
     * Only primitives and Strings are kept, so the whole bean serializes, and a new field must be
     * Serializable too. No serialVersionUID is declared, so changing the fields changes the
     * default one, and a bean written before that no longer reads back.
     */
    private long resourceId;
    private String resourceName;
    private String resourceUrl;
    private long resourceSize;
    private long resourceTime;
    /**
     * Null until a device path is set.
     */
    private String localPathDirFile;
    private boolean download;

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public long getResourceSize() {
        return resourceSize;
    }

    public void setResourceSize(long resourceSize) {
        this.resourceSize = resourceSize;
    }

    public long getResourceTime() {
        return resourceTime;
    }

    public void setResourceTime(long resourceTime) {
        this.resourceTime = resourceTime;
    }

    public String getLocalPathDirFile() {
        return localPathDirFile;
    }

    public void setLocalPathDirFile(String localPathDirFile) {
        this.localPathDirFile = localPathDirFile;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
