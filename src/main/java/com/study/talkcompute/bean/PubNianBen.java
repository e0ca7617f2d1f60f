/*
 * Holds a grade number, a list of KnowledgePointListBean entries and a selection flag, exposed
 * through plain getters and setters.
 */
package com.study.talkcompute.bean;

import java.util.List;

public class PubNianBen {
    private int grade;
    /**
     * getList returns the stored list itself, or null if it was never set; nothing here copies or
     * defaults it.
     */
    private List<KnowledgePointListBean> list;
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public List<KnowledgePointListBean> getList() {
        return list;
    }

    public void setList(List<KnowledgePointListBean> list) {
        this.list = list;
    }
}
