package com.study.talkcompute.bean;

import java.util.List;

/**
 * One page of a paged list. The rows come under list, or under taskList (incomplete tasks) or
 * gradeList (lectures by grade), depending on the endpoint.
 */
public class BasePageModel<T> {
    /**
     * Only the list its endpoint fills is of use; nothing here merges list, taskList and
     * gradeList.
     */
    private List<T> list;
    private List<T> taskList;
    private List<T> gradeList;
    /**
     * pages and hasNext come from the server; hasNext decides whether to ask for another page.
     */
    private int pages;
    private boolean hasNext;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public List<T> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<T> taskList) {
        this.taskList = taskList;
    }

    public List<T> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<T> gradeList) {
        this.gradeList = gradeList;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
