/*
 * Holds the task-related fields also found in HomeBean: the in-progress and only-task flags, task
 * id, join flag, message count and user role. All of them are plain accessors. Unlike HomeBean, it
 * names the join accessors isJoinClass and setJoinClass, so the two beans expose that flag under
 * different method names.
 */
package com.study.talkcompute.bean;

public class HomeTaskBean {

    /**
     * taskId : 0
     * isJoinClass : true
     * taskMessageNum : 0
     * userRole : 0
     */

    private boolean isInProgressTask;
    private boolean isOnlyTask;
    private long taskId;
    private boolean isJoinClass;
    private int taskMessageNum;
    private int userRole;

    public boolean isJoinClass() {
        return isJoinClass;
    }

    public void setJoinClass(boolean joinClass) {
        isJoinClass = joinClass;
    }

    public int getTaskMessageNum() {
        return taskMessageNum;
    }

    public void setTaskMessageNum(int taskMessageNum) {
        this.taskMessageNum = taskMessageNum;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public boolean isInProgressTask() {
        return isInProgressTask;
    }

    public void setInProgressTask(boolean inProgressTask) {
        isInProgressTask = inProgressTask;
    }

    public boolean isOnlyTask() {
        return isOnlyTask;
    }

    public void setOnlyTask(boolean onlyTask) {
        isOnlyTask = onlyTask;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }
}
