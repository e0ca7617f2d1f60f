/*
 * Carries a grade number together with a list of lecture entries, each holding a cover image, id,
 * title and four integer pricing fields. Every member is a plain getter or setter with no checks,
 * so each field keeps its Java default (0 for numbers, null for the strings and the list) until a
 * setter runs.
 */
package com.study.talkcompute.bean;

import java.util.List;

public class ChairBean {

    /**
     * lectureList : [{"coverImg":"","id":0,"title":""}]
     */

    private int grade;
    /**
     * Null until setLectureList is called. The getter returns this same list reference, so any
     * change made through it is seen by every holder of this bean.
     */
    private List<LectureListBean> lectureList;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public List<LectureListBean> getLectureList() {
        return lectureList;
    }

    public void setLectureList(List<LectureListBean> lectureList) {
        this.lectureList = lectureList;
    }

    /**
     * Nested static, so entries can be created without a ChairBean instance. The field note below
     * lists only three of its seven fields.
     */
    public static class LectureListBean {
        /**
         * coverImg :
         * id : 0
         * title :
         */

        private String coverImg;
        private long id;
        private String title;
        /**
         * No rule links the four discount and ingot integers in this class, and nothing here
         * computes a price from them.
         */
        private int  discountType;
        private int goldIngot;
        private int discountValue;
        private int discountIngot;


        public int getDiscountType() {
            return discountType;
        }

        public void setDiscountType(int discountType) {
            this.discountType = discountType;
        }

        public int getGoldIngot() {
            return goldIngot;
        }

        public void setGoldIngot(int goldIngot) {
            this.goldIngot = goldIngot;
        }

        public int getDiscountValue() {
            return discountValue;
        }

        public void setDiscountValue(int discountValue) {
            this.discountValue = discountValue;
        }

        public int getDiscountIngot() {
            return discountIngot;
        }

        public void setDiscountIngot(int discountIngot) {
            this.discountIngot = discountIngot;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
