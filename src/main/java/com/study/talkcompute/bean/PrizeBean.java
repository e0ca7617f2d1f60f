package com.study.talkcompute.bean;

import java.util.List;

/**
 * The prizes of a contest, each with its winners.
 */
public class PrizeBean {
    /**
     * May be null or empty.
     */
    private List<PrizeList> matchPrizeUser;

    public List<PrizeList> getMatchPrizeUser() {
        return matchPrizeUser;
    }

    public void setMatchPrizeUser(List<PrizeList> matchPrizeUser) {
        this.matchPrizeUser = matchPrizeUser;
    }
}
