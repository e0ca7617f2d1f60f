/*
 * Holds one report row: an int id, an int state with no meaning assigned here, and a report date
 * kept as an unparsed string. Unset ints read 0.
 */
package com.study.talkcompute.bean;

/**
 * One study report of the list: its id, state and date.
 */
public class StudyReportBean {
    private int id;
    private int state;
    private String reportDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }
}
