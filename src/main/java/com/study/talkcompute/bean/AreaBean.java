package com.study.talkcompute.bean;

import java.util.List;

/**
 * One province, city or district of the area picker; children holds the next level down,
 * first is the index letter the list is grouped by. select is a UI flag.
 */
public class AreaBean {
    private long id;
    private String name;
    private String first;
    /**
     * Null until set; code walking from province to city to district must allow a missing level.
     */
    private List<AreaBean> children;
    /**
     * Client-side state, false by default; it carries no meaning from the area data.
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

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public List<AreaBean> getChildren() {
        return children;
    }

    public void setChildren(List<AreaBean> children) {
        this.children = children;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
