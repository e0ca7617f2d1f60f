/*
 * Holds the pay parameters as received. Nothing here computes or checks sign; the values are only
 * stored and returned.
 */
package com.study.talkcompute.bean;

/**
 * The WeChat pay parameters signed by the server.
 */
public class WXPayBean {
    private String prepayid;
    private String partnerid;
    private String noncestr;
    private String sign;
    /**
     * timestamp is a long, while the other parameters are strings kept as given.
     */
    private long timestamp;

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
