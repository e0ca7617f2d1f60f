/*
 * Declares the app's backend HTTP endpoints as a Retrofit interface: each method issues a POST to
 * a path resolved against the base URL of the Retrofit instance that implements it, and returns an
 * unexecuted Call that the caller must execute or enqueue. Every response is parsed into a
 * BaseModel wrapper. A payload type is given where the endpoint returns data, a BasePageModel
 * nests inside it for paged lists, and the raw BaseModel is used where only the status matters.
 * Most methods pass the caller's token as the Authorization header and the request fields as a Map
 * body. Login, registration, code sending, phone binding and area/school lookups send no token.
 */
package com.study.talkcompute.http;

import com.study.talkcompute.bean.AliPayBean;
import com.study.talkcompute.bean.AreaBean;
import com.study.talkcompute.bean.AssistBean;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.BasePageModel;
import com.study.talkcompute.bean.ChairBean;
import com.study.talkcompute.bean.ChairDetailBean;
import com.study.talkcompute.bean.CommentBean;
import com.study.talkcompute.bean.CreateClassBean;
import com.study.talkcompute.bean.DakaBean;
import com.study.talkcompute.bean.DakaInterBean;
import com.study.talkcompute.bean.DakaTiBean;
import com.study.talkcompute.bean.DownloadsBean;
import com.study.talkcompute.bean.ErrorQuestionBean;
import com.study.talkcompute.bean.ErrorTi;
import com.study.talkcompute.bean.Guizhe;
import com.study.talkcompute.bean.HomeBean;
import com.study.talkcompute.bean.HomeTaskBean;
import com.study.talkcompute.bean.IDBean;
import com.study.talkcompute.bean.IncompletetaskBean;
import com.study.talkcompute.bean.IntegralBean;
import com.study.talkcompute.bean.JoinedClassBean;
import com.study.talkcompute.bean.KnowledgeBean;
import com.study.talkcompute.bean.KnowledgePointListBean;
import com.study.talkcompute.bean.LianHisBean;
import com.study.talkcompute.bean.LianxiBean;
import com.study.talkcompute.bean.LoginBean;
import com.study.talkcompute.bean.MatchDetail;
import com.study.talkcompute.bean.MatchListBean;
import com.study.talkcompute.bean.MatchTiList;
import com.study.talkcompute.bean.MessageBean;
import com.study.talkcompute.bean.MessageDetailsBean;
import com.study.talkcompute.bean.MineBean;
import com.study.talkcompute.bean.MistakesBean;
import com.study.talkcompute.bean.MyChenJi;
import com.study.talkcompute.bean.OssBean;
import com.study.talkcompute.bean.PreBean;
import com.study.talkcompute.bean.PrizeBean;
import com.study.talkcompute.bean.QRCodeBean;
import com.study.talkcompute.bean.RankList;
import com.study.talkcompute.bean.RankUserList;
import com.study.talkcompute.bean.ReChargeBean;
import com.study.talkcompute.bean.SchoolBean;
import com.study.talkcompute.bean.SendCodeBean;
import com.study.talkcompute.bean.SettingBean;
import com.study.talkcompute.bean.SignBean;
import com.study.talkcompute.bean.SpecBean;
import com.study.talkcompute.bean.SpecialTrainingIdBean;
import com.study.talkcompute.bean.StudentBean;
import com.study.talkcompute.bean.StudentTaskBean;
import com.study.talkcompute.bean.StudyListBean;
import com.study.talkcompute.bean.StudyReportMatchBean;
import com.study.talkcompute.bean.StudyZuoBean;
import com.study.talkcompute.bean.SummaryBean;
import com.study.talkcompute.bean.TaskBean;
import com.study.talkcompute.bean.TaskDetalBean;
import com.study.talkcompute.bean.TaskFistBean;
import com.study.talkcompute.bean.TaskStudentBean;
import com.study.talkcompute.bean.TaskTwoBean;
import com.study.talkcompute.bean.TaskZuoYesBean;
import com.study.talkcompute.bean.TeacherCheckBean;
import com.study.talkcompute.bean.TeacherManagerBean;
import com.study.talkcompute.bean.TeacherTiBean;
import com.study.talkcompute.bean.TiBean;
import com.study.talkcompute.bean.TiDataBean;
import com.study.talkcompute.bean.TrainingBean;
import com.study.talkcompute.bean.UserBean;
import com.study.talkcompute.bean.UserPurchaseBean;
import com.study.talkcompute.bean.WXPayBean;
import com.study.talkcompute.bean.WalletBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Paths carry no leading slash, so Retrofit appends them to the base URL's own path rather than
 * replacing it. Retrofit sends the Authorization value exactly as passed, so any scheme prefix
 * must already be in the token string. Each Map body is written by the converter the Retrofit
 * instance was built with, so its keys and value types must match what that endpoint reads.
 * Methods without a Body parameter still POST, with an empty body. In getOssBean, the type
 * argument replaces the {type} segment and is URL-encoded first, so a value such as a/b cannot add
 * a path segment.
 */
public interface RetrofitApi {
    //登录
    @POST("userInfos/login")
    Call<BaseModel<LoginBean>> getLogin(@Body Map<String, Object> map);

    //登出
    @POST("userInfos/logout")
    Call<BaseModel> logout(@Header("Authorization") String token);

    //第三方登录
    @POST("userInfos/thirdPartyLogin")
    Call<BaseModel<LoginBean>> thirdPartyLogin(@Body Map<String, Object> map);

    //发送验证码
    @POST("userInfos/getCheckCode")
    Call<BaseModel<SendCodeBean>> getSendSMS(@Body Map<String, Object> map);

    //注册校验
    @POST("userInfos/registerCheck")
    Call<BaseModel> registerCheck(@Body Map<String, Object> map);

    //获取上传阿里oss的token
    @POST("ossToken/getOssToken/{type}")
    Call<BaseModel<OssBean>> getOssBean(@Header("Authorization") String token, @Path("type") String type);

    //注册
    @POST("userInfos/register")
    Call<BaseModel<LoginBean>> register(@Body Map<String, Object> map);

    //绑定手机号
    @POST("userInfos/bindPhone")
    Call<BaseModel<LoginBean>> bindPhone(@Body Map<String, Object> map);

    //第三方登录绑定账号
    @POST("userInfos/bindThirdAccount")
    Call<BaseModel<LoginBean>> bindThirdAccount(@Header("Authorization") String token, @Body Map<String, Object> map);

    //第三方登录解绑账号
    @POST("userInfos/unbindThirdAccount")
    Call<BaseModel> unbindThirdAccount(@Header("Authorization") String token, @Body Map<String, Object> map);

    //分享统计
    @POST("userInfos/shared")
    Call<BaseModel> shared(@Header("Authorization") String token, @Body Map<String, Object> map);

    //通过区县获取学校名称
    @POST("school/getByDistrict")
    Call<BaseModel<List<SchoolBean>>> getByDistrict(@Body Map<String, Object> map);


    //获取区县信息
    @POST("provinceCity/getProvinceCityDistrict")
    Call<BaseModel<List<AreaBean>>> getProvinceCityDistrict();


    //获取首页信息
    @POST("index/getIndexData")
    Call<BaseModel<HomeBean>> getIndexData(@Header("Authorization") String token);

    //资质认证
    @POST("mine/qualityCertification")
    Call<BaseModel> qualityCertification(@Header("Authorization") String token, @Body Map<String, Object> map);

    //未完成的任务
    @POST("task/incompleteTask")
    Call<BaseModel<BasePageModel<IncompletetaskBean>>> getIncompleteTask(@Header("Authorization") String token);

    //已完成的任务
    @POST("task/completedTask")
    Call<BaseModel<BasePageModel<TaskBean>>> completedTask(@Header("Authorization") String token);

    //已过期的任务
    @POST("task/timeOutTask")
    Call<BaseModel<BasePageModel<TaskBean>>> timeOutTask(@Header("Authorization") String token);

    //获取班级任务详情
    @POST("task/getClassTaskInfo")
    Call<BaseModel<TaskDetalBean>> getTaskDeatil(@Header("Authorization") String token, @Body Map<String, Object> map);

    //删除任务(老师)
    @POST("task/deleteTask")
    Call<BaseModel> getDelTask(@Header("Authorization") String token, @Body Map<String, Object> map);

    //任务错题列表
    @POST("task/showError")
    Call<BaseModel<ErrorTi>> getTaskErrorList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //获取任务详情中学生详情（老师）
    @POST("task/getClassTaskStudentsInfo")
    Call<BaseModel<TaskStudentBean>> getTaskStudentinfos(@Header("Authorization") String token, @Body Map<String, Object> map);

    //获取任务题目列表(老师)
    @POST("task/getTaskInfoQuestion")
    Call<BaseModel<TeacherTiBean>> getTaskTeacherTiList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //获取作业完成情况（老师）
    @POST("task/getClassTaskQusetionSituation")
    Call<BaseModel<List<TaskZuoYesBean>>> getTaskTiWangList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //学生作业详情
    @POST("task/showStudentDetail")
    Call<BaseModel<StudyZuoBean>> getTaskStudyInfo(@Header("Authorization") String token, @Body Map<String, Object> map);

    //任务预览
    @POST("task/previewTask")
    Call<BaseModel<PreBean>> getTaskPreview(@Header("Authorization") String token, @Body Map<String, Object> map);

    //发布任务
    @POST("task/releaseTask")
    Call<BaseModel> getTaskRelease(@Header("Authorization") String token, @Body Map<String, Object> map);


    //消息中心
    @POST("index/getTaskMessage")
    Call<BaseModel<HomeTaskBean>> getTaskMessage(@Header("Authorization") String token);

    //我的消息
    @POST("mine/getMessageList")
    Call<BaseModel<BasePageModel<MessageBean>>> getMessageList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //用户意见提交
    @POST("mine/feedbackSubmit")
    Call<BaseModel> feedbackSubmit(@Header("Authorization") String token, @Body Map<String, Object> map);

    //训练记录
    @POST("mine/getTraining")
    Call<BaseModel<BasePageModel<TrainingBean>>> getTraining(@Header("Authorization") String token, @Body Map<String, Object> map);

    //我的消息批量删除
    @POST("mine/deleteMessage/batchDelete")
    Call<BaseModel> deleteMessage(@Header("Authorization") String token, @Body Map<String, Object> map);

    //个人中心首页内容
    @POST("mine/getUserMyIndex")
    Call<BaseModel<MineBean>> getUserMyIndex(@Header("Authorization") String token);

    //获取个人等级和积分
    @POST("mine/levelAndIntegral")
    Call<BaseModel<List<IntegralBean>>> getLevelandintegral(@Header("Authorization") String token);


    //签到
    @POST("mine/userSign")
    Call<BaseModel> userSign(@Header("Authorization") String token);

    //获取个人积分签到信息
    @POST("mine/getSignInfo")
    Call<BaseModel<SignBean>> getSignInfo(@Header("Authorization") String token);

    //账户明细
    @POST("mine/userAccountDetail")
    Call<BaseModel<BasePageModel<IntegralBean>>> getUserAccountDetail(@Header("Authorization") String token, @Body Map<String, Object> map);

    //积分记录页面
    @POST("mine/getIntegralDetail")
    Call<BaseModel<BasePageModel<IntegralBean>>> getIntegralDetail(@Header("Authorization") String token, @Body Map<String, Object> map);

    //我的钱包
    @POST("mine/myWallet")
    Call<BaseModel<WalletBean>> getWallet(@Header("Authorization") String token);

    //充值数据
    @POST("mine/getChargeData")
    Call<BaseModel<ReChargeBean>> getChargeData(@Header("Authorization") String token, @Body Map<String, Object> map);

    //我的购买记录
    @POST("mine/getUserPurchase")
    Call<BaseModel<BasePageModel<UserPurchaseBean>>> getUserPurchase(@Header("Authorization") String token, @Body Map<String, Object> map);

    //我的评论
    @POST("mine/getUserComments")
    Call<BaseModel<BasePageModel<CommentBean>>> getUserComments(@Header("Authorization") String token, @Body Map<String, Object> map);

    //删除我的评论
    @POST("mine/deleteUserComment")
    Call<BaseModel> delUserComments(@Header("Authorization") String token, @Body Map<String, Object> map);

    //完善个人信息
    @POST("mine/updateUserInfo")
    Call<BaseModel> updateUserInfo(@Header("Authorization") String token, @Body Map<String, Object> map);

    //获取个人信息
    @POST("mine/getUserInfo")
    Call<BaseModel<UserBean>> getUserInfo(@Header("Authorization") String token);

    //获取消息详情
    @POST("mine/messageDetail")
    Call<BaseModel<MessageDetailsBean>> messageDetail(@Header("Authorization") String token, @Body Map<String, Object> map);

    //获取知识点列表
    @POST("studyReport/getKnowledgeList")
    Call<BaseModel<List<KnowledgeBean>>> getKnowledgeList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //获取 学习情况报告知识点列表
    @POST("studyReport/getInfoList")
    Call<BaseModel<StudyListBean>> getInfoList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //获取知识点总评
    @POST("studyReport/getSummary")
    Call<BaseModel<SummaryBean>> getSummary(@Header("Authorization") String token, @Body Map<String, Object> map);


    //学习情况报告购买
    @POST("studyReport/buy")
    Call<BaseModel<SpecBean>> getStudyreportBuy(@Header("Authorization") String token, @Body Map<String, Object> map);

    //获取历史训练列表
    @POST("training/getHistory")
    Call<BaseModel<LianHisBean>> getLianxiHisList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //学习情况报告错题
    @POST("studyReport/getErrorQuestion")
    Call<BaseModel<ErrorQuestionBean>> getErrorQuestion(@Header("Authorization") String token, @Body Map<String, Object> map);

    //学习情况报告比赛列表
    @POST("studyReport/getMatchList")
    Call<BaseModel<List<StudyReportMatchBean>>> getStudyReportMatchList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //教师认证查看
    @POST("mine/teacherCheck")
    Call<BaseModel<TeacherCheckBean>> getTeacherCheck(@Header("Authorization") String token);

    //小助手
    @POST("mine/getAssistList")
    Call<BaseModel<List<AssistBean>>> getAssistList(@Header("Authorization") String token);

    //系统设置
    @POST("mine/getSettingList")
    Call<BaseModel<SettingBean>> getSettingList(@Header("Authorization") String token);

    //系统设置修改
    @POST("mine/setSystemOption")
    Call<BaseModel> setSystemOption(@Header("Authorization") String token, @Body Map<String, Object> map);


    //任务保存第一步
    @POST("task/saveFirst")
    Call<BaseModel<IDBean>> getTaskFirstSave(@Header("Authorization") String token, @Body Map<String, Object> map);

    //保存任务记录
    @POST("task/saveRecord")
    Call<BaseModel> getTaskSaveRecord(@Header("Authorization") String token, @Body Map<String, Object> map);

    //未完成的详情信息（老师）
    @POST("task/finishUncompletedDetail")
    Call<BaseModel<StudentTaskBean>> finishUncompletedDetail(@Header("Authorization") String token, @Body Map<String, Object> map);

    //已完成的详情信息（老师）
    @POST("task/finishCompletedDetail")
    Call<BaseModel<StudentTaskBean>> finishCompletedDetail(@Header("Authorization") String token, @Body Map<String, Object> map);

    //获取任务第一步
    @POST("task/getFirstStep")
    Call<BaseModel<TaskFistBean>> getTaskFirstStep(@Header("Authorization") String token, @Body Map<String, Object> map);

    //获取任务第二步
    @POST("task/getSecondStep")
    Call<BaseModel<TaskTwoBean>> getTaskSecondStep(@Header("Authorization") String token, @Body Map<String, Object> map);

    //老师点评
    @POST("task/evaluateStudent")
    Call<BaseModel> getTaskTeacherToStudy(@Header("Authorization") String token, @Body Map<String, Object> map);

    //老师任务列表
    @POST("task/getTaskList")
    Call<BaseModel<List<TaskBean>>> getTercherTaskList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //开始任务
    @POST("task/exercise")
    Call<BaseModel<List<TiBean>>> getTaskExercise(@Header("Authorization") String token, @Body Map<String, Object> map);

    //根据班级获取知识点
    @POST("knowledge/getByClass")
    Call<BaseModel<List<KnowledgePointListBean>>> getTiByClass(@Header("Authorization") String token, @Body Map<String, Object> map);

    //老师管理
    @POST("class/teacherManager")
    Call<BaseModel<List<TeacherManagerBean>>> getTeacherManager(@Header("Authorization") String token);

    // 添加班级
    @POST("class/save")
    Call<BaseModel<CreateClassBean>> classSave(@Header("Authorization") String token, @Body Map<String, Object> map);

    //解散班级
    @POST("class/dismissClass")
    Call<BaseModel> dismissClass(@Header("Authorization") String token, @Body Map<String, Object> map);

    //生成二维码
    @POST("class/getQRCode")
    Call<BaseModel<QRCodeBean>> getQRCode(@Header("Authorization") String token, @Body Map<String, Object> map);

    //学生申请列表
    @POST("class/applyList")
    Call<BaseModel<List<StudentBean>>> getApplyList(@Header("Authorization") String token, @Body Map<String, Object> map);

    // 学生申请审核
    @POST("class/applyAudit")
    Call<BaseModel> applyAudit(@Header("Authorization") String token, @Body Map<String, Object> map);

    //班级内学生列表
    @POST("class/getStudent")
    Call<BaseModel<List<StudentBean>>> getStudent(@Header("Authorization") String token, @Body Map<String, Object> map);

    //移出班级学生
    @POST("class/deleteStudent")
    Call<BaseModel> deleteStudent(@Header("Authorization") String token, @Body Map<String, Object> map);

    //专项练习 开始练习
    @POST("special/exercise")
    Call<BaseModel<List<TiBean>>> getSepcialExercise(@Header("Authorization") String token, @Body Map<String, Object> map);

    //专项练习 保存记录
    @POST("special/saveRecord")
    Call<BaseModel<SpecialTrainingIdBean>> getSpecialSaveRecord(@Header("Authorization") String token, @Body Map<String, Object> map);


    //专项练习 错题列表
    @POST("special/showError")
    Call<BaseModel<ErrorTi>> getSpecialErrorTiList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //专项练习 详情
    @POST("special/trainingDetailExercise")
    Call<BaseModel<DakaBean>> getSpecialDetail(@Header("Authorization") String token, @Body Map<String, Object> map);

    //专项练习 历史列表
    @POST("special/trainingHistoryList")
    Call<BaseModel<DakaTiBean>> getSpecialList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //专项练习 购买
    @POST("special/buy")
    Call<BaseModel<SpecBean>> getSpecialBuy(@Header("Authorization") String token, @Body Map<String, Object> map);

    //金币支付
    @POST("pay/coinPay")
    Call<BaseModel> getPayByCoin(@Header("Authorization") String token, @Body Map<String, Object> map);

    //pay/getAlipayOrder
    @POST("pay/getAlipayOrder")
    Call<BaseModel<AliPayBean>> getPayByZFB(@Header("Authorization") String token, @Body Map<String, Object> map);

    //pay/getWXPaySign
    @POST("pay/getWXPaySign")
    Call<BaseModel<WXPayBean>> getPayByWX(@Header("Authorization") String token, @Body Map<String, Object> map);

    //pay/bonusPay
    @POST("pay/bonusPay")
    Call<BaseModel> getPayByBonus(@Header("Authorization") String token, @Body Map<String, Object> map);

    //讲座购买
    @POST("lecture/buy")
    Call<BaseModel<SpecBean>> getChairPay(@Header("Authorization") String token, @Body Map<String, Object> map);

    //讲座已查看
    @POST("lecture/viewed")
    Call<BaseModel> lectureViewed(@Header("Authorization") String token, @Body Map<String, Object> map);

    //讲座点赞
    @POST("lecture/thumbsUp")
    Call<BaseModel> thumbsUp(@Header("Authorization") String token, @Body Map<String, Object> map);

    //lecture/evaluate
    @POST("lecture/evaluate")
    Call<BaseModel> getAddComment(@Header("Authorization") String token, @Body Map<String, Object> map);

    //讲座列表
    @POST("lecture/getInfoList")
    Call<BaseModel<BasePageModel<ChairBean>>> getChairList(@Header("Authorization") String token);

    //讲座详情
    @POST("lecture/getInfo")
    Call<BaseModel<ChairDetailBean>> getChairInfo(@Header("Authorization") String token, @Body Map<String, Object> map);


    //我的错题本
    @POST("myMistakes/list")
    Call<BaseModel<BasePageModel<MistakesBean>>> getMyMistakeslist(@Header("Authorization") String token, @Body Map<String, Object> map);

    //我的错题本 删除
    @POST("myMistakes/delete")
    Call<BaseModel> myMistakesDelete(@Header("Authorization") String token, @Body Map<String, Object> map);

    //我的下载
    @POST("myDownloads")
    Call<BaseModel<BasePageModel<DownloadsBean>>> myDownload(@Header("Authorization") String token, @Body Map<String, Object> map);

    //保存下载
    @POST("myDownloads/save")
    Call<BaseModel> myDownloads(@Header("Authorization") String token, @Body Map<String, Object> map);


    //我的下载 删除
    @POST("myDownloads/delete")
    Call<BaseModel> myDownloadsDelete(@Header("Authorization") String token, @Body Map<String, Object> map);

    //比赛列表
    @POST("match/index")
    Call<BaseModel<MatchListBean>> getMatchList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //比赛详情
    @POST("match/getMatch")
    Call<BaseModel<MatchDetail>> getMatchDetail(@Header("Authorization") String token, @Body Map<String, Object> map);

    //比赛规则
    @POST("match/getMatchRule")
    Call<BaseModel<List<Guizhe>>> getMatchGuizhe(@Header("Authorization") String token);

    //比赛奖品列表
    @POST("match/prizeList")
    Call<BaseModel<PrizeBean>> getPrizeList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //比赛排名列表
    @POST("match/rankingList")
    Call<BaseModel<RankList>> getRankList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //比赛练习题目
    @POST("match/exercise")
    Call<BaseModel<TiDataBean>> getMatchTi(@Header("Authorization") String token, @Body Map<String, Object> map);


    //比赛错题列表
    @POST("match/showError")
    Call<BaseModel<ErrorTi>> getMatchErrorList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //比赛正确列表
    @POST("match/showRight")
    Call<BaseModel<List<ErrorTi>>> getMatchRightList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //保存比赛记录
    @POST("match/saveRecord")
    Call<BaseModel> getKeepTi(@Header("Authorization") String token, @Body Map<String, Object> map);


    //我的比赛成绩题目
    @POST("match/myResultQuestion")
    Call<BaseModel<MatchTiList>> getMatchTiDetailList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //比赛报名
    @POST("match/enroll")
    Call<BaseModel> getMatchEnroll(@Header("Authorization") String token, @Body Map<String, Object> map);

    //用户比赛排名
    @POST("match/userRanking")
    Call<BaseModel<RankUserList>> getMatchRankList(@Header("Authorization") String token, @Body Map<String, Object> map);


    //我的比赛成绩
    @POST("match/myResult")
    Call<BaseModel<MyChenJi>> getMatchMyChenJI(@Header("Authorization") String token, @Body Map<String, Object> map);


    //已加入的班级
    @POST("class/joinedClass")
    Call<BaseModel<List<JoinedClassBean>>> getJoinedClass(@Header("Authorization") String token);

    //扫码获取班级信息
    @POST("class/scanGetClassInfo")
    Call<BaseModel<JoinedClassBean>> scanGetClassInfo(@Header("Authorization") String token, @Body Map<String, Object> map);

    //申请加入班级
    @POST("class/classApply")
    Call<BaseModel> classApply(@Header("Authorization") String token, @Body Map<String, Object> map);

    //训练首页
    @POST("training/index")
    Call<BaseModel<LianxiBean>> getLianxiIndex(@Header("Authorization") String token);

    //练习题目
    @POST("training/exercise")
    Call<BaseModel<List<TiBean>>> getLianxiTiList(@Header("Authorization") String token, @Body Map<String, Object> map);

    //训练保存
    @POST("training/saveRecord")
    Call<BaseModel<DakaInterBean>> getKeepLianxi(@Header("Authorization") String token, @Body Map<String, Object> map);

    //训练详情
    @POST("training/trainingDetailExercise")
    Call<BaseModel<DakaBean>> getDakaDetail(@Header("Authorization") String token, @Body Map<String, Object> map);

    //生成训练打卡
    @POST("training/generate")
    Call<BaseModel<IDBean>> getAddDaka(@Header("Authorization") String token, @Body Map<String, Object> map);

    //训练题目详情
    @POST("training/trainingDetailQuestion")
    Call<BaseModel<DakaTiBean>> getDakaTiList(@Header("Authorization") String token, @Body Map<String, Object> map);


    //训练错题列表
    @POST("training/showError")
    Call<BaseModel<ErrorTi>> getDakaErrorTiList(@Header("Authorization") String token, @Body Map<String, Object> map);

}
