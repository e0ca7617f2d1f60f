/*
 * Holds one page of questions with the right and the pupil's answers; only the row list the
 * endpoint fills is set and the other stays null, so a reader has to pick the list by where the
 * page came from.
 */
package com.study.talkcompute.bean;

import java.util.List;

/**
 * One page of wrong (or right) answers. Check-in and special practice put the rows under
 * questionList, contests and tasks under content.
 */
public class ErrorTi {
    /**
     * Rows are the nested QuestionBean, not the top-level QuestBean that ErrorQuestionBean uses,
     * so the two page types cannot share a list.
     */
    private List<QuestionBean> content;
    private List<QuestionBean> questionList;
    private int totalCount;
    private boolean hasNext;

    public List<QuestionBean> getContent() {
        return content;
    }

    public void setContent(List<QuestionBean> content) {
        this.content = content;
    }

    public List<QuestionBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionBean> questionList) {
        this.questionList = questionList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * One question with the right answer and the pupil's answer.
     */
    public static class QuestionBean {
        /**
         * All three fields are text, so comparing myAnswer with answer is a string comparison left
         * to the caller.
         */
        private String question;
        private String answer;
        private String myAnswer;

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
    }
}
