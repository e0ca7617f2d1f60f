/*
 * Wraps a single string field, addbonus, with a getter and a setter; nothing parses it into a
 * number.
 */
package com.study.talkcompute.bean;

public class DakaInterBean {

    /**
     * addbonus : 110
     */

    private String addbonus;

    public String getAddbonus() {
        return addbonus;
    }

    public void setAddbonus(String addbonus) {
        this.addbonus = addbonus;
    }
}
