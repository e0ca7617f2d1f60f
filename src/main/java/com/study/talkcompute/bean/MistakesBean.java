package com.study.talkcompute.bean;

/**
 * One question of the mistakes book with the pupil's answer. select is a UI flag for batch
 * delete.
 */
public class MistakesBean {
    private long id;
    private String question;
    /**
     * The pupil's answer only. This bean does not hold the right answer to compare with.
     */
    private String myAnswer;
    /**
     * Starts false. It marks a row for batch delete only.
     */
    private boolean isSelect;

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

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
