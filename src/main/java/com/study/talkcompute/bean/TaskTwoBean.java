package com.study.talkcompute.bean;

import java.util.List;

/**
 * The second step of a task being edited: the knowledge points already chosen per grade.
 */
public class TaskTwoBean {
    private List<SelectedKnowledgesBean> selectedKnowledges;

    public List<SelectedKnowledgesBean> getSelectedKnowledges() {
        return selectedKnowledges;
    }

    public void setSelectedKnowledges(List<SelectedKnowledgesBean> selectedKnowledges) {
        this.selectedKnowledges = selectedKnowledges;
    }

    /**
     * The chosen knowledge points of one grade.
     */
    public static class SelectedKnowledgesBean {
        /**
         * One entry per grade is the intent, but nothing here stops two entries with the same
         * grade.
         */
        private int grade;
        /**
         * The element type is not imported, so it comes from this same package.
         */
        private List<KnowledgePointListBean> choosedKnowledges;

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public List<KnowledgePointListBean> getChoosedKnowledges() {
            return choosedKnowledges;
        }

        public void setChoosedKnowledges(List<KnowledgePointListBean> choosedKnowledges) {
            this.choosedKnowledges = choosedKnowledges;
        }
    }
}
