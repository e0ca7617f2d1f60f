/*
 * Holds a knowledge point's name and two accuracy values and can travel between screens as a
 * Parcel: writeToParcel writes the three fields, and CREATOR rebuilds the object through the
 * Parcel constructor.
 */
package com.study.talkcompute.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A knowledge point of a study report: the pupil's and everyone's accuracy. Parcelable: the
 * list is handed to the share screen.
 */
public class KnowledgeBean implements Parcelable {
    private String knowledgeName;
    private double myAccuracyRate;
    private double wholeAccuracyRate;

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public double getMyAccuracyRate() {
        return myAccuracyRate;
    }

    public void setMyAccuracyRate(double myAccuracyRate) {
        this.myAccuracyRate = myAccuracyRate;
    }

    public double getWholeAccuracyRate() {
        return wholeAccuracyRate;
    }

    public void setWholeAccuracyRate(double wholeAccuracyRate) {
        this.wholeAccuracyRate = wholeAccuracyRate;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly (name, my
        // rate, whole rate); changing one without the other shifts every read and corrupts the
        // values.
        dest.writeString(this.knowledgeName);
        dest.writeDouble(this.myAccuracyRate);
        dest.writeDouble(this.wholeAccuracyRate);
    }

    public KnowledgeBean() {
    }

    protected KnowledgeBean(Parcel in) {
        this.knowledgeName = in.readString();
        this.myAccuracyRate = in.readDouble();
        this.wholeAccuracyRate = in.readDouble();
    }

    /**
     * Android finds this field by its exact name CREATOR when rebuilding one object or an array of
     * them.
     */
    public static final Parcelable.Creator<KnowledgeBean> CREATOR = new Parcelable.Creator<KnowledgeBean>() {
        @Override
        public KnowledgeBean createFromParcel(Parcel source) {
            return new KnowledgeBean(source);
        }

        @Override
        public KnowledgeBean[] newArray(int size) {
            return new KnowledgeBean[size];
        }
    };
}
