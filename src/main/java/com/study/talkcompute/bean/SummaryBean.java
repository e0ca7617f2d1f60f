/*
 * Holds a summary: activity counts, earned amounts, and the state of an activity with discount
 * values, a countdown and an end time. It is Parcelable: fields are written in one fixed order and
 * read back through the protected constructor that CREATOR calls, so copies can be handed between
 * Android components. Getters return fields unchanged except getDate.
 */
package com.study.talkcompute.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable summary; every field takes part in parcelling.
 */
public class SummaryBean implements Parcelable {

    private int id;
    /**
     * date is written to the parcel, so it survives a round trip; getDate() returns the empty
     * string only when it is null.
     */
    private String date;           // 日期
    /**
     * status, discountType and the other ints read 0 until set, and this class gives none of their
     * values a meaning.
     */
    private int status;
    private int clockinNum;        // 打卡次数
    private int trainingNum;       // 专项训练次数
    private int matchNum;          // 参与比赛次数
    private int errorQuestionNum;  // 错题量
    private int goldIngot;         // 已赚金锭

    private int activityId;        // 活动id
    private int discountType;      // 打卡状态折扣比例S
    private int discountIngot;     // 折扣金锭
    private int addBouns;          // 打卡活动获得金额数量
    /**
     * activitySpaceTime is the only long, so it is written with writeLong and read with readLong;
     * using the int calls for it would shift every later field.
     */
    private long activitySpaceTime; // 活动倒计时时间
    /**
     * Unlike date, endTime has no null-to-empty getter, so getEndTime can return null.
     */
    private String endTime;         // 活动结束时间

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getClockinNum() {
        return clockinNum;
    }

    public void setClockinNum(int clockinNum) {
        this.clockinNum = clockinNum;
    }

    public int getTrainingNum() {
        return trainingNum;
    }

    public void setTrainingNum(int trainingNum) {
        this.trainingNum = trainingNum;
    }

    public int getMatchNum() {
        return matchNum;
    }

    public void setMatchNum(int matchNum) {
        this.matchNum = matchNum;
    }

    public int getErrorQuestionNum() {
        return errorQuestionNum;
    }

    public void setErrorQuestionNum(int errorQuestionNum) {
        this.errorQuestionNum = errorQuestionNum;
    }

    public int getGoldIngot() {
        return goldIngot;
    }

    public void setGoldIngot(int goldIngot) {
        this.goldIngot = goldIngot;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public int getDiscountIngot() {
        return discountIngot;
    }

    public void setDiscountIngot(int discountIngot) {
        this.discountIngot = discountIngot;
    }

    public int getAddBouns() {
        return addBouns;
    }

    public void setAddBouns(int addBouns) {
        this.addBouns = addBouns;
    }

    public long getActivitySpaceTime() {
        return activitySpaceTime;
    }

    public void setActivitySpaceTime(long activitySpaceTime) {
        this.activitySpaceTime = activitySpaceTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is int id, String date, ten ints, one long, then String endTime. Any new
        // field must go at the same position here and in the Parcel constructor, or the values
        // read back land in the wrong fields.
        dest.writeInt(this.id);
        dest.writeString(this.date);
        dest.writeInt(this.status);
        dest.writeInt(this.clockinNum);
        dest.writeInt(this.trainingNum);
        dest.writeInt(this.matchNum);
        dest.writeInt(this.errorQuestionNum);
        dest.writeInt(this.goldIngot);
        dest.writeInt(this.activityId);
        dest.writeInt(this.discountType);
        dest.writeInt(this.discountIngot);
        dest.writeInt(this.addBouns);
        dest.writeLong(this.activitySpaceTime);
        // writeString accepts null, so a null date or endTime comes back as null, not as the empty
        // string.
        dest.writeString(this.endTime);
    }

    public SummaryBean() {
    }

    /**
     * Mirrors writeToParcel field by field.
     */
    protected SummaryBean(Parcel in) {
        this.id = in.readInt();
        this.date = in.readString();
        this.status = in.readInt();
        this.clockinNum = in.readInt();
        this.trainingNum = in.readInt();
        this.matchNum = in.readInt();
        this.errorQuestionNum = in.readInt();
        this.goldIngot = in.readInt();
        this.activityId = in.readInt();
        this.discountType = in.readInt();
        this.discountIngot = in.readInt();
        this.addBouns = in.readInt();
        this.activitySpaceTime = in.readLong();
        this.endTime = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<SummaryBean> CREATOR = new Parcelable.Creator<SummaryBean>() {
        @Override
        public SummaryBean createFromParcel(Parcel source) {
            return new SummaryBean(source);
        }

        @Override
        public SummaryBean[] newArray(int size) {
            // newArray returns an array of nulls of the requested size, which the framework then
            // fills.
            return new SummaryBean[size];
        }
    };
}
