/*
 * Holds a QR image string with the school, grade and class it belongs to, as plain fields with no
 * logic, and the image string is not decoded here.
 */
package com.study.talkcompute.bean;

/**
 * A class's QR code (a base64 image) and the class it stands for.
 */
public class QRCodeBean {
    private String qrcode;
    private String classCode;
    private String schoolName;
    /**
     * grade and classNum read 0 until set, and nothing here ties the classCode string to them.
     */
    private int grade;
    private int classNum;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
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
}
