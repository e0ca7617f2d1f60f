package com.study.talkcompute.bean;

/**
 * One school of a district; py is its pinyin, whose first letter groups the list. select is
 * a UI flag.
 */
public class SchoolBean {
    private long id;
    private String name;
    /**
     * A null or empty py has no first letter, so grouping code must handle it before taking the
     * first character.
     */
    private String py;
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

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
