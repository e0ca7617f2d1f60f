/*
 * Holds a certification record as plain data. Each area level and the school appear twice, once as
 * a long id and once as a display name, and the setters keep no link between the two. Getters
 * return the stored values and the picture list itself.
 */
package com.study.talkcompute.bean;

import java.util.List;

/**
 * The teacher's certification as submitted: area, school, title, sex, seniority, pictures,
 * and its review state.
 */
public class TeacherCheckBean {
    private long id;
    /**
     * Ids and names are set independently, so changing provinceId does not clear cityId,
     * districtId, schoolId or their names; a caller that switches province has to reset the lower
     * levels itself.
     */
    private long provinceId;
    private long cityId;
    private long districtId;
    private long schoolId;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String schoolName;
    private String title;
    /**
     * sex, seniority and state are raw ints with no mapping in this type; unset they read as 0.
     */
    private int sex;
    private int seniority;
    private int state;
    /**
     * Null until set; the getter hands back this same list, so changes made to it show in the
     * bean.
     */
    private List<String> qualityPicturesUrl;
    /**
     * The accessors for this flag are named isIsChecked and setIsChecked after the field, so there
     * is no isChecked() method.
     */
    private boolean isChecked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSeniority() {
        return seniority;
    }

    public void setSeniority(int seniority) {
        this.seniority = seniority;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<String> getQualityPicturesUrl() {
        return qualityPicturesUrl;
    }

    public void setQualityPicturesUrl(List<String> qualityPicturesUrl) {
        this.qualityPicturesUrl = qualityPicturesUrl;
    }

    public boolean isIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
