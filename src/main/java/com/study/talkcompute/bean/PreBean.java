/*
 * Models a preview as a three-level tree. The outer object holds an id and a list of knowledge
 * points, each knowledge point holds its own id, name and list of questions, and each question
 * holds an id and its text. No level has logic, and the lists are stored and returned by reference
 * and stay null when unset.
 */
package com.study.talkcompute.bean;

import java.util.List;

/**
 * The preview of a task being published: the questions drawn for each knowledge point.
 */
public class PreBean {
    private long id;
    private List<KnowledgeListBean> knowledgeList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<KnowledgeListBean> getKnowledgeList() {
        return knowledgeList;
    }

    public void setKnowledgeList(List<KnowledgeListBean> knowledgeList) {
        this.knowledgeList = knowledgeList;
    }

    /**
     * One knowledge point and its drawn questions.
     */
    public static class KnowledgeListBean {
        /**
         * Static nesting lets KnowledgeListBean and QuestionListBean be created without an
         * enclosing instance.
         */
        private long id;
        private String name;
        /**
         * There is no count field, so the number of questions for a point is simply the size of
         * questionList.
         */
        private List<QuestionListBean> questionList;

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

        public List<QuestionListBean> getQuestionList() {
            return questionList;
        }

        public void setQuestionList(List<QuestionListBean> questionList) {
            this.questionList = questionList;
        }

        /**
         * One drawn question.
         */
        public static class QuestionListBean {
            private long id;
            private String question;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }
        }
    }
}
