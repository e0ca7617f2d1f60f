package com.study.talkcompute.bean;

/**
 * One question to answer; isNumber tells whether the answer is a number. index is the
 * client's position in the run.
 */
public class TiBean {
    private long id;
    private String question;
    /**
     * Kept as a String even when isNumber is true.
     */
    private String answer;
    /**
     * The accessors are isIsNumber and setIsNumber, so accessor-based tools name this property
     * "isNumber".
     */
    private boolean isNumber;
    /**
     * Reads 0 until set, so an unset bean can't be told apart from one placed at 0.
     */
    private int index;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isIsNumber() {
        return isNumber;
    }

    public void setIsNumber(boolean isNumber) {
        this.isNumber = isNumber;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
