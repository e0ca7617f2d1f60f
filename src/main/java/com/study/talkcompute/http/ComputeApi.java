/*
 * Holds the server's base address and the relative paths of its HTTP endpoints as string
 * constants, grouped by feature area: home, account, personal settings, tasks, classes, lectures,
 * study reports, contests and training, mistakes, downloads and payment. No methods or instance
 * state are declared, so nothing here needs calling in any order. BASE_URL ends in a slash and no
 * path begins with one, so joining the two gives exactly one separator. Two paths carry
 * placeholders in braces that must be replaced with real values before a request is made.
 */
package com.study.talkcompute.http;

/**
 * Every member is a static final String initialised from a literal, so each is a compile-time
 * constant. Java copies such values into any class that references them when that class is
 * compiled. After changing a path here, those callers must be recompiled, or they keep the old
 * string.
 */
public class ComputeApi {
    /**
     * Scheme, host and port of the server, ending in a slash. The paths below are relative, so
     * joining by plain concatenation relies on that slash. Without it, the port would run straight
     * into the first path segment, for example ending in 8081 followed by index/getIndexData would
     * give 8081index/getIndexData.
     */
    public static final String BASE_URL = "https://203.0.113.10:8081/";
    /**
     * 首页
     */
    public static final String GETINDEXDATA = "index/getIndexData";
    public static final String GETTASKMESSAGE = "index/getTaskMessage";

    /**
     * 登录注册接口
     */
    public static final String REGISTER = "userInfos/register";
    public static final String REGISTERCHECK = "userInfos/registerCheck";
    public static final String LOGIN = "userInfos/login";
    public static final String GETCHECKCODE = "userInfos/getCheckCode";
    public static final String BINDPHONE = "userInfos/bindPhone";
    public static final String LOGOUT = "userInfos/logout";
    public static final String THIRDPARTYLOGIN = "userInfos/thirdPartyLogin";
    public static final String BINDTHIRDACCOUNT = "userInfos/bindThirdAccount";
    public static final String UNBINDTHIRDACCOUNT = "userInfos/unbindThirdAccount";
    public static final String SHARED = "userInfos/shared";

    /**
     * 我的模块
     */
    public static final String WALLET = "mine/myWallet";
    public static final String GETCHARGEDATA = "mine/getChargeData";
    public static final String LEVELANDINTEGRAL = "mine/levelAndIntegral";
    public static final String GETINTEGRALDETAIL = "mine/getIntegralDetail";
    public static final String SETSYSTEMOPTION = "mine/setSystemOption";
    public static final String USERREADMARK = "mine/userReadMark";
    public static final String FEEDBACKSUBMIT = "mine/feedbackSubmit";
    public static final String QUALITYCERTIFICATION = "mine/qualityCertification";
    public static final String GETMESSAGELIST = "mine/getMessageList";
    /**
     * Unlike its neighbours, this path has three segments, with batchDelete after the
     * deleteMessage segment. A route match must use the whole string.
     */
    public static final String DELETEMESSAGE = "mine/deleteMessage/batchDelete";
    public static final String MESSAGEDETAIL = "mine/messageDetail";
    public static final String USERACCOUNTDETAIL = "mine/userAccountDetail";
    public static final String GETSETTINGLIST = "mine/getSettingList";
    public static final String GETUSERINFO = "mine/getUserInfo";
    public static final String UPDATEUSERINFO = "mine/updateUserInfo";
    public static final String USERSIGN = "mine/userSign";
    public static final String GETSIGNINFO = "mine/getSignInfo";
    public static final String GETTRAINING = "mine/getTraining";
    public static final String GETUSERMYINDEX = "mine/getUserMyIndex";
    public static final String GETUSERCOMMENTS = "mine/getUserComments";
    public static final String GETUSERCOMMENTSDEL = "mine/deleteUserComment";
    public static final String GETUSERPURCHASE = "mine/getUserPurchase";
    /**
     * {messageId} is a template segment, not literal text. The caller puts the message's id in its
     * place, so an id of 42 gives mine/setMessageRead/42. Sending the string unchanged would
     * request the literal braces.
     */
    public static final String SETMESSAGEREAD = "mine/setMessageRead/{messageId}";
    /**
     * Same template form, with {type} replaced by the token type requested. Its prefix is
     * ossToken, not mine, even though it sits in this group.
     */
    public static final String GETOSSTOKEN = "ossToken/getOssToken/{type}";
    /**
     * 任务模块
     */
    public static final String TASKGETCLASSTASK = "task/getClassTaskInfo";
    public static final String TASKGETTASKLIST = "task/getTaskList";
    public static final String TASKPREVIEWTASK = "task/previewTask";
    public static final String TASKGETFIRSTSTEP = "task/getFirstStep";
    public static final String TASKGETSECONDSTEP = "task/getSecondStep";
    public static final String TASKRELEASETASK = "task/releaseTask";
    public static final String TASKSHOWSTUDENTDETAIL = "task/showStudentDetail";
    public static final String TASKGETCLASSTASKSTUDENTSINFO = "task/getClassTaskStudentsInfo";
    public static final String TASKGETTASKINFOQUESTION = "task/getTaskInfoQuestion";
    public static final String TASKSAVEFIRST = "task/saveFirst";
    public static final String TASKEXERCISE = "task/exercise";
    public static final String TASKSAVERECORD = "task/saveRecord";
    public static final String TASKSHOWERROR = "task/showError";
    public static final String TASKEVALUATESTUDENT = "task/evaluateStudent";
    public static final String COMPLETEDTASK = "task/completedTask";
    public static final String INCOMPLETETASK = "task/incompleteTask";
    public static final String TIMEOUTTASK = "task/timeOutTask";
    public static final String TASKDELTASK = "task/deleteTask";
    public static final String FINISHCOMPLETEDDETAIL = "task/finishCompletedDetail";
    public static final String FINISHUNCOMPLETEDDETAIL = "task/finishUncompletedDetail";

    /**
     * 拔高拓展
     */
    public static final String TASKTIMUWANGCQINGK = "task/getClassTaskQusetionSituation";

    /**
     * 班级模块
     */

    public static final String JOINEDCLASS = "class/joinedClass";
    public static final String DISMISSCLASS = "class/dismissClass";
    public static final String CLASSSAVE = "class/save";
    /**
     * Listed among the class endpoints but routed under the mine prefix. The group heading plays
     * no part in the request, and only the string decides where it goes.
     */
    public static final String TEACHERCHECK = "mine/teacherCheck";
    /**
     * This path and the province/city lookup further down use their own prefixes, school and
     * provinceCity, apart from the class paths around them.
     */
    public static final String GETBYDISTRICT = "school/getByDistrict";
    public static final String GETSTUDENT = "class/getStudent";
    public static final String GETQRCODE = "class/getQRCode";
    public static final String SCANGETCLASSINFO = "class/scanGetClassInfo";
    public static final String APPLYLIST = "class/applyList";
    public static final String APPLYAUDIT = "class/applyAudit";
    public static final String CLASSAPPLY = "class/classApply";
    public static final String TEACHERMANAGER = "class/teacherManager";
    public static final String DELETESTUDENT = "class/deleteStudent";
    public static final String GETPROVINCECITYDISTRICT = "provinceCity/getProvinceCityDistrict";

    /**
     * 讲座
     */
    public static final String GETINFOLIST = "lecture/getInfoList";
    public static final String GETINFO = "lecture/getInfo";
    public static final String LECTUREVIEWED = "lecture/viewed";
    public static final String LECTUREBUY = "lecture/buy";
    public static final String EVALUATE = "lecture/evaluate";
    public static final String THUMBSUP = "lecture/thumbsUp";

    /**
     * 学情报告
     */
    public static final String STUDY_GETINFOLIST = "studyReport/getInfoList";
    public static final String GETKNOWLEDGELIST = "studyReport/getKnowledgeList";
    public static final String GETMATCHLIST = "studyReport/getMatchList";
    public static final String GETSUMMARY = "studyReport/getSummary";
    public static final String GETERRORQUESTION = "studyReport/getErrorQuestion";
    public static final String GETSTUDYREPORTBUY = "studyReport/buy";

    /**
     * 竞赛训练
     */
    //专项竞赛
    public static final String SPECIALBUY = "special/buy";
    public static final String SPECIALEXERCISE = "special/exercise";
    public static final String SPECIALSAVERECORD = "special/saveRecord";
    public static final String SPECIALSHOWERROR = "special/showError";
    //针对训练
    public static final String TRAININGINDEX = "training/index";
    public static final String TRAININGGETHISTORY = "training/getHistory";
    //特训生成
    public static final String TRAININGGENERATE = "training/generate";
    public static final String TRAININGGEXERCISE = "training/exercise";
    public static final String TRAININGGSAVERECORD = "training/saveRecord";
    public static final String TRAININGSHOWERROR = "training/showError";
    /**
     * Grouped with the training paths, yet it is served under the knowledge prefix.
     */
    public static final String TRAININGGETBYCLASS = "knowledge/getByClass";

    //错题库===
    public static final String MYMISTAKESLIST = "myMistakes/list";
    public static final String MYMISTAKESDELETE = "myMistakes/delete";

    //================历史记录二级==============================
    public static final String SPECIALTRAININGDETAILQUESTION = "special/trainingHistoryList";
    public static final String TRAININGDETAILQUESTION = "training/trainingDetailQuestion";
    public static final String TRAININGDETAILEXERCISE = "training/trainingDetailExercise";
    public static final String SPECIALTRAININGDETAILEXERCISE = "special/trainingDetailExercise";


    //===========错题库
    public static final String MYRESULTQUESTION = "match/myResultQuestion";
    /**
     * This path and the one above both use the match prefix, although the heading over them names
     * a mistakes group. The myMistakes paths earlier are separate endpoints.
     */
    public static final String MATCHSHOWRIGHT = "match/showRight";

    /**
     * 竞赛
     */
    public static final String MATCHINDEX = "match/index";
    public static final String MATCHGUIZHE = "match/getMatchRule";
    public static final String MATCHUSERRANKING = "match/userRanking";
    public static final String MATCHPRIZELIST = "match/prizeList";
    public static final String MATCHENROLL = "match/enroll";
    public static final String MATCHGETMATCH = "match/getMatch";
    public static final String MATCHRANKINGLIST = "match/rankingList";
    public static final String MATCHWOCHENGJI = "match/myResult";

    /**
     * Like the two paths after it, this repeats the exercise, saveRecord and showError actions
     * found under the task, special and training prefixes. Only the prefix tells the four sets
     * apart.
     */
    public static final String MATCHEXERCISE = "match/exercise";//练习 结束以后的记录

    public static final String MATCHSAVERECORD = "match/saveRecord";//答案记录界面
    public static final String MATCHSHOWERROR = "match/showError";//错解分析界面
    //================下载====================================
    public static final String MYDOWNLOADSDELETE = "myDownloads/delete";
    public static final String MYDOWNLOADS = "myDownloads/save";
    /**
     * A bare prefix with no action segment, unlike the delete and save paths just above it. Adding
     * one of those suffixes by hand would not match the strings defined there: they end in delete
     * and save after a slash, not in anything longer.
     */
    public static final String MYDOWNLOAD = "myDownloads";

    //===================协助者====================================
    public static final String GETASSISTLIST="mine/getAssistList";
    /**
     * 购买
     */
    //========================微信============================
    public static final String PAYGETWXPAYSIGN="pay/getWXPaySign";
    //========================支付宝银行卡============================
    public static final String PAYGETALIPAYORDER="pay/getAlipayOrder";
    /**
     * Sits under the heading above, yet its path is pay/bonusPay, an action separate from the
     * order path before it. The coin payment path that follows is likewise its own endpoint, so
     * each payment method maps to exactly one string here.
     */
    public static final String PAYBONUSPAY="pay/bonusPay";
    //========================权益币支付============================
    public static final String PAYCOINPAYY="pay/coinPay";



}
