/*
 * Holds one prize with its name, bonus points and winners list. The nested PrizeChildBean is a
 * static class with a long id and a user name, so winners are built without a PrizeList instance.
 */
package com.study.talkcompute.bean;

import java.util.List;

/**
 * One prize of a contest, its bonus points and the users who won it.
 */
public class PrizeList {
    private String prizeName;
    /**
     * bonusPoints is a string rather than a number, so any arithmetic needs parsing first, and
     * this class does none.
     */
    private String bonusPoints;
    /**
     * The winners list is stored and returned by reference and is null until set.
     */
    private List<PrizeChildBean> prizeUserList;

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getBonusPoints() {
        return bonusPoints;
    }

    public void setBonusPoints(String bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public List<PrizeChildBean> getPrizeUserList() {
        return prizeUserList;
    }

    public void setPrizeUserList(List<PrizeChildBean> prizeUserList) {
        this.prizeUserList = prizeUserList;
    }

    /**
     * One winner.
     */
    public static class PrizeChildBean {
        private long id;
        private String userName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
