/*
 * One page of results: content holds the entries and hasNext tells whether another page follows.
 * Both are plain fields with no paging logic here.
 */
package com.study.talkcompute.bean;

import java.util.List;

/**
 * One page of the pupils' results on a task.
 */
public class TaskStudentBean {
    private List<Info> content;
    /**
     * hasNext defaults to false, so a bean that was never filled reads as the last page.
     */
    private boolean hasNext;

    public List<Info> getContent() {
        return content;
    }

    public void setContent(List<Info> content) {
        this.content = content;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * One pupil's result.
     */
    public static class Info {
        private long id;
        private String name;
        /**
         * duration is an int and accuracyRate a double, both stored as given; this type fixes no
         * unit or range for them.
         */
        private int duration;
        private double accuracyRate;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public double getAccuracyRate() {
            return accuracyRate;
        }

        public void setAccuracyRate(double accuracyRate) {
            this.accuracyRate = accuracyRate;
        }
    }
}
