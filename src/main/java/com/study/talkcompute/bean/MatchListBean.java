/*
 * Groups match records into three lists: in progress, ended and starting soon. Each list is null
 * until set and is returned by reference. Nothing here moves a match between lists when its flags
 * or dates change.
 */
package com.study.talkcompute.bean;

import java.util.List;

public class MatchListBean {

    private List<MatchBean> inProgressList;
    private List<MatchBean> endList;
    private List<MatchBean> beginSoonList;

    public List<MatchBean> getInProgressList() {
        return inProgressList;
    }

    public void setInProgressList(List<MatchBean> inProgressList) {
        this.inProgressList = inProgressList;
    }

    public List<MatchBean> getEndList() {
        return endList;
    }

    public void setEndList(List<MatchBean> endList) {
        this.endList = endList;
    }

    public List<MatchBean> getBeginSoonList() {
        return beginSoonList;
    }

    public void setBeginSoonList(List<MatchBean> beginSoonList) {
        this.beginSoonList = beginSoonList;
    }
}
