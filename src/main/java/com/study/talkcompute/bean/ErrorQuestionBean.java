/*
 * questionList holds only this page, so its size can be smaller than totalCount; hasNext tells
 * whether another page follows, and an unset list is null, not empty.
 */
package com.study.talkcompute.bean;

import java.util.List;

/**
 * One page of the wrong answers of a study report, with their total count.
 */
public class ErrorQuestionBean {
    private List<QuestBean> questionList;
    private int totalCount;
    private boolean hasNext;

    public List<QuestBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestBean> questionList) {
        this.questionList = questionList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
