/*
 * Serializable holder for one item's display data, with a plain getter and setter for each field
 * and no validation. It covers title, counts, times, description, image paths, a video path,
 * publisher fields and a type code.
 */
package com.study.talkcompute.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets instances go through Java object serialization; every
 * non-transient field, imgList included, is written, so the list object assigned must itself be
 * serializable for writing to succeed.
 */
public class RenwuViewBean implements Serializable {
    private String title;
    private int overNum;
    /**
     * questionNum is kept as a String here rather than an int, so any arithmetic on it needs
     * parsing first.
     */
    private String questionNum;
    private int answerTime;
    /**
     * endDate and publisTime are stored as text; nothing here parses or checks their format.
     */
    private String endDate;
    private String description;
    private List<String > imgList;
    private String videoPath;
    private String publisName;
    private String publisTime;
    private String roundTi;
    private int type;
    /**
     * type and audioDuration read 0 until set, and their getters return the raw ints with no unit
     * or code mapping applied.
     */
    private int audioDuration;

    public int getType() {
        return type;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOverNum() {
        return overNum;
    }

    public void setOverNum(int overNum) {
        this.overNum = overNum;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getPublisName() {
        return publisName;
    }

    public void setPublisName(String publisName) {
        this.publisName = publisName;
    }

    public String getPublisTime() {
        return publisTime;
    }

    public void setPublisTime(String publisTime) {
        this.publisTime = publisTime;
    }

    public String getRoundTi() {
        return roundTi;
    }

    public void setRoundTi(String roundTi) {
        this.roundTi = roundTi;
    }
}
