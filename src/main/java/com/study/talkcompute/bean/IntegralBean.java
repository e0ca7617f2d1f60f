/*
 * Describes one points or currency record: a title and value pair, a change type, a gold ingot
 * count, the current bonus, and the transaction amount, description, date and unit. All accessors
 * pass values straight through. The date field is transactionDate, but it is reached through
 * methods named getTransactionData and setTransactionData.
 */
package com.study.talkcompute.bean;

public class IntegralBean {

    /**
     * title : 1
     * value : 3
     */

    private String title;
    /**
     * Held as a String, so a numeric value must be parsed by the caller.
     */
    private String value;
    //积分变化类型
    private int changeType;
    /**
     * An int, while currentBonus and transactionNum are long, so arithmetic that mixes them widens
     * to long.
     */
    private int goldIngot;
    //当前可获得的金币
    private long currentBonus;
    //变化积分
    private long transactionNum;
    //变化类型描述
    private String transactionContent;
    //交易日期
    private String transactionDate;
    //交易币种
    private String transactionUnit;

    public String getTransactionUnit() {
        return transactionUnit;
    }

    public void setTransactionUnit(String transactionUnit) {
        this.transactionUnit = transactionUnit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public int getGoldIngot() {
        return goldIngot;
    }

    public void setGoldIngot(int goldIngot) {
        this.goldIngot = goldIngot;
    }

    public long getCurrentBonus() {
        return currentBonus;
    }

    public void setCurrentBonus(long currentBonus) {
        this.currentBonus = currentBonus;
    }

    public long getTransactionNum() {
        return transactionNum;
    }

    public void setTransactionNum(long transactionNum) {
        this.transactionNum = transactionNum;
    }

    public String getTransactionContent() {
        return transactionContent;
    }

    public void setTransactionContent(String transactionContent) {
        this.transactionContent = transactionContent;
    }

    /**
     * Returns transactionDate. A search for getTransactionDate will not find this method, because
     * it is named getTransactionData.
     */
    public String getTransactionData() {
        return transactionDate;
    }

    public void setTransactionData(String transactionData) {
        this.transactionDate = transactionData;
    }
}
