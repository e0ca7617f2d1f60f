package com.study.talkcompute.third;

/**
 * The parameters of one WeChat pay request, filled from the server's WXPayBean and read by
 * WXUtils.pay. The prepay id is set as PrepayId and read as Prepayid: one field.
 */
public class ThrPay {
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    /**
     * The server's signature over the other values. They must be passed on unchanged for it to
     * hold.
     */
    private String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * Returns the same field that setPrepayId sets, despite the different capitalization.
     */
    public String getPrepayid() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
