/*
 * Records one finished practice: counts of correct answers and questions, a duration, a type code,
 * an id, knowledge names, a training time string and a year string. Nothing here derives accuracy
 * from the counts or checks that correctNum stays at or below questionNum.
 */
package com.study.talkcompute.bean;

public class LianxiHisBean {
    /**
     * id : 1426
     * correctNum : 0
     * duration : 0
     * knowledgeName : 0a1c8630d8cb47b1820e244f20848afa
     * questionNum : 10
     * type : 0
     * trainingTime : 2019-10-22 14:27:04
     * year : 2019
     */

    private int correctNum;
    private int duration;
    private int questionNum;
    //练习类型
    private int type;
    private long id;
    private String knowledgeName;
    /**
     * Kept as text in the form shown in the field note. year is a separate string and is not
     * extracted from trainingTime here.
     */
    private String trainingTime;
    private String year;
    private String parentKnowledgeName;

    public String getParentKnowledgeName() {
        return parentKnowledgeName;
    }

    public void setParentKnowledgeName(String parentKnowledgeName) {
        this.parentKnowledgeName = parentKnowledgeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCorrectNum() {
        return correctNum;
    }

    public void setCorrectNum(int correctNum) {
        this.correctNum = correctNum;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public String getTrainingTime() {
        return trainingTime;
    }

    public void setTrainingTime(String trainingTime) {
        this.trainingTime = trainingTime;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
