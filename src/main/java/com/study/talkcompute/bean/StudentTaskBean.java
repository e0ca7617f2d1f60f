/*
 * Holds one task's details and one student's results on it: text fields, counts, durations, rates
 * and three lists whose element types are declared elsewhere in the package. Each getter returns
 * the stored value as is and each setter replaces it, with no checks. Nothing here derives one
 * field from another, so finishNum, myCorrectNum and myAccuracyRate agree only if the caller sets
 * them together.
 */
package com.study.talkcompute.bean;

import java.util.List;

public class StudentTaskBean {
    /**
     * id is an int here, while TrainingBean keeps its id as a long.
     */
    private int id;
    private String audioPath;
    private String title;
    private String releaseBy;
    /**
     * questionNum is an int here, unlike the String of the same name in RenwuViewBean.
     */
    private int questionNum;
    private int answerTime;
    /**
     * endDate, releaseDate and taskDate are plain strings; nothing here parses or compares them.
     */
    private String endDate;
    private String releaseDate;
    private String description;
    private List<ImgListBean> imgList;
    /**
     * The field name starts with a capital letter, yet its accessors are getTopList and
     * setTopList, the same pattern as the other lists.
     */
    private List<TopListBean> TopList;
    /**
     * The three list getters return the stored list itself, or null if it was never set, so
     * changes made through a returned list show up in this bean.
     */
    private List<QuestBean> questionList;
    private int finishNum;
    private String questionRange;
    private int myDuration;
    private int myCorrectNum;
    /**
     * Both doubles hold whatever scale the caller supplies; the class neither bounds them nor
     * converts between fraction and percentage.
     */
    private double myAccuracyRate;
    private String teacherComment;
    /**
     * audioDuration, myDuration and answerTime are ints with no unit fixed by this class.
     */
    private int audioDuration;
    private double moreThan;
    private String taskDate;

    public String getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public double getMoreThan() {
        return moreThan;
    }

    public void setMoreThan(double moreThan) {
        this.moreThan = moreThan;
    }

    public String getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(String teacherComment) {
        this.teacherComment = teacherComment;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public int getMyDuration() {
        return myDuration;
    }

    public void setMyDuration(int myDuration) {
        this.myDuration = myDuration;
    }

    public int getMyCorrectNum() {
        return myCorrectNum;
    }

    public void setMyCorrectNum(int myCorrectNum) {
        this.myCorrectNum = myCorrectNum;
    }

    public double getMyAccuracyRate() {
        return myAccuracyRate;
    }

    public void setMyAccuracyRate(double myAccuracyRate) {
        this.myAccuracyRate = myAccuracyRate;
    }

    public String getQuestionRange() {
        return questionRange;
    }

    public void setQuestionRange(String questionRange) {
        this.questionRange = questionRange;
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

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReleaseBy() {
        return releaseBy;
    }

    public void setReleaseBy(String releaseBy) {
        this.releaseBy = releaseBy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<TopListBean> getTopList() {
        return TopList;
    }

    public void setTopList(List<TopListBean> topList) {
        TopList = topList;
    }

    public List<QuestBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestBean> questionList) {
        this.questionList = questionList;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }
}
