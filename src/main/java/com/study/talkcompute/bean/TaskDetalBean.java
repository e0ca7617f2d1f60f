/*
 * Holds a task's detail as plain data with no logic. Each getter returns the stored field and each
 * setter replaces it, with nothing checked or converted. Dates are kept as strings, so any parsing
 * happens outside this class. Numbers read 0 and strings and lists read null until they are set.
 * The two nested types describe the list entries, and their lists are handed out as they are, so
 * changing a returned list changes this bean.
 */
package com.study.talkcompute.bean;

import java.util.List;

/**
 * A task's detail as the teacher sees it, with its classes and images.
 */
public class TaskDetalBean {
    private String title;
    private String description;
    /**
     * endDate and releaseDate are unparsed strings; their format is whatever the setter was given.
     */
    private String endDate;
    private String releaseBy;
    private String releaseDate;
    private String questionRange;
    private String audioPath;
    /**
     * Counts and durations are plain ints with no range check; a value that was never set reads as
     * 0.
     */
    private int finishNum;
    private int questionNum;
    private int answerTime;
    private int audioDuration;
    /**
     * Null until setTaskClassList is called; getTaskClassList returns this same list, not a copy.
     */
    private List<TaskClassListBean> taskClassList;
    private List<TaskImageListBean> taskImageList;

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

    public String getReleaseBy() {
        return releaseBy;
    }

    public void setReleaseBy(String releaseBy) {
        this.releaseBy = releaseBy;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getQuestionRange() {
        return questionRange;
    }

    public void setQuestionRange(String questionRange) {
        this.questionRange = questionRange;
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

    public List<TaskClassListBean> getTaskClassList() {
        return taskClassList;
    }

    public void setTaskClassList(List<TaskClassListBean> taskClassList) {
        this.taskClassList = taskClassList;
    }

    public List<TaskImageListBean> getTaskImageList() {
        return taskImageList;
    }

    public void setTaskImageList(List<TaskImageListBean> taskImageList) {
        this.taskImageList = taskImageList;
    }

    /**
     * One class the task went to; select is a UI flag.
     */
    public static class TaskClassListBean {
        /**
         * The id is a long, and grade and classNum are ints here. The matching entry in
         * TaskFistBean keeps grade and classNum as strings, so one does not turn into the other
         * without parsing.
         */
        private long id;
        private int grade;
        private int classNum;
        /**
         * isSelect is set from nowhere else in this bean: it starts false and changes only through
         * setSelect, so marking a row on screen leaves the other fields alone.
         */
        private boolean isSelect;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getClassNum() {
            return classNum;
        }

        public void setClassNum(int classNum) {
            this.classNum = classNum;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }

    /**
     * One image of the task.
     */
    public static class TaskImageListBean {
        /**
         * path is stored as given; nothing here checks whether it is a local path or an address.
         */
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
