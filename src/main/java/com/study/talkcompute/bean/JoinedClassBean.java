package com.study.talkcompute.bean;

/**
 * A class the pupil has joined, or the class found by a scanned QR code. The class code is
 * read under two names, code (scan) and classCode (class list).
 */
public class JoinedClassBean {
    private long id;
    /**
     * code is filled when the class comes from a scan, classCode when it comes from the class
     * list; read whichever the source fills, as neither is copied to the other.
     */
    private String code;
    private String classCode;
    private String schoolName;
    /**
     * grade and classNum are plain numbers; how they are shown is left to the screen.
     */
    private int grade;
    private int classNum;
    private int studentNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getClassNum() {
        return classNum;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }
}
