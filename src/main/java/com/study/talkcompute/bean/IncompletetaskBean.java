/*
 * Holds one unfinished task as plain accessors: who set it and when, its question range and
 * counts, an optional voice note with its duration, and images as ImgListBean paths, plus a local
 * playing flag. Nothing here checks the values or derives one from another.
 */
package com.study.talkcompute.bean;

import java.util.List;

/**
 * One task the pupil has not finished yet. play is a UI flag for the voice note.
 */
public class IncompletetaskBean {
    private long id;
    /**
     * classId names the class the task was set for, separate from the task's own id.
     */
    private long classId;
    private String title;
    private String description;
    private String questionRange;
    private String releaseBy;
    /**
     * Both dates stay as text; the bean neither parses nor compares them, so any check against the
     * end date is up to the caller.
     */
    private String endDate;
    private String releaseDate;
    private String audioPath;
    /**
     * finishNum and questionNum are independent ints; the bean does not keep finishNum at or below
     * questionNum, and a progress ratio built from them must guard against questionNum being 0.
     */
    private int finishNum;
    private int questionNum;
    private int answerTime;
    private int audioDuration;
    private List<ImgListBean> imgList;
    /**
     * isPlay is not tied to audioPath: it starts false and changes only through setPlay, so it can
     * be true even when there is no voice note.
     */
    private boolean isPlay;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQuestionRange() {
        return questionRange;
    }

    public void setQuestionRange(String questionRange) {
        this.questionRange = questionRange;
    }

    public String getReleaseBy() {
        return releaseBy;
    }

    public void setReleaseBy(String releaseBy) {
        this.releaseBy = releaseBy;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }
}
