/*
 * Holds a list of LianxiHisBean records and a hasNext flag as plain fields with no logic, so an
 * unset list stays null and hasNext reads false.
 */
package com.study.talkcompute.bean;

import java.util.List;

/**
 * One page of the practice history.
 */
public class LianHisBean {
    private List<LianxiHisBean> trainingList;
    private boolean hasNext;

    public List<LianxiHisBean> getTrainingList() {
        return trainingList;
    }

    public void setTrainingList(List<LianxiHisBean> trainingList) {
        this.trainingList = trainingList;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
