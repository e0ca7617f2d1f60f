/*
 * Holds one message row: a long id, a title, an unparsed creation date string, and a selection
 * flag that starts false and changes only through setSelect.
 */
package com.study.talkcompute.bean;

/**
 * One message of the user's message list. select is a UI flag for batch delete.
 */
public class MessageBean {
    /**
     * messageId is a primitive long, so an unset id reads 0 rather than null.
     */
    private long messageId;
    private String title;
    private String createdDate;
    private boolean isSelect;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
