package com.study.talkcompute.bean;

import java.util.List;

/**
 * One knowledge point of a task being released, with the ids of the questions kept; built by
 * the client.
 */
public class PubTiBody {
    private long id;
    private String name;
    /**
     * Boxed Longs: a null element throws NullPointerException when unboxed to long, and nothing
     * here stops an id from repeating.
     */
    private List<Long> questionIds;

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

    public List<Long> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<Long> questionIds) {
        this.questionIds = questionIds;
    }
}
