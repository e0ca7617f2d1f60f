package com.study.talkcompute.bean;

import java.util.List;

/**
 * One page of the questions of the user's contest result.
 */
public class MatchTiList {
    /**
     * May be null as well as empty.
     */
    private List<QuestBean> content;
    /**
     * False in a new object, so a page that never sets it reads as the last page.
     */
    private boolean hasNext;

    public List<QuestBean> getContent() {
        return content;
    }

    public void setContent(List<QuestBean> content) {
        this.content = content;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
