/*
 * Holds one practice record: duration, start date, correct and total question counts, a long id
 * and a knowledge text, with no checks or derived values.
 */
package com.study.talkcompute.bean;

/**
 * Description: 练习信息
 */

public class TrainingBean {
    private int duration;
    private String beginDate;
    /**
     * correctNumber and questionNum are independent ints; nothing keeps correctNumber at or below
     * questionNum, so a caller computing a rate must guard against questionNum being 0.
     */
    private int correctNumber;
    private int questionNum;
    private long id;
    private String knowledges;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public int getCorrectNumber() {
        return correctNumber;
    }

    public void setCorrectNumber(int correctNumber) {
        this.correctNumber = correctNumber;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKnowledges() {
        return knowledges;
    }

    public void setKnowledges(String knowledges) {
        this.knowledges = knowledges;
    }
}
