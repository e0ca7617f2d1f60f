/*
 * Tracks one downloadable resource: its id, name, url, size, time, local file path, an integer
 * progress value, and flags for selection, local presence, completion and need of update. Only
 * getLocalPath adds behaviour, turning a null path into an empty string. Every other accessor
 * returns or stores its field unchanged.
 */
package com.study.talkcompute.bean;

public class DownloadsBean {
    private long resourceId;
    private String resourceName;
    private String resourceUrl;
    private boolean isNeedUpdate;
    private boolean isLocal;
    private boolean isDownLoadOk;
    private boolean isSelect;
    private long resourceTime;
    private long resourceSize;
    /**
     * No range is enforced on the progress value, so its scale is set by whoever writes it.
     */
    private int downloadProgess;

    /**
     * Returns "" instead of null, so callers can call string methods on the result without a null
     * check. As a result, an unset path and an empty path look the same here.
     */
    public String getLocalPath() {
        return localPath==null?"":localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    private String localPath;

    public boolean isDownLoadOk() {
        return isDownLoadOk;
    }

    public void setDownLoadOk(boolean downLoadOk) {
        isDownLoadOk = downLoadOk;
    }

    public int getDownloadProgess() {
        return downloadProgess;
    }

    public void setDownloadProgess(int downloadProgess) {
        this.downloadProgess = downloadProgess;
    }

    /**
     * isNeedUpdate and getIsNeedUpdate read the same field, and setNeedUpdate and setIsNeedUpdate
     * both write it, so either pair may be used and the two always agree.
     */
    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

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

    public boolean getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(boolean isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public long getResourceTime() {
        return resourceTime;
    }

    public void setResourceTime(long resourceTime) {
        this.resourceTime = resourceTime;
    }

    public long getResourceSize() {
        return resourceSize;
    }

    public void setResourceSize(long resourceSize) {
        this.resourceSize = resourceSize;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
