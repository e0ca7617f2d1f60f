package com.study.talkcompute.bean;

/**
 * The signed Alipay order string that PayActivity hands to PayTask.payV2.
 */
public class AliPayBean {
    /**
     * Handed on exactly as received; it is signed, so it must not be edited.
     */
    private String orderString;

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
