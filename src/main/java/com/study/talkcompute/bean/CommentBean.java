/*
 * Plain get/set holder for one comment row: the server-side values plus a local selection flag,
 * with no logic of its own.
 */
package com.study.talkcompute.bean;

/**
 * One of the user's own comments; sourceId is the lecture it was made on. select is a UI flag
 * for batch delete.
 */
public class CommentBean {
    /**
     * id names the comment itself, while sourceId names what it was made on, so the two are
     * separate keys.
     */
    private long id;
    private long sourceId;
    private String title;
    private String comment;
    private String createdDate;
    /**
     * Starts false and changes only through setSelect, so a selection lasts only as long as this
     * object.
     */
    private boolean isSelect;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
