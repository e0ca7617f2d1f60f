package com.study.talkcompute.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One grade of a task being previewed, with the number of questions wanted per knowledge
 * point; built by the client. Serializable: it travels in an extra.
 */
public class RenwuYuLanBody implements Serializable {
    /**
     * No serialVersionUID is declared, so adding or removing fields changes the default one. An
     * older serialized copy then fails to read.
     */
    private int grade;
    /**
     * Knowledge and the list's own runtime class must both stay Serializable, or writing the extra
     * throws NotSerializableException.
     */
    private List<Knowledge> knowledgeList;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public List<Knowledge> getKnowledgeList() {
        return knowledgeList;
    }

    public void setKnowledgeList(List<Knowledge> knowledgeList) {
        this.knowledgeList = knowledgeList;
    }

    /**
     * One knowledge point and the number of questions wanted.
     */
    public static class Knowledge implements Serializable {
        private long id;
        private int questionNum;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getQuestionNum() {
            return questionNum;
        }

        public void setQuestionNum(int questionNum) {
            this.questionNum = questionNum;
        }
    }
}
