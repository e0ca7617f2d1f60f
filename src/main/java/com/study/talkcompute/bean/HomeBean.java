/*
 * Gathers the data for one home screen: task status flags and counts, the user role, an ended
 * match id, and two nested lists, one of lecture videos and one of matches. The task fields match
 * those of HomeTaskBean, but here the join flag is reached through isIsJoinClass and
 * setIsJoinClass. No field is derived from another, and every value keeps its Java default until
 * set.
 */
package com.study.talkcompute.bean;

import java.util.List;

public class HomeBean {
    /**
     * taskId : 0
     * isJoinClass : true
     * taskMessageNum : 0
     * userRole : 0
     */

    private boolean isInProgressTask;
    /**
     * Kept as a String, while MatchInfoListBean ids are long, so comparing the two needs a
     * conversion.
     */
    private String endMatchId;
    private boolean isOnlyTask;
    private long taskId;
    private boolean isJoinClass;
    private int taskMessageNum;
    private int userRole;
    /**
     * Both lists stay null until their setters run. The getters hand back the stored reference, so
     * callers must handle null and will share any changes.
     */
    private List<LectureVideoListBean> lectureVideoList;
    private List<MatchInfoListBean> matchInfoList;

    public String getEndMatchId() {
        return endMatchId;
    }

    public void setEndMatchId(String endMatchId) {
        this.endMatchId = endMatchId;
    }

    public boolean isInProgressTask() {
        return isInProgressTask;
    }

    public void setInProgressTask(boolean inProgressTask) {
        isInProgressTask = inProgressTask;
    }

    public boolean isOnlyTask() {
        return isOnlyTask;
    }

    public void setOnlyTask(boolean onlyTask) {
        isOnlyTask = onlyTask;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     * Unlike the other boolean accessors in this class, such as isOnlyTask and setOnlyTask, these
     * keep the field's is prefix and add another.
     */
    public boolean isIsJoinClass() {
        return isJoinClass;
    }

    public void setIsJoinClass(boolean isJoinClass) {
        this.isJoinClass = isJoinClass;
    }

    public int getTaskMessageNum() {
        return taskMessageNum;
    }

    public void setTaskMessageNum(int taskMessageNum) {
        this.taskMessageNum = taskMessageNum;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public List<LectureVideoListBean> getLectureVideoList() {
        return lectureVideoList;
    }

    public void setLectureVideoList(List<LectureVideoListBean> lectureVideoList) {
        this.lectureVideoList = lectureVideoList;
    }

    public List<MatchInfoListBean> getMatchInfoList() {
        return matchInfoList;
    }

    public void setMatchInfoList(List<MatchInfoListBean> matchInfoList) {
        this.matchInfoList = matchInfoList;
    }

    /**
     * Similar to ChairBean.LectureListBean, but it has a source string and no discountValue. The
     * two are separate types and cannot be used in place of each other.
     */
    public static class LectureVideoListBean {
        /**
         * coverImg :
         * id : 0
         * source : 0
         * title :
         */

        private String coverImg;
        private long id;
        /**
         * Stored as a String, although the field note shows a numeric sample.
         */
        private String source;
        private String title;
        private int  discountType;
        private int  goldIngot;
        private int  discountIngot;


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

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One match summary. state is a bare integer whose meanings are not defined in this class.
     */
    public static class MatchInfoListBean {
        /**
         * attendNum : 0
         * id : 0
         * name : 1
         * state : 0
         */

        private int attendNum;
        private long id;
        private String name;
        private int state;

        public int getAttendNum() {
            return attendNum;
        }

        public void setAttendNum(int attendNum) {
            this.attendNum = attendNum;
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

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
