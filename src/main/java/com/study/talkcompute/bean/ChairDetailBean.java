/*
 * Carries the detail of one lecture as plain get/set pairs with no checks or derived values: each
 * setter stores what it is given, and a field never set keeps the Java default (0, false or null).
 * The lecture's comments sit in a nested CommentListBean list, so a single object holds both the
 * lecture and the rows shown under it.
 */
package com.study.talkcompute.bean;

import java.util.List;

/**
 * A lecture's detail: video source, size and duration, price and discount activity, likes,
 * whether it is bought, and its comments.
 */
public class ChairDetailBean {
    private long id;
    private String title;
    private String source;
    private String coverImg;
    private String description;
    /**
     * Duration and size are longs stored as given; the bean does no unit conversion, so any
     * formatting for display happens in the caller.
     */
    private long duration;
    private long size;
    /**
     * The bought and liked flags are independent of the counts and prices beside them: setting
     * isThumbsUp does not change thumbsUpNum, so a caller that toggles a like must update both to
     * keep them consistent.
     */
    private boolean isBuy;
    private boolean isThumbsUp;
    private int thumbsUpNum;
    private int goldIngot;
    /**
     * The discount values sit beside the full price in goldIngot rather than replacing it; the
     * bean does not compute a final price from them.
     */
    private int discountType;
    private int discountIngot;
    private int addBouns;
    /**
     * activityId is an int while id is a long, so an activity id must fit in 32 bits.
     */
    private int activityId;
    private long activitySpaceTime;
    /**
     * Null until set, not an empty list, so a caller should check it before iterating.
     */
    private List<CommentListBean> commentList;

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public boolean isThumbsUp() {
        return isThumbsUp;
    }

    public void setThumbsUp(boolean isThumbsUp) {
        this.isThumbsUp = isThumbsUp;
    }

    public int getThumbsUpNum() {
        return thumbsUpNum;
    }

    public void setThumbsUpNum(int thumbsUpNum) {
        this.thumbsUpNum = thumbsUpNum;
    }

    public int getGoldIngot() {
        return goldIngot;
    }

    public void setGoldIngot(int goldIngot) {
        this.goldIngot = goldIngot;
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

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    /**
     * One user comment under a lecture.
     */
    public static class CommentListBean {
        /**
         * Each comment row carries its own author name and photo address next to the text.
         */
        private String photoUrl;
        private String userName;
        private String comment;
        /**
         * The creation date stays as text; nothing here parses or sorts it, so rows keep the order
         * of the list they came in.
         */
        private String createdDate;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }
    }
}
