package com.study.talkcompute.bean;

import java.io.Serializable;

/**
 * One help entry: a question and its solution (HTML). Handed to HelpDetailActivity as a
 * Serializable extra.
 */
public class AssistBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the default one follows the fields; both ends of the
     * extra use this class.
     */
    private String content;
    private String solution;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
}
