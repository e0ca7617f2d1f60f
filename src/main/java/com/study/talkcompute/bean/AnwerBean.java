package com.study.talkcompute.bean;

/**
 * One answered question, built by the client and sent in questionRecordList when a
 * practice, contest or task run is saved.
 */
public class AnwerBean {
    /**
     * id stays 0 unless set.
     */
    private long id;
    private String question;
    private String answer;
    private String myAnswer;
    /**
     * Set by the client. Nothing here compares answer with myAnswer, so the value is whatever the
     * caller decided.
     */
    private boolean isCorrect;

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

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }
}
