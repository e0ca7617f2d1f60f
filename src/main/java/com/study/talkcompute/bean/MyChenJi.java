/*
 * Holds one contest result as independent fields with no logic. Counts, score and accuracyRate are
 * stored side by side and none is computed from another, so keeping them consistent is up to
 * whoever fills the object.
 */
package com.study.talkcompute.bean;

/**
 * The user's result in one contest: score, counts, time, ranking (null when not ranked) and
 * the prize won.
 */
public class MyChenJi {
    private String title;
    private String name;
    private String prizeName;
    private String endDate;
    /**
     * awardType and questionType are raw ints with no meaning assigned in this class.
     */
    private int awardType;
    private int questionType;
    /**
     * The class does not check that correctNum plus errorNum equals totalNum, so values such as 8,
     * 3 and 10 are kept exactly as given.
     */
    private int correctNum;
    private int totalNum;
    private int errorNum;
    private int duration;
    private int timeLimit;
    private int score;
    /**
     * accuracyRate is a stored double, not derived from correctNum and totalNum.
     */
    private double accuracyRate;
    /**
     * ranking is a boxed Integer so it can be null, and unboxing a null getRanking() result into
     * an int throws NullPointerException, so check for null first.
     */
    private Integer ranking;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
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

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public double getAccuracyRate() {
        return accuracyRate;
    }

    public void setAccuracyRate(double accuracyRate) {
        this.accuracyRate = accuracyRate;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }
}
