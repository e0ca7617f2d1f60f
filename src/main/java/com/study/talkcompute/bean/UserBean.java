/*
 * A plain profile holder: getters return stored values and setters replace them, with no checks or
 * conversions. Area names are kept as strings, and only the district also has a numeric id.
 */
package com.study.talkcompute.bean;

/**
 * The user's profile: role, names, photo, phone, grade, area and school, and which third-party
 * accounts are bound (1) or not (0).
 */
public class UserBean {
    /**
     * role is a raw int with no mapping in this type; unset it reads as 0.
     */
    private int role;
    private String nickname;
    private String realName;
    private String headImage;
    /**
     * phoneNumber is a string kept exactly as given, with no format check.
     */
    private String phoneNumber;
    /**
     * grade and realGrade are two separate strings; nothing here derives one from the other.
     */
    private String grade;
    private String realGrade;
    private String province;
    private String city;
    private String district;
    private String school;
    /**
     * districtId is set independently of district, so the two can disagree if only one of them is
     * updated.
     */
    private long districtId;
    /**
     * The bind flags are ints rather than booleans. Their default of 0 means not bound, so a bean
     * filled without these fields reports every account as unbound.
     */
    private int isBindWechat;
    private int isBindQQ;
    private int isBindZY;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getRealGrade() {
        return realGrade;
    }

    public void setRealGrade(String realGrade) {
        this.realGrade = realGrade;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public int getIsBindWechat() {
        return isBindWechat;
    }

    public void setIsBindWechat(int isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public int getIsBindQQ() {
        return isBindQQ;
    }

    public void setIsBindQQ(int isBindQQ) {
        this.isBindQQ = isBindQQ;
    }

    public int getIsBindZY() {
        return isBindZY;
    }

    public void setIsBindZY(int isBindZY) {
        this.isBindZY = isBindZY;
    }
}
