/*
 * Holds one statistics record: a name, a parent and a child knowledge name, a start date string,
 * total and correct counts, an accuracy figure, a duration and a comparison value. All members are
 * plain accessors over private fields with no derived values. The fields declared after the
 * accessors behave exactly like those at the top.
 */
package com.study.talkcompute.bean;

public class DakaBean {
    private String name;

    /**
     * beginDate :
     * totalNum : 0
     * correctNum : 0
     * accuracyRate : 100
     * duration : 0
     * knowledgeName : 1
     */
    private String parentKnowledgeName;
    /**
     * Stored as a double with no range enforced, so nothing here limits it to a percentage.
     */
    private double moreThan;

    public double getMoreThan() {
        return moreThan;
    }

    public void setMoreThan(double moreThan) {
        this.moreThan = moreThan;
    }

    public String getParentKnowledgeName() {
        return parentKnowledgeName;
    }

    public void setParentKnowledgeName(String parentKnowledgeName) {
        this.parentKnowledgeName = parentKnowledgeName;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * The count getters return long, while LianxiHisBean uses int for counts of the same name, so
     * copying from this class to that one needs a narrowing cast.
     */
    public long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(long totalNum) {
        this.totalNum = totalNum;
    }

    public long getCorrectNum() {
        return correctNum;
    }

    public void setCorrectNum(long correctNum) {
        this.correctNum = correctNum;
    }

    /**
     * Returned as stored and never recomputed from correctNum and totalNum, so the three values
     * can disagree if they are set separately.
     */
    public double getAccuracyRate() {
        return accuracyRate;
    }

    public void setAccuracyRate(double accuracyRate) {
        this.accuracyRate = accuracyRate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    private String beginDate;
    private long totalNum;
    private long correctNum;
    private double accuracyRate;
    private int duration;
    private String knowledgeName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
