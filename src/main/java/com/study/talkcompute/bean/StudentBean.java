/*
 * Holds one pupil's id, two name strings and an unparsed creation date. name and userName are
 * separate fields set independently, no logic links them, and the long id reads 0 until set.
 */
package com.study.talkcompute.bean;

/**
 * A pupil of a class, or one applying to join it.
 */
public class StudentBean {
    private long id;
    private String name;
    private String userName;
    private String createdDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
