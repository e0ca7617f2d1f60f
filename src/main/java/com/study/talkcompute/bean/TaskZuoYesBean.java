/*
 * Holds an error count, a text of error names and a question text, each with a plain getter and
 * setter.
 */
package com.study.talkcompute.bean;

/**
 * 作业完成后
 */

public class TaskZuoYesBean {
    /**
     * errorNum is kept separately from errorNames; nothing here checks that the count matches the
     * names.
     */
    private int errorNum;
    private String errorNames;
    private String question;

    public String getErrorNames() {
        return errorNames;
    }

    public void setErrorNames(String errorNames) {
        this.errorNames = errorNames;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
