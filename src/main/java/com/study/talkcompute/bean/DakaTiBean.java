package com.study.talkcompute.bean;

import java.util.List;

/**
 * One page of the questions of a check-in or special practice record.
 */
public class DakaTiBean {
    private List<QuestBean> questionList;
    /**
     * Decide on further pages with hasNext, not with the size of questionList.
     */
    private boolean hasNext;

    public List<QuestBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestBean> questionList) {
        this.questionList = questionList;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
