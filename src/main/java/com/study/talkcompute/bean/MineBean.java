/*
 * Holds one user's profile and balance figures as a plain mutable holder. Each setter overwrites
 * its field and each getter returns it unchanged, with no checks, defaults or derived values.
 */
package com.study.talkcompute.bean;

public class MineBean {
    /**
     * Until a setter runs, headImage and nickname read null, every int field reads 0 and the join
     * flag reads false; no getter substitutes a default.
     */
    private String headImage;
    private String nickname;
    private int currentBonus;
    private int goldIngot;
    private int grade;
    /**
     * role and grade are plain ints with no range enforced here, so any value a caller sets is
     * returned as is.
     */
    private int role;
    private int sumBonus;
    private boolean isJoinClass;

    public boolean isJoinClass() {
        return isJoinClass;
    }

    public void setJoinClass(boolean joinClass) {
        isJoinClass = joinClass;
    }

    public int getSumBonus() {
        return sumBonus;
    }

    public void setSumBonus(int sumBonus) {
        this.sumBonus = sumBonus;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getCurrentBonus() {
        return currentBonus;
    }

    public void setCurrentBonus(int currentBonus) {
        this.currentBonus = currentBonus;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGoldIngot() {
        return goldIngot;
    }

    public void setGoldIngot(int goldIngot) {
        this.goldIngot = goldIngot;
    }
}
