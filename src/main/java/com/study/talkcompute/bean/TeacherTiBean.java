package com.study.talkcompute.bean;

import java.util.List;

/**
 * One page of the questions of a task, as the teacher sees them.
 */
public class TeacherTiBean {
    private List<Data> content;
    /**
     * false is also the value of an unset bean, so a page without this flag reads as the last one.
     */
    private boolean hasNext;

    public List<Data> getContent() {
        return content;
    }

    public void setContent(List<Data> content) {
        this.content = content;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * One question.
     */
    public static class Data {
        private String question;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }
}
