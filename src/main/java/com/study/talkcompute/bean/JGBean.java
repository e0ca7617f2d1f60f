package com.study.talkcompute.bean;

/**
 * The extras of a push notification: which screen to open (type) and for what id.
 */
public class JGBean {
    /**
     * type picks the screen and id the item within it; no type value is given a meaning here.
     */
    private int type;
    private long id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
