package com.study.talkcompute.bean;

/**
 * The user's own standing in a contest (a ranking row), with the contest's question type and time
 * limit; ranking is null when not ranked.
 */
public class RankList extends RankBean {
    /**
     * Also carries the RankBean row fields, so a RankList can go wherever a RankBean is expected.
     */
    private int questionType;
    private int timeLimit;
    /**
     * Boxed so it can be null when not ranked. Unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer ranking;
    private boolean isEnroll;
    private boolean isFinish;

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public boolean isIsEnroll() {
        return isEnroll;
    }

    public void setIsEnroll(boolean isEnroll) {
        this.isEnroll = isEnroll;
    }

    public boolean isIsFinish() {
        return isFinish;
    }

    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
