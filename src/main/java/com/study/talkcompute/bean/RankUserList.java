/*
 * Holds one page of RankBean rows and a hasNext flag. The list is returned by reference and is
 * null until set, and hasNext defaults to false.
 */
package com.study.talkcompute.bean;

import java.util.List;

/**
 * One page of a contest ranking.
 */
public class RankUserList {
    private List<RankBean> content;
    private boolean hasNext;

    public List<RankBean> getContent() {
        return content;
    }

    public void setContent(List<RankBean> content) {
        this.content = content;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
