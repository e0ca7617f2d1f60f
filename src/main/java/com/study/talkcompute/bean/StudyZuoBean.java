/*
 * Holds a pupil's work on a task as plain fields plus a list of static nested Question entries,
 * each carrying the question, the right answer, the pupil's answer and a correctness flag. No
 * method computes anything, so the accuracy rate, evaluation and per-question flags are only as
 * consistent as the values put in.
 */
package com.study.talkcompute.bean;

import java.util.List;

/**
 * One pupil's work on a task, as the teacher sees it: result, answers and the evaluation.
 */
public class StudyZuoBean {
    private String title;
    private String comment;
    private String endDate;
    private int grade;
    private int classNum;
    /**
     * duration is a raw int, and this class fixes no unit for it.
     */
    private int duration;
    /**
     * evaluate is an int with no meaning assigned here, separate from the free-text comment.
     */
    private int evaluate;
    /**
     * accuracyRate is not derived from questionList, so with three questions of which two are
     * marked correct it still holds only what was set.
     */
    private double accuracyRate;
    private List<Question> questionList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public double getAccuracyRate() {
        return accuracyRate;
    }

    public void setAccuracyRate(double accuracyRate) {
        this.accuracyRate = accuracyRate;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }

    /**
     * One question with the right answer and the pupil's answer.
     */
    public static class Question {
        private String question;
        private String answer;
        private String myAnswer;
        /**
         * isCorrect is stored independently of answer and myAnswer, and this class never compares
         * the two strings, so equal strings do not set it.
         */
        private boolean isCorrect;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getMyAnswer() {
            return myAnswer;
        }

        public void setMyAnswer(String myAnswer) {
            this.myAnswer = myAnswer;
        }

        public boolean isCorrect() {
            return isCorrect;
        }

        public void setCorrect(boolean isCorrect) {
            this.isCorrect = isCorrect;
        }
    }
}
