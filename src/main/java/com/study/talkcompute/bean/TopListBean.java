/*
 * One ranking entry as plain data, with name and realName stored separately as given.
 */
package com.study.talkcompute.bean;

/**
 * One pupil of a task's top list.
 */
public class TopListBean {
    private String name;
    private String realName;
    /**
     * accuracyRate and duration carry no unit or range here, and nothing in this class orders the
     * entries.
     */
    private double accuracyRate;
    private int duration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public double getAccuracyRate() {
        return accuracyRate;
    }

    public void setAccuracyRate(double accuracyRate) {
        this.accuracyRate = accuracyRate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
