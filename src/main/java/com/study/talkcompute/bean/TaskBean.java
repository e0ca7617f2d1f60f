/*
 * Holds one task row as plain fields with no logic. Fields that are never set keep their defaults,
 * null for strings and 0 for numbers, so a reader cannot tell an unset count from a real zero.
 */
package com.study.talkcompute.bean;

/**
 * One task of a list: the teacher's view (submissions, last submitter) or a pupil's finished
 * or timed-out task. lastsubmitTime and createTime are timestamps in milliseconds.
 */
public class TaskBean {
    private long id;
    private long classId;
    private String title;
    private String endDate;
    /**
     * createTime and lastsubmitTime are longs while endDate is a string, so the three times cannot
     * be compared without parsing endDate.
     */
    private long createTime;
    /**
     * lastsubmitName and lastsubmitTime are set separately, and nothing here keeps them describing
     * the same submission.
     */
    private String lastsubmitName;
    private long lastsubmitTime;
    private String photoUrl;
    /**
     * finishNum and newSubmitNum are independent counts, and the class does not check that one is
     * at most the other or that either is non-negative.
     */
    private int finishNum;
    private int newSubmitNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getLastsubmitName() {
        return lastsubmitName;
    }

    public void setLastsubmitName(String lastsubmitName) {
        this.lastsubmitName = lastsubmitName;
    }

    public long getLastsubmitTime() {
        return lastsubmitTime;
    }

    public void setLastsubmitTime(long lastsubmitTime) {
        this.lastsubmitTime = lastsubmitTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public int getNewSubmitNum() {
        return newSubmitNum;
    }

    public void setNewSubmitNum(int newSubmitNum) {
        this.newSubmitNum = newSubmitNum;
    }
}
