/*
 * Holds five text results of one match and makes them Parcelable so they can pass between Android
 * components. The getters turn null into the empty string. writeToParcel and the Parcel
 * constructor move the raw fields in the same fixed order, so a null survives a round trip as
 * null.
 */
package com.study.talkcompute.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyReportMatchBean implements Parcelable {
    private String matchName;
    private String duration;
    private String correctNum;
    private String rankingNum;
    private String accuracyRate;

    public String getMatchName() {
        // Returning "" for null lets callers use the value without a null check; the setters still
        // accept and store null.
        return matchName == null ? "" : matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCorrectNum() {
        return correctNum == null ? "" : correctNum;
    }

    public void setCorrectNum(String correctNum) {
        this.correctNum = correctNum;
    }

    public String getRankingNum() {
        return rankingNum == null ? "" : rankingNum;
    }

    public void setRankingNum(String rankingNum) {
        this.rankingNum = rankingNum;
    }

    public String getAccuracyRate() {
        return accuracyRate == null ? "" : accuracyRate;
    }

    public void setAccuracyRate(String accuracyRate) {
        this.accuracyRate = accuracyRate;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five writes must stay in the same order as the five reads in the Parcel constructor;
        // swapping two lines would silently swap those two values on the receiving side.
        dest.writeString(this.matchName);
        dest.writeString(this.duration);
        dest.writeString(this.correctNum);
        dest.writeString(this.rankingNum);
        dest.writeString(this.accuracyRate);
    }

    public StudyReportMatchBean() {
    }

    protected StudyReportMatchBean(Parcel in) {
        this.matchName = in.readString();
        this.duration = in.readString();
        this.correctNum = in.readString();
        this.rankingNum = in.readString();
        this.accuracyRate = in.readString();
    }

    public static final Parcelable.Creator<StudyReportMatchBean> CREATOR = new Parcelable.Creator<StudyReportMatchBean>() {
        @Override
        public StudyReportMatchBean createFromParcel(Parcel source) {
            return new StudyReportMatchBean(source);
        }

        @Override
        public StudyReportMatchBean[] newArray(int size) {
            return new StudyReportMatchBean[size];
        }
    };
}
