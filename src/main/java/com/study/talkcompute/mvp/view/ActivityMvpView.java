/*
 * Declares the activity-side view callbacks, each taking a BaseModel whose type argument names the
 * payload type it carries. Because it extends BaseMvpView, implementers also supply the error,
 * success, status-code and progress hooks that take a tag string. Besides single beans, three
 * payload shapes recur: a raw BaseModel where no payload type is declared, BasePageModel for paged
 * lists, and java.util.List for unpaged lists. Several methods share exact signatures with
 * FragmentMvpView, so one class implementing both interfaces satisfies each such pair with a
 * single method.
 */
package com.study.talkcompute.mvp.view;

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
import com.study.talkcompute.bean.MatchTiList;
import com.study.talkcompute.bean.MessageBean;
import com.study.talkcompute.bean.MessageDetailsBean;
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
import com.study.talkcompute.bean.TaskFistBean;
import com.study.talkcompute.bean.TaskTwoBean;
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

public interface ActivityMvpView extends BaseMvpView {
    /**
     * getLogin, register, bindPhone, bindThirdAccount and thirdPartyLogin all take the same
     * LoginBean payload, so the same code can read any of their results.
     */
    void getLogin(BaseModel<LoginBean> bean);

    void getSendSMS(BaseModel<SendCodeBean> bean);

    void register(BaseModel<LoginBean> bean);

    /**
     * Paged: the TrainingBean entries arrive wrapped in BasePageModel, not as a plain List.
     */
    void getTraining(BaseModel<BasePageModel<TrainingBean>> bean);

    void getChargeData(BaseModel<ReChargeBean> bean);

    void getWallet(BaseModel<WalletBean> bean);

    /**
     * Takes the same paged IntegralBean payload as getIntegralDetail, while getLevelandintegral
     * receives an unpaged List of IntegralBean.
     */
    void getUserAccountDetail(BaseModel<BasePageModel<IntegralBean>> bean);

    /**
     * The two payment callbacks carry different bean types: AliPayBean here and WXPayBean in
     * getPayByWX.
     */
    void getPayByZFB(BaseModel<AliPayBean> bean);

    void getPayByWX(BaseModel<WXPayBean> bean);

    /**
     * Receives an unpaged List of AreaBean, while getByDistrict receives a List of SchoolBean.
     */
    void getProvinceCityDistrict(BaseModel<List<AreaBean>> bean);

    void classSave(BaseModel<CreateClassBean> bean);

    void getOssBean(BaseModel<OssBean> bean);

    void getByDistrict(BaseModel<List<SchoolBean>> bean);

    void bindPhone(BaseModel<LoginBean> bean);

    void bindThirdAccount(BaseModel<LoginBean> bean);

    /**
     * Raw BaseModel: its generic members are used without a type argument, so the compiler checks
     * no payload type. This holds for every raw-typed callback here.
     */
    void unbindThirdAccount(BaseModel bean);

    void dismissClass(BaseModel bean);

    void thirdPartyLogin(BaseModel<LoginBean> bean);

    void setSystemOption(BaseModel bean);

    /**
     * scanGetClassInfo, classApply, getUserInfo, getLianxiIndex, getTiByClass and getMatchEnroll
     * have the same signatures in FragmentMvpView, so a class implementing both interfaces
     * satisfies each pair with one method.
     */
    void scanGetClassInfo(BaseModel<JoinedClassBean> bean);

    void classApply(BaseModel bean);

    void getQRCode(BaseModel<QRCodeBean> bean);

    void getUserInfo(BaseModel<UserBean> bean);

    void updateUserInfo(BaseModel bean);

    void getUserPurchase(BaseModel<BasePageModel<UserPurchaseBean>> bean);

    /**
     * getStudent and getApplyList both receive an unpaged List of StudentBean.
     */
    void getStudent(BaseModel<List<StudentBean>> bean);

    void getPayByCoin(BaseModel bean);

    void getPayByBonus(BaseModel bean);

    void getMessageList(BaseModel<BasePageModel<MessageBean>> bean);

    void messageDetail(BaseModel<MessageDetailsBean> bean);

    void getJoinedClass(BaseModel<List<JoinedClassBean>> bean);

    void qualityCertification(BaseModel bean);

    void getMyMistakeslist(BaseModel<BasePageModel<MistakesBean>> bean);

    void getErrorQuestion(BaseModel<ErrorQuestionBean> bean);

    void getUserComments(BaseModel<BasePageModel<CommentBean>> bean);

    void feedbackSubmit(BaseModel bean);

    void deleteMessage(BaseModel bean);

    void getAddComment(BaseModel bean);

    void delUserComments(BaseModel bean);

    /**
     * myDownloads takes a raw BaseModel, while myDownload, one letter shorter, takes the paged
     * DownloadsBean list; implementations must keep the two apart.
     */
    void myDownloads(BaseModel bean);

    void myDownload(BaseModel<BasePageModel<DownloadsBean>> bean);

    void myDownloadsDelete(BaseModel bean);

    void myMistakesDelete(BaseModel bean);

    void getLianxiIndex(BaseModel<LianxiBean> bean);

    void getLianxiHisList(BaseModel<LianHisBean> bean);

    void getTaskPreview(BaseModel<PreBean> bean);

    /**
     * getTaskExercise, getLianxiTiList and getSepcialExercise all receive the same List of TiBean
     * shape.
     */
    void getTaskExercise(BaseModel<List<TiBean>> bean);

    void getStudyReportMatchList(BaseModel<List<StudyReportMatchBean>> bean);

    /**
     * getStudyreportBuy, getChairPay and getSpecialBuy share the SpecBean payload.
     */
    void getStudyreportBuy(BaseModel<SpecBean> bean);

    void getTaskFirstStep(BaseModel<TaskFistBean> bean);

    void getTaskFirstSave(BaseModel<IDBean> bean);

    void getIncompleteTask(BaseModel<BasePageModel<IncompletetaskBean>> bean);

    /**
     * finishCompletedDetail and finishUncompletedDetail both take StudentTaskBean.
     */
    void finishCompletedDetail(BaseModel<StudentTaskBean> bean);

    void lectureViewed(BaseModel bean);

    void getLianxiTiList(BaseModel<List<TiBean>> bean);

    /**
     * Takes RankUserList, unlike getRankList, which takes RankList.
     */
    void getMatchRankList(BaseModel<RankUserList> bean);

    void getMatchMyChenJI(BaseModel<MyChenJi> bean);

    void getMatchTi(BaseModel<TiDataBean> bean);

    void getMatchTiDetailList(BaseModel<MatchTiList> bean);

    /**
     * Receives a List of ErrorTi, whereas getMatchErrorList and the other error-list callbacks
     * each receive a single ErrorTi.
     */
    void getMatchRightList(BaseModel<List<ErrorTi>> bean);

    void getMatchErrorList(BaseModel<ErrorTi> bean);

    /**
     * getTaskErrorList, getDakaErrorTiList and getSpecialErrorTiList share the single ErrorTi
     * payload with getMatchErrorList.
     */
    void getTaskErrorList(BaseModel<ErrorTi> bean);

    /**
     * getDakaTiList and getSpecialList both take DakaTiBean, while getDakaDetail and
     * getSpecialDetail both take DakaBean.
     */
    void getDakaTiList(BaseModel<DakaTiBean> bean);

    void getSepcialExercise(BaseModel<List<TiBean>> bean);

    void getInfoList(BaseModel<StudyListBean> bean);

    void getTaskSecondStep(BaseModel<TaskTwoBean> bean);

    void getTeacherManager(BaseModel<List<TeacherManagerBean>> bean);

    void getLevelandintegral(BaseModel<List<IntegralBean>> bean);

    void getIntegralDetail(BaseModel<BasePageModel<IntegralBean>> bean);

    void getTiByClass(BaseModel<List<KnowledgePointListBean>> bean);

    void getSpecialSaveRecord(BaseModel<SpecialTrainingIdBean> bean);

    void finishUncompletedDetail(BaseModel<StudentTaskBean> bean);

    void getKnowledgeList(BaseModel<List<KnowledgeBean>> bean);

    void getSummary(BaseModel<SummaryBean> bean);

    void getTaskStudyInfo(BaseModel<StudyZuoBean> bean);

    void getKeepLianxi(BaseModel<DakaInterBean> bean);

    void getKeepTi(BaseModel bean);

    void getDakaDetail(BaseModel<DakaBean> bean);

    void getSpecialList(BaseModel<DakaTiBean> bean);


    void getSpecialDetail(BaseModel<DakaBean> bean);

    void registerCheck(BaseModel bean);

    void getMatchDetail(BaseModel<MatchDetail> bean);

    void getMatchEnroll(BaseModel bean);

    void getDakaErrorTiList(BaseModel<ErrorTi> bean);

    void getSpecialErrorTiList(BaseModel<ErrorTi> bean);

    void shared(BaseModel bean);

    void userSign(BaseModel bean);

    void getSignInfo(BaseModel<SignBean> bean);

    void getPrizeList(BaseModel<PrizeBean> bean);

    void logout(BaseModel bean);

    void getChairList(BaseModel<BasePageModel<ChairBean>> bean);

    void getChairInfo(BaseModel<ChairDetailBean> bean);

    void getChairPay(BaseModel<SpecBean> bean);

    void applyAudit(BaseModel bean);

    void thumbsUp(BaseModel bean);

    void getSettingList(BaseModel<SettingBean> bean);

    void getTaskRelease(BaseModel bean);

    void getAssistList(BaseModel<List<AssistBean>> bean);

    void getApplyList(BaseModel<List<StudentBean>> bean);

    void deleteStudent(BaseModel bean);

    /**
     * Only the type argument of the parameter matters to implementers; its name, baseModel here
     * and model below, has no effect on overriding.
     */
    void getSpecialBuy(BaseModel<SpecBean> baseModel);

    void getTaskTeacherToStudy(BaseModel baseModel);

    void getTaskTeacherTiList(BaseModel<TeacherTiBean> model);

    void getTeacherCheck(BaseModel<TeacherCheckBean> model);

    void getMatchGuizhe(BaseModel<List<Guizhe>> model);

    void getTaskSaveRecord(BaseModel model);

    void getRankList(BaseModel<RankList> model);
}
