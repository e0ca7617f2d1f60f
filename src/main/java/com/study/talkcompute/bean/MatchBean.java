/*
 * Describes one match: enrollment and match start and end times as strings, an enroll count, an
 * id, a name, and three flags for enrolled, enrollment ended and finished. The flags are stored
 * values, not computed from the dates, so they can disagree with the time strings if set
 * separately. MatchListBean groups these records.
 */
package com.study.talkcompute.bean;

public class MatchBean {

    /**
     * enrollBeginDate : 2019-10-28 16:58:41
     * enrollEndDate : 2019-10-30 16:58:43
     * enrollNum : 2
     * id : 12
     * isEnroll : true
     * matchBeginDate : 2019-10-30 16:58:46
     * matchEndDate : 2019-11-06 16:58:48
     * name : 1
     */

    private String enrollBeginDate;
    private String enrollEndDate;
    private int enrollNum;
    private long id;
    private boolean isEnroll;
    private boolean isEndEnroll;
    private boolean isFinish;
    private String matchBeginDate;
    private String matchEndDate;
    private String name;

    /**
     * The getters here use an isIs prefix, and the matching setter is spelled setisEndEnroll with
     * a lowercase i; search for these exact names.
     */
    public boolean isIsEndEnroll() {
        return isEndEnroll;
    }

    public void setisEndEnroll(boolean afterEnroll) {
        this.isEndEnroll = afterEnroll;
    }

    public boolean isIsFinish() {
        return isFinish;
    }

    public void setIsFinish(boolean finish) {
        isFinish = finish;
    }

    public String getEnrollBeginDate() {
        return enrollBeginDate;
    }

    public void setEnrollBeginDate(String enrollBeginDate) {
        this.enrollBeginDate = enrollBeginDate;
    }

    public String getEnrollEndDate() {
        return enrollEndDate;
    }

    public void setEnrollEndDate(String enrollEndDate) {
        this.enrollEndDate = enrollEndDate;
    }

    public int getEnrollNum() {
        return enrollNum;
    }

    public void setEnrollNum(int enrollNum) {
        this.enrollNum = enrollNum;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isIsEnroll() {
        return isEnroll;
    }

    public void setIsEnroll(boolean isEnroll) {
        this.isEnroll = isEnroll;
    }

    public String getMatchBeginDate() {
        return matchBeginDate;
    }

    public void setMatchBeginDate(String matchBeginDate) {
        this.matchBeginDate = matchBeginDate;
    }

    public String getMatchEndDate() {
        return matchEndDate;
    }

    public void setMatchEndDate(String matchEndDate) {
        this.matchEndDate = matchEndDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
