package com.study.talkcompute.third;

/**
 * The QQ user's profile as the QQ SDK's UserInfo answers it: nickname and avatar.
 */
public class QQUserInfo {
    /**
     * The names follow the keys of the SDK's answer, not Java style.
     */
    private String nickname;
    private String figureurl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }
}
