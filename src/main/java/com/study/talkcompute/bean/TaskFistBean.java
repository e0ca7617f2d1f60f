/*
 * Carries the fields of a task being edited as plain data: getters return the stored values and
 * lists as they are, setters replace them, and nothing is validated.
 */
package com.study.talkcompute.bean;

import java.util.List;

/**
 * The first step of a task being edited: title, text, images, voice, numbers and classes.
 */
public class TaskFistBean {
    private String title;
    private String description;
    /**
     * endDate is a string kept as given; questionNum and answerTime start at 0 and accept any int.
     */
    private String endDate;
    private String audioPath;
    private int questionNum;
    private int answerTime;
    /**
     * imgList holds image entries as strings and, like the other lists, stays null until set.
     */
    private List<String> imgList;
    /**
     * classIds and classList are separate lists, and nothing here keeps the ids in step with the
     * ClassListBean entries, so whoever fills the bean has to set both consistently.
     */
    private List<Long> classIds;
    private List<ClassListBean> classList;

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

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public List<Long> getClassIds() {
        return classIds;
    }

    public void setClassIds(List<Long> classIds) {
        this.classIds = classIds;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    /**
     * One of the teacher's classes.
     */
    public static class ClassListBean {
        /**
         * id is a primitive long, so a value never set reads as 0.
         */
        private long id;
        /**
         * grade and classNum are strings in this type, unlike the int fields of
         * TaskDetalBean.TaskClassListBean.
         */
        private String grade;
        private String classNum;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getClassNum() {
            return classNum;
        }

        public void setClassNum(String classNum) {
            this.classNum = classNum;
        }
    }
}
