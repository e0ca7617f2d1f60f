/*
 * Holds one ranking row as plain fields with no logic. RankList extends it to add the user's own
 * standing, so the fields here are shared by both.
 */
package com.study.talkcompute.bean;

/**
 * One row of a contest ranking; needHighlight marks the user's own row.
 */
public class RankBean {
    private String name;
    private int score;
    private int correctNum;
    private int totalNum;
    private int duration;
    /**
     * accuracyRate is stored as a double and is not computed from correctNum and totalNum, so 9 of
     * 10 correct does not set it.
     */
    private double accuracyRate;
    /**
     * Defaults to false, so a row is unhighlighted unless setNeedHighlight(true) is called.
     */
    private boolean isNeedHighlight;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCorrectNum() {
        return correctNum;
    }

    public void setCorrectNum(int correctNum) {
        this.correctNum = correctNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public double getAccuracyRate() {
        return accuracyRate;
    }

    public void setAccuracyRate(double accuracyRate) {
        this.accuracyRate = accuracyRate;
    }

    public boolean isNeedHighlight() {
        return isNeedHighlight;
    }

    public void setNeedHighlight(boolean isNeedHighlight) {
        this.isNeedHighlight = isNeedHighlight;
    }
}
