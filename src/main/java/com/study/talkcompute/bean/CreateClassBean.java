package com.study.talkcompute.bean;

/**
 * The class the teacher has just created: its id and class code.
 */
public class CreateClassBean {
    private long classId;
    /**
     * Text, not a number, so leading zeros survive; classId is the long key.
     */
    private String classCode;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }
}
