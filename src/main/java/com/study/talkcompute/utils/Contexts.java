/*
 * Process-wide static store for the logged-in user, the session token, the storage credentials
 * bean and a few flags, read and written from anywhere without an instance. Values last only as
 * long as the process, which is why the session id falls back to persisted settings.
 */
package com.study.talkcompute.utils;

import android.content.Context;
import android.text.TextUtils;

import com.study.talkcompute.App;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.OssBean;
import com.study.talkcompute.bean.UserBean;

public class Contexts {


    private static String registrationID;

    private static String mSettingPath = "";


    private static String sessionId;
    private static UserBean mUserBean;
    private static OssBean ossBean;


    private static boolean hasGotToken = false;

    /**
     * Style block that limits images to the container width while keeping their aspect ratio, and
     * sets body margins, font size and word wrapping.
     */
    public static String css = "<style type=\"text/css\"> img {max-width: 100% !important;height:auto !important;}" +
            "body {margin-right:4px;margin-left:4px;margin-top:4px;font-size:14px;word-wrap:break-word;}" +
            "</style>";

    private static boolean isSelect=false;

    public static boolean isIsSelect() {
        return isSelect;
    }

    public static void setIsSelect(boolean isSelect) {
        Contexts.isSelect = isSelect;
    }

    public static boolean isHasGotToken() {
        return hasGotToken;
    }

    public static void setHasGotToken(boolean hasGotToken) {
        Contexts.hasGotToken = hasGotToken;
    }

    public static OssBean getOssBean() {
        return ossBean;
    }

    /**
     * Keeps only the data part of the response; body itself must not be null.
     */
    public static void setOssBean(BaseModel<OssBean> body) {
        Contexts.ossBean = body.getData();
    }

    public static UserBean getmUserBean() {
        return mUserBean;
    }

    public static void setmUserBean(UserBean mUserBean) {
        Contexts.mUserBean = mUserBean;
    }


    public static String getRegistrationID() {
        return registrationID;
    }

    public static void setRegistrationID(String registrationID) {
        Contexts.registrationID = registrationID;
    }

    public static void initPath(Context context) {
        mSettingPath = context.getFilesDir().getPath();
    }

    public static String getHeader() {
        return "Bearer ";
    }

    /**
     * A null or empty in-memory id falls back to the value saved under SESSIONID; either way the
     * result carries the "Bearer " prefix, so "abc" becomes "Bearer abc".
     */
    public static String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            return getHeader() + StorageUtil.getSetting(App.mContext, ContantParmer.SESSIONID);
        }
        return getHeader() + sessionId;
    }


    public static void setSessionId(String sessionId) {
        Contexts.sessionId = sessionId;
    }
}
