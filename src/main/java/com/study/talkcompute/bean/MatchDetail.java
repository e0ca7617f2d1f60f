/*
 * Carries a contest's fields as plain state with no logic: every getter returns its field as
 * stored and every setter overwrites it without checks. The three dates are kept as strings, so
 * nothing here parses or compares them, and the int and boolean fields read 0 or false until set.
 */
package com.study.talkcompute.bean;

/**
 * A contest's detail: dates, rules text, question type and time limit, and the user's
 * enroll and finish state.
 */
public class MatchDetail {
    private long id;
    private String name;
    private String description;
    /**
     * All three date fields are unparsed strings, and the order of enroll end, match begin and
     * match end is not checked here.
     */
    private String enrollEndDate;
    private String matchBeginDate;
    private String matchEndDate;
    /**
     * state and questionType are raw ints, and this class gives no meaning to their values.
     */
    private int state;
    private int questionType;
    private int timeLimit;
    /**
     * The three flags are independent, so nothing here stops isFinish being true while isEnroll is
     * false.
     */
    private boolean isFinish;
    private boolean isEnroll;
    private boolean isEndEnroll;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnrollEndDate() {
        return enrollEndDate;
    }

    public void setEnrollEndDate(String enrollEndDate) {
        this.enrollEndDate = enrollEndDate;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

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

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public boolean isIsEnroll() {
        return isEnroll;
    }

    public void setIsEnroll(boolean isEnroll) {
        this.isEnroll = isEnroll;
    }

    public boolean isIsEndEnroll() {
        return isEndEnroll;
    }

    public void setIsEndEnroll(boolean isEndEnroll) {
        this.isEndEnroll = isEndEnroll;
    }
}
