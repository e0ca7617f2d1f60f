/*
 * Holds one set of prices as plain fields. Each of the three currencies has a regular and a
 * discounted value, and nothing here computes one from the other or decides which applies.
 */
package com.study.talkcompute.bean;

/**
 * The price sheet of something to buy, in gold ingots, bonus points and money, with the
 * discounted prices.
 */
public class SpecBean {
    private String name;
    private String title;
    /**
     * discountType is a raw int, and this class gives no meaning to its values and does not use it
     * to choose between regular and discounted prices.
     */
    private int discountType;
    private int goldIngot;
    private int discountIngot;
    private int bonusPoints;
    private int discountBonusPoints;
    /**
     * Ingot and bonus point amounts are ints while money uses double, so money values may carry
     * binary rounding; 0.1, for example, is not stored exactly.
     */
    private double price;
    private double discountPrice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public int getGoldIngot() {
        return goldIngot;
    }

    public void setGoldIngot(int goldIngot) {
        this.goldIngot = goldIngot;
    }

    public int getDiscountIngot() {
        return discountIngot;
    }

    public void setDiscountIngot(int discountIngot) {
        this.discountIngot = discountIngot;
    }

    public int getBonusPoints() {
        return bonusPoints;
    }

    public void setBonusPoints(int bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public int getDiscountBonusPoints() {
        return discountBonusPoints;
    }

    public void setDiscountBonusPoints(int discountBonusPoints) {
        this.discountBonusPoints = discountBonusPoints;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }
}
