package com.study.talkcompute.bean;

/**
 * The id the server gives back for something just created.
 */
public class IDBean {
    /**
     * Stays 0 unless set; a long, so large ids fit.
     */
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
