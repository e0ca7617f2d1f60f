package com.study.talkcompute.bean;

import java.util.List;

/**
 * The questions of a contest run and its time limit in seconds.
 */
public class TiDataBean {
    private List<TiBean> questionList;
    /**
     * Reads 0 until set, the same as a limit of zero seconds.
     */
    private int timeLimit;

    public List<TiBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<TiBean> questionList) {
        this.questionList = questionList;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }
}
