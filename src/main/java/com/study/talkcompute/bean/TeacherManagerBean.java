/*
 * A plain holder for one managed class: getters return stored values, setters replace them, and
 * nothing is checked.
 */
package com.study.talkcompute.bean;

/**
 * One class the teacher manages; select is a UI flag.
 */
public class TeacherManagerBean {
    /**
     * id is a primitive long, so 0 is what reads back when it was never set.
     */
    private long id;
    private int grade;
    private int classNum;
    /**
     * grade, classNum and studentNum are ints that read 0 until set; classCode and createDate are
     * strings kept as given.
     */
    private int studentNum;
    private String schoolName;
    private String classCode;
    private String createDate;
    /**
     * isSelect starts false and changes only through setSelect; no other field depends on it.
     */
    private boolean isSelect;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
