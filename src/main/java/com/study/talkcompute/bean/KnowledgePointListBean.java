package com.study.talkcompute.bean;

import java.util.List;

/**
 * A knowledge point of a grade, with its sub-points in children. questionNum is the number of
 * questions it has, expectNum the number the teacher picks; select is a UI flag.
 */
public class KnowledgePointListBean {
    private long id;
    private String name;
    private int questionNum;
    private int expectNum;
    /**
     * Sub-points use this same type, so the tree can nest to any depth. A leaf may hold null or an
     * empty list, and code that walks the tree must check for both.
     */
    private List<KnowledgePointListBean> children;
    /**
     * Starts false in a new object. Nothing here ties it to expectNum.
     */
    private boolean isSelect;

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

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public int getExpectNum() {
        return expectNum;
    }

    public void setExpectNum(int expectNum) {
        this.expectNum = expectNum;
    }

    public List<KnowledgePointListBean> getChildren() {
        return children;
    }

    public void setChildren(List<KnowledgePointListBean> children) {
        this.children = children;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
