/*
 * Carries one answered question between Android components through a Parcel. writeToParcel writes
 * question, myAnswer and the correctness flag in that order, and the protected constructor reads
 * them back in the same order.
 */
package com.study.talkcompute.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answered question with the pupil's answer and whether it was right. Parcelable: the
 * list is handed to the share screen.
 */
public class QuestBean implements Parcelable {
    private String question;
    private String myAnswer;
    private boolean isCorrect;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor, because reading in a different
        // order would swap the two strings.
        dest.writeString(this.question);
        dest.writeString(this.myAnswer);
        dest.writeByte(this.isCorrect ? (byte) 1 : (byte) 0);
    }

    public QuestBean() {
    }

    protected QuestBean(Parcel in) {
        this.question = in.readString();
        this.myAnswer = in.readString();
        // The flag travels as a byte: true is written as 1, and any non-zero byte reads back as
        // true.
        this.isCorrect = in.readByte() != 0;
    }

    /**
     * Android finds the creator through this public static final field named CREATOR, and newArray
     * returns an array of nulls for the caller to fill.
     */
    public static final Parcelable.Creator<QuestBean> CREATOR = new Parcelable.Creator<QuestBean>() {
        @Override
        public QuestBean createFromParcel(Parcel source) {
            return new QuestBean(source);
        }

        @Override
        public QuestBean[] newArray(int size) {
            return new QuestBean[size];
        }
    };
}
