/*
 * Shared constants: int request codes, string keys for Intent extras and stored settings,
 * permission groups for runtime requests, and grade label tables. Apart from the int codes the
 * fields are not final, so any code can reassign them for the whole process.
 */
package com.study.talkcompute.utils;

import android.Manifest;

public class ContantParmer {
    /**
     * Codes 1000 to 1003 are consecutive; a new code must not reuse one of them or PHOTO_CODE.
     */
    public final static int LOGIN = 1000;
    public final static int LOGOUT = 1001;
    public final static int UPDATA = 1002;
    public final static int FINISH = 1003;
    public final static int PHOTO_CODE = 1010;

    public static String SETTING_MESSAGE = "setting_message";
    public static String SETTING_VOICE = "setting_voice";
    public static String SETTING_NETWORK = "setting_network";
    public static String LIST = "list";
    public static String CHILDINDEX = "childindex";
    public static String INDEX = "index";

    public static String POSITION = "position";

    public static int MAX_IMAGE_NUM = 5;

    public static String NAME = "name";
    public static String CODE = "code";
    public static String PHONE = "phone";
    public static String CARD = "card";

    /**
     * Requested by the study report share before it saves a screenshot.
     */
    public static String[] PERSSION_PHOTO = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
    public static String[] DOWN_RESOURCES = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static String[] READ_PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
    public static String[] PERSSION_RECORD = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static String DATA = "data";
    public static String SESSIONID = "sessionId";
    public static String ISFIRST = "isFirst";

    public static String DATA_BEAN = "data_bean";
    public static String USER_TYPE = "user_type";

    public static String ROLE = "role";
    public static String PHOTO = "photo";
    public static String ID = "id";
    /**
     * Differs from CLASSID only by letter case ("classId" versus "classid"), so the two name
     * separate keys and must not be mixed up.
     */
    public static String CLASS_ID = "classId";
    public static String ISENROLL = "isenroll";
    public static String STATE = "state";
    public static String TYPE = "type";
    public static String ITYPE = "itype";

    public static String GRADE = "grade";

    public static String CLASSID = "classid";
    public static String BUYTYPE = "buyType";
    public static String PRICE = "price";
    public static String RESOURCESID = "resourcesId";
    public static String NUM = "num";

    public static String SPLITTYPE = "projectSplitType";

    /**
     * Index k is grade k+1, for example index 0 is "一年级".
     */
    public static String[] NIANSTRING = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
    /**
     * Two entries per grade: index 2k is the first term and 2k+1 the second term of grade k+1, so
     * index 3 is "二年级下".
     */
    public static String[] NIANSTRINGS = {"一年级上", "一年级下", "二年级上", "二年级下", "三年级上", "三年级下", "四年级上", "四年级下", "五年级上", "五年级下", "六年级上", "六年级下"};

    public static String TYPE_INDEX = "type_index";
    public static String CHILD_INDEX = "child_index";


    public static String ISENDENROLL="isEndEnroll";
    /**
     * Key for the date string the study report screen displays.
     */
    public static String DATE="date";

    public static String DICOUNTACTIVITYID="dicountActivityId";

    public static String CHANNEL="talkcomputeChannel";
    public static String HANWANG_KEY="YOUR_HANWANG_KEY";

}
