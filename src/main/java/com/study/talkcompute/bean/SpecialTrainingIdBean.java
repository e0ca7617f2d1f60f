/*
 * Wraps a single long id with a getter and setter; the id reads 0 until setSpecialTrainingId is
 * called.
 */
package com.study.talkcompute.bean;

public class SpecialTrainingIdBean {
    private long specialTrainingId;

    public long getSpecialTrainingId() {
        return specialTrainingId;
    }

    public void setSpecialTrainingId(long specialTrainingId) {
        this.specialTrainingId = specialTrainingId;
    }
}
