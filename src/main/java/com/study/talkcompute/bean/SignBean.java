package com.study.talkcompute.bean;

/**
 * The user's sign-in state: whether signed today (1), the points a sign-in gives, and the
 * signed days.
 */
public class SignBean {
    /**
     * An int, not a boolean. Compare it with 1, since only that means signed today.
     */
    private int isSign;
    private int signIntegral;
    /**
     * All signed days in one string. Its format is not parsed here.
     */
    private String signList;

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public int getSignIntegral() {
        return signIntegral;
    }

    public void setSignIntegral(int signIntegral) {
        this.signIntegral = signIntegral;
    }

    public String getSignList() {
        return signList;
    }

    public void setSignList(String signList) {
        this.signList = signList;
    }
}
