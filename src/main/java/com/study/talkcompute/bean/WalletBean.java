/*
 * Holds a long current bonus and an int gold ingot count, each with a plain getter and setter.
 */
package com.study.talkcompute.bean;

public class WalletBean {
    private long currentBonus;

    public int getGoldIngot() {
        return goldIngot;
    }

    public void setGoldIngot(int goldIngot) {
        this.goldIngot = goldIngot;
    }

    /**
     * The field is declared after its accessors, which Java allows; declaration order has no
     * effect on how the accessors behave.
     */
    private int goldIngot;

    public long getCurrentBonus() {
        return currentBonus;
    }

    public void setCurrentBonus(long currentBonus) {
        this.currentBonus = currentBonus;
    }
}
