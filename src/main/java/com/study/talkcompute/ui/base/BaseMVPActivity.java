/*
 * Ties an activity to the ActivityMvpView callbacks: it creates an ActivityPresenter bound to
 * itself on create and detaches it on destroy. A status of 401 brings up a relogin prompt that can
 * open LoginActivity, and error messages become a long toast. Both progress callbacks map onto the
 * inherited showProgress(boolean). Every other callback is an empty default, so a concrete
 * activity overrides only the responses it cares about.
 */
package com.study.talkcompute.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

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
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.mvp.presenter.ActivityPresenter;
import com.study.talkcompute.mvp.view.ActivityMvpView;
import com.study.talkcompute.ui.LoginActivity;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.ToastUtils;

import java.util.List;

public abstract class BaseMVPActivity extends BaseActivity implements ActivityMvpView{
    /**
     * Assigned in onCreate before super.onCreate runs, so code reached from the superclass's
     * onCreate already sees it non-null.
     */
    protected ActivityPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = new ActivityPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having assigned mPresenter first.
        mPresenter.detachView();
    }

    @Override
    public void onReStatus(String code, int status) {
        // Without an activity there is no context for the dialog, so the call is skipped.
        if(activity==null){
            return;
        }
        // Only 401 gets a response: a relogin dialog whose confirm callback, the only one
        // overridden, opens LoginActivity; any other status is ignored here.
        if (status == 401) {
            PopUtils.newIntence().showReloginDialog(activity, "提示", "您还未登录,是否登录?", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
            });
        }
    }

    @Override
    public void getSendSMS(BaseModel<SendCodeBean> body) {

    }

    @Override
    public void showErro(String code, String msg) {
        // Errors surface only as a long toast of msg; code is not used.
        ToastUtils.showLong(activity, msg);
    }

    /**
     * Ignored by default; a subclass that needs a success signal without payload overrides this
     * and can tell requests apart by code or requestCode.
     */
    @Override
    public void showSuccess(String code, int requestCode) {

    }

    @Override
    public void register(BaseModel<LoginBean> body) {

    }

    @Override
    public void getByDistrict(BaseModel<List<SchoolBean>> body) {

    }

    @Override
    public void getProvinceCityDistrict(BaseModel<List<AreaBean>> body) {

    }

    @Override
    public void getLogin(BaseModel<LoginBean> body) {

    }

    /**
     * code is dropped; hiding and showing both go through the inherited showProgress(boolean), so
     * overriding that one method changes the indicator for every request.
     */
    @Override
    public void hideProgress(String code) {
        showProgress(false);
    }

    @Override
    public void showProgress() {
        showProgress(true);
    }

    /**
     * The payload is wrapped in BasePageModel; this base keeps no page counter, so an override
     * tracks paging itself.
     */
    @Override
    public void getChairList(BaseModel<BasePageModel<ChairBean>> body) {

    }

    @Override
    public void getChairInfo(BaseModel<ChairDetailBean> body) {

    }

    @Override
    public void getUserInfo(BaseModel<UserBean> body) {

    }

    /**
     * Raw BaseModel with no type argument: an override can read status and message directly but
     * must cast to use the data.
     */
    @Override
    public void updateUserInfo(BaseModel body) {

    }

    @Override
    public void getOssBean(BaseModel<OssBean> body) {

    }

    @Override
    public void getAddComment(BaseModel body) {

    }

    @Override
    public void logout(BaseModel body) {

    }

    @Override
    public void getChargeData(BaseModel<ReChargeBean> body) {

    }

    @Override
    public void getIntegralDetail(BaseModel<BasePageModel<IntegralBean>> body) {

    }

    /**
     * IntegralBean arrives paged for getIntegralDetail and getUserAccountDetail but as a plain
     * list here.
     */
    @Override
    public void getLevelandintegral(BaseModel<List<IntegralBean>> body) {

    }

    @Override
    public void getUserAccountDetail(BaseModel<BasePageModel<IntegralBean>> body) {

    }

    @Override
    public void getWallet(BaseModel<WalletBean> body) {

    }

    @Override
    public void getMessageList(BaseModel<BasePageModel<MessageBean>> body) {

    }

    @Override
    public void deleteMessage(BaseModel body) {

    }

    @Override
    public void getMyMistakeslist(BaseModel<BasePageModel<MistakesBean>> body) {

    }

    @Override
    public void myMistakesDelete(BaseModel body) {

    }

    @Override
    public void classSave(BaseModel<CreateClassBean> body) {

    }

    @Override
    public void lectureViewed(BaseModel body) {

    }

    @Override
    public void getMatchDetail(BaseModel<MatchDetail> body) {

    }

    @Override
    public void getMatchEnroll(BaseModel body) {

    }

    @Override
    public void getRankList(BaseModel<RankList> body) {

    }

    @Override
    public void getPrizeList(BaseModel<PrizeBean> body) {

    }

    @Override
    public void getMatchGuizhe(BaseModel<List<Guizhe>> body) {

    }

    @Override
    public void getMatchMyChenJI(BaseModel<MyChenJi> body) {

    }

    /**
     * getMatchErrorList, getTaskErrorList, getDakaErrorTiList and getSpecialErrorTiList all take a
     * single ErrorTi, while getMatchRightList takes a list of them.
     */
    @Override
    public void getMatchErrorList(BaseModel<ErrorTi> body) {

    }


    @Override
    public void getTaskErrorList(BaseModel<ErrorTi> body) {

    }

    @Override
    public void getMatchRightList(BaseModel<List<ErrorTi>> body) {

    }

    @Override
    public void getUserComments(BaseModel<BasePageModel<CommentBean>> body) {

    }

    @Override
    public void delUserComments(BaseModel body) {

    }

    @Override
    public void qualityCertification(BaseModel body) {

    }

    @Override
    public void getTeacherCheck(BaseModel<TeacherCheckBean> body) {

    }

    @Override
    public void getTeacherManager(BaseModel<List<TeacherManagerBean>> body) {

    }

    @Override
    public void getQRCode(BaseModel<QRCodeBean> body) {

    }

    @Override
    public void dismissClass(BaseModel body) {

    }

    /**
     * getApplyList and getStudent both deliver a plain List of StudentBean.
     */
    @Override
    public void getApplyList(BaseModel<List<StudentBean>> body) {

    }

    @Override
    public void getStudent(BaseModel<List<StudentBean>> body) {

    }

    @Override
    public void applyAudit(BaseModel body) {

    }

    @Override
    public void getUserPurchase(BaseModel<BasePageModel<UserPurchaseBean>> body) {

    }

    @Override
    public void getAssistList(BaseModel<List<AssistBean>> body) {

    }

    @Override
    public void feedbackSubmit(BaseModel body) {

    }

    @Override
    public void classApply(BaseModel body) {

    }

    /**
     * A list of JoinedClassBean here, while scanGetClassInfo delivers a single one.
     */
    @Override
    public void getJoinedClass(BaseModel<List<JoinedClassBean>> body) {

    }

    @Override
    public void getMatchTi(BaseModel<TiDataBean> body) {

    }

    @Override
    public void getKeepTi(BaseModel body) {

    }

    @Override
    public void getLianxiHisList(BaseModel<LianHisBean> body) {

    }

    @Override
    public void getLianxiTiList(BaseModel<List<TiBean>> body) {

    }

    @Override
    public void getKeepLianxi(BaseModel<DakaInterBean> body) {

    }

    @Override
    public void getLianxiIndex(BaseModel<LianxiBean> body) {

    }

    @Override
    public void getTiByClass(BaseModel<List<KnowledgePointListBean>> body) {

    }

    @Override
    public void getSpecialBuy(BaseModel<SpecBean> body) {

    }

    @Override
    public void getTraining(BaseModel<BasePageModel<TrainingBean>> body) {

    }

    @Override
    public void getSettingList(BaseModel<SettingBean> body) {

    }

    /**
     * userSign returns a raw BaseModel; SignBean data arrives through getSignInfo instead.
     */
    @Override
    public void userSign(BaseModel body) {

    }

    @Override
    public void getSignInfo(BaseModel<SignBean> body) {

    }


    @Override
    public void getIncompleteTask(BaseModel<BasePageModel<IncompletetaskBean>> body) {

    }

    @Override
    public void finishCompletedDetail(BaseModel<StudentTaskBean> body) {

    }

    @Override
    public void finishUncompletedDetail(BaseModel<StudentTaskBean> body) {

    }

    @Override
    public void getTaskFirstSave(BaseModel<IDBean> body) {

    }


    /**
     * Shares the DakaBean payload with getSpecialDetail, and getDakaTiList shares DakaTiBean with
     * getSpecialList, so one subclass can handle both kinds with the same parsing code.
     */
    @Override
    public void getDakaDetail(BaseModel<DakaBean> body) {

    }

    @Override
    public void getDakaTiList(BaseModel<DakaTiBean> body) {

    }

    @Override
    public void getDakaErrorTiList(BaseModel<ErrorTi> body) {

    }

    @Override
    public void messageDetail(BaseModel<MessageDetailsBean> body) {

    }

    /**
     * getLogin, register, thirdPartyLogin, bindPhone and bindThirdAccount all deliver LoginBean,
     * while unbindThirdAccount returns a raw BaseModel.
     */
    @Override
    public void thirdPartyLogin(BaseModel<LoginBean> body) {

    }


    @Override
    public void bindPhone(BaseModel<LoginBean> body) {

    }


    @Override
    public void getMatchTiDetailList(BaseModel<MatchTiList> body) {

    }

    @Override
    public void getMatchRankList(BaseModel<RankUserList> body) {

    }

    @Override
    public void bindThirdAccount(BaseModel<LoginBean> body) {

    }

    @Override
    public void unbindThirdAccount(BaseModel body) {

    }

    @Override
    public void getTaskPreview(BaseModel<PreBean> body) {

    }

    @Override
    public void getTaskRelease(BaseModel body) {

    }

    /**
     * Also declared in BaseMVPFragment; the two view interfaces overlap on a few callbacks such as
     * this one, classApply and getUserInfo.
     */
    @Override
    public void scanGetClassInfo(BaseModel<JoinedClassBean> body) {

    }

    @Override
    public void deleteStudent(BaseModel body) {

    }

    @Override
    public void thumbsUp(BaseModel body) {

    }

    /**
     * Not the same callback as myDownload further down: this one takes a raw BaseModel, the other
     * a paged list of DownloadsBean.
     */
    @Override
    public void myDownloads(BaseModel body) {

    }

    @Override
    public void getTaskStudyInfo(BaseModel<StudyZuoBean> body) {

    }

    @Override
    public void getTaskTeacherToStudy(BaseModel body) {

    }


    /**
     * The bonus and coin payments return a raw BaseModel; only getPayByZFB and getPayByWX carry
     * typed payloads, AliPayBean and WXPayBean.
     */
    @Override
    public void getPayByBonus(BaseModel body) {

    }

    @Override
    public void getPayByCoin(BaseModel body) {

    }

    @Override
    public void getPayByZFB(BaseModel<AliPayBean> body) {

    }

    @Override
    public void getPayByWX(BaseModel<WXPayBean> body) {

    }

    /**
     * getChairPay, getSpecialBuy and getStudyreportBuy all use SpecBean.
     */
    @Override
    public void getChairPay(BaseModel<SpecBean> body) {

    }

    @Override
    public void getTaskTeacherTiList(BaseModel<TeacherTiBean> body) {

    }

    @Override
    public void getTaskFirstStep(BaseModel<TaskFistBean> body) {

    }

    @Override
    public void myDownload(BaseModel<BasePageModel<DownloadsBean>> body) {

    }

    @Override
    public void myDownloadsDelete(BaseModel body) {

    }

    /**
     * getTaskExercise, getSepcialExercise and getLianxiTiList each receive a List of TiBean.
     */
    @Override
    public void getTaskExercise(BaseModel<List<TiBean>> body) {

    }

    @Override
    public void getTaskSaveRecord(BaseModel body) {

    }

    /**
     * The name is spelled as ActivityMvpView declares it; an override must match it exactly.
     */
    @Override
    public void getSepcialExercise(BaseModel<List<TiBean>> body) {

    }

    /**
     * Unlike getTaskSaveRecord, this one carries a SpecialTrainingIdBean.
     */
    @Override
    public void getSpecialSaveRecord(BaseModel<SpecialTrainingIdBean> body) {

    }

    @Override
    public void getSpecialDetail(BaseModel<DakaBean> body) {

    }

    @Override
    public void getSpecialErrorTiList(BaseModel<ErrorTi> body) {

    }

    @Override
    public void getSpecialList(BaseModel<DakaTiBean> body) {

    }

    @Override
    public void registerCheck(BaseModel body) {

    }

    @Override
    public void shared(BaseModel body) {

    }

    /**
     * Pairs with getTaskFirstStep; the two steps use different payloads, TaskFistBean and
     * TaskTwoBean.
     */
    @Override
    public void getTaskSecondStep(BaseModel<TaskTwoBean> body) {

    }
    @Override
    public void getInfoList(BaseModel<StudyListBean> body) {

    }

    @Override
    public void getSummary(BaseModel<SummaryBean> body) {

    }

    @Override
    public void setSystemOption(BaseModel body) {

    }

    @Override
    public void getStudyreportBuy(BaseModel<SpecBean> body) {

    }

    @Override
    public void getKnowledgeList(BaseModel<List<KnowledgeBean>> body) {

    }

    @Override
    public void getStudyReportMatchList(BaseModel<List<StudyReportMatchBean>> body) {

    }

    /**
     * Adding a method to ActivityMvpView needs a matching stub here, or every concrete subclass
     * that does not implement it fails to compile.
     */
    @Override
    public void getErrorQuestion(BaseModel<ErrorQuestionBean> body) {

    }
}
