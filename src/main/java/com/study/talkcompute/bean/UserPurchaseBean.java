/*
 * One purchase record as plain data with no logic.
 */
package com.study.talkcompute.bean;

/**
 * One purchase of the user: what (purchaseType), how it was paid, price and date; sourceId is
 * the thing bought.
 */
public class UserPurchaseBean {
    /**
     * purchaseType and payType are raw ints with no mapping here; both read 0 until set.
     */
    private int purchaseType;
    private int payType;
    private String purchaseContent;
    private String purchaseDate;
    /**
     * price is a string, so no arithmetic or rounding happens in this type; callers parse it when
     * they need a number.
     */
    private String price;
    /**
     * sourceId is a primitive long and reads as 0 when it was never set.
     */
    private long sourceId;

    public int getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPurchaseContent() {
        return purchaseContent;
    }

    public void setPurchaseContent(String purchaseContent) {
        this.purchaseContent = purchaseContent;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }
}
