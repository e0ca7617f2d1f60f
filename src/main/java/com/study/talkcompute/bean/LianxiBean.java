/*
 * Holds the data for a practice entry screen: one training info object, a first-training flag and
 * a list of special items. TrainingInfoBean pairs a grade and a training type with a list of
 * knowledge points. SpecialListBean carries an item's name, id, price, purchase flag, and its
 * bonus, discount, ingot and activity numbers. Every member is a plain accessor, and each field
 * keeps its Java default until set.
 */
package com.study.talkcompute.bean;

import java.util.List;

public class LianxiBean {

    /**
     * trainingInfo : {"grade":0,"knowledgePointList":[{"id":0,"name":""}],"trainingType":0}
     * specialList : [{"name":"","id":0}]
     */

    private TrainingInfoBean trainingInfo;
    private boolean isFistTrain;
    private List<SpecialListBean> specialList;

    public boolean isFistTrain() {
        return isFistTrain;
    }

    public void setFistTrain(boolean fistTrain) {
        isFistTrain = fistTrain;
    }

    public TrainingInfoBean getTrainingInfo() {
        return trainingInfo;
    }

    public void setTrainingInfo(TrainingInfoBean trainingInfo) {
        this.trainingInfo = trainingInfo;
    }

    public List<SpecialListBean> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<SpecialListBean> specialList) {
        this.specialList = specialList;
    }

    public static class TrainingInfoBean {
        /**
         * grade : 0
         * knowledgePointList : [{"id":0,"name":""}]
         * trainingType : 0
         */

        private int grade;
        private int trainingType;
        /**
         * Null until set. The getter returns the stored list, so callers share it by reference.
         */
        private List<KnowledgePointListBean> knowledgePointList;

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getTrainingType() {
            return trainingType;
        }

        public void setTrainingType(int trainingType) {
            this.trainingType = trainingType;
        }

        public List<KnowledgePointListBean> getKnowledgePointList() {
            return knowledgePointList;
        }

        public void setKnowledgePointList(List<KnowledgePointListBean> knowledgePointList) {
            this.knowledgePointList = knowledgePointList;
        }

    }

    public static class SpecialListBean {
        /**
         * name : 2
         * id : 13
         */

        private String name;
        /**
         * trainingType also exists on TrainingInfoBean. The two copies are independent, and
         * nothing here keeps them equal.
         */
        private int trainingType;
        private long id;
        /**
         * price is a double while goldIngot and discountIngot are int, and no method here converts
         * between them.
         */
        private double price;
        private boolean isBuy;
        /**
         * addBouns and bonusPoints are separate int fields with no shared logic.
         */
        private int addBouns;
        private int discountType;
        private int goldIngot;
        private int discountIngot;

        public int getAddBouns() {
            return addBouns;
        }

        public void setAddBouns(int addBouns) {
            this.addBouns = addBouns;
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

        /**
         * Declared after the accessors above but behave like the other fields. activitySpaceTime
         * is a long whose unit is not fixed in this class.
         */
        private int activityId;
        private long activitySpaceTime;
        private int bonusPoints;

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public long getActivitySpaceTime() {
            return activitySpaceTime;
        }

        public void setActivitySpaceTime(long activitySpaceTime) {
            this.activitySpaceTime = activitySpaceTime;
        }

        /**
         * The accessors are named isBuy and setBuy, dropping the is prefix of the field isBuy.
         */
        public boolean isBuy() {
            return isBuy;
        }

        public void setBuy(boolean buy) {
            isBuy = buy;
        }

        public int getBonusPoints() {
            return bonusPoints;
        }

        public void setBonusPoints(int bonusPoints) {
            this.bonusPoints = bonusPoints;
        }

        public int getGoldIngot() {
            return goldIngot;
        }

        public void setGoldIngot(int goldIngot) {
            this.goldIngot = goldIngot;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getTrainingType() {
            return trainingType;
        }

        public void setTrainingType(int trainingType) {
            this.trainingType = trainingType;
        }
    }


}
