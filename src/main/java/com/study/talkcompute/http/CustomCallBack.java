/*
 * Routes the outcome of one HTTP request to an activity-level MVP view, using the endpoint path
 * string given at construction as its key. The success, failure and status callbacks all pass that
 * same key to the view. Failure hides the progress indicator and reports the error text, and a
 * status code is forwarded unchanged. Success hides progress, reports whether the payload carried
 * data, then picks the one view method that matches the key. An instance stays bound to one view
 * and one key, so results meant for a different view method need an instance built with that
 * endpoint's path.
 */
package com.study.talkcompute.http;

import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.mvp.view.ActivityMvpView;

import retrofit2.Response;

/**
 * The bound T extends BaseModel lets onSuccess call getData() on the body and pass it to view
 * methods that take a BaseModel.
 */
public class CustomCallBack<T extends BaseModel> extends BaseCallBack<T> {

    /**
     * Endpoint path used as the key. It is compared by exact, case-sensitive string equality in
     * showData, so it must match a case label character for character. It must not be null,
     * because a switch on a null String throws NullPointerException.
     */
    private String type;
    /**
     * May be null. Every entry point checks it before use, and showData is only reached after such
     * a check.
     */
    private ActivityMvpView view;

    public CustomCallBack(ActivityMvpView view, String type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void onSuccess(Response<T> response) {
        // Progress is hidden before the body is inspected, so it is cleared even when the body
        // turns out to be null.
        if (view != null) {
            view.hideProgress(type);
        }
        //返回数据处理
        T body = response.body();
        // A null body ends the call here: neither showSuccess nor any data method reaches the
        // view, and no error is reported either.
        if (body != null) {
            if (view != null) {
                // The second argument is 1 when getData() is non-null and 2 otherwise. For
                // example, a login reply with no data field yields showSuccess("userInfos/login",
                // 2), yet showData still runs and getLogin still receives the body.
                view.showSuccess(this.type, body.getData() != null ? 1 : 2);
                showData(body);
            }
        }
    }

    @Override
    public void onFail(String erro) {
        // Progress is hidden before the error is shown, as in onSuccess, and the error text is
        // passed through unchanged. With a null view the failure is silently dropped.
        if (view != null) {
            view.hideProgress(this.type);
            view.showErro(this.type, erro);
        }
    }

    @Override
    public void onReStatus(int status) {
        // Pairs the status code with the key so the view can tell which request it came from; the
        // code itself is not interpreted here.
        if (view != null) {
            view.onReStatus(this.type, status);
        }
    }

    /**
     * Maps the key to exactly one view method through an exact-match switch. An unknown key falls
     * to default, so the view has already received showSuccess but gets no data callback. Adding
     * an endpoint means adding a case here and the matching method on ActivityMvpView.
     */
    private void showData(BaseModel body) {
        // Every case ends in break, so one key triggers one call. Dropping a break would fall
        // through and also invoke the next endpoint's handler with the same body.
        switch (this.type) {
            case "userInfos/getCheckCode":
                view.getSendSMS(body);break;
            case "userInfos/registerCheck":
                view.registerCheck(body);break;
            case "class/deleteStudent":
                view.deleteStudent(body);break;
            case "class/scanGetClassInfo":
                view.scanGetClassInfo(body);break;
            case "userInfos/thirdPartyLogin":
                view.thirdPartyLogin(body);break;
            case "userInfos/bindPhone":
                view.bindPhone(body);break;

            case "userInfos/register":
                view.register(body);break;
            case "provinceCity/getProvinceCityDistrict":
                view.getProvinceCityDistrict(body);break;
            case "school/getByDistrict":
                view.getByDistrict(body);break;
            // View method names often differ from their keys (userInfos/login goes to getLogin),
            // so find the case label rather than inferring the handler from the path.
            case "userInfos/login":

                view.getLogin(body); break;    //成功返回
            case "lecture/getInfoList":
                view.getChairList(body); break;
            case "lecture/getInfo":
                view.getChairInfo(body); break;
            case "mine/getUserInfo":
                view.getUserInfo(body); break;
            case "mine/updateUserInfo":
                view.updateUserInfo(body); break;
            // The label contains the literal text {type}. The caller must pass exactly this
            // string, not a path with the placeholder filled in, or getOssBean is never called.
            case "ossToken/getOssToken/{type}":
                view.getOssBean(body); break;
            case "lecture/evaluate":
                view.getAddComment(body); break;
            case "userInfos/logout":
                view.logout(body); break;
            case "mine/myWallet":
                view.getWallet(body); break;
            case "mine/userAccountDetail":
                view.getUserAccountDetail(body); break;
            case "mine/getIntegralDetail":
                view.getIntegralDetail(body); break;
            case "mine/levelAndIntegral":
                view.getLevelandintegral(body); break;
            case "mine/getChargeData":
                view.getChargeData(body); break;
            case "mine/getMessageList":
                view.getMessageList(body); break;
            // The key includes the /batchDelete suffix; plain mine/deleteMessage would match
            // nothing and be ignored.
            case "mine/deleteMessage/batchDelete":
                view.deleteMessage(body); break;

            case "myMistakes/list":
                view.getMyMistakeslist(body);
                break;
            case "myMistakes/delete":
                view.myMistakesDelete(body);
                break;
            case "class/save":
                view.classSave(body);
                break;
            case "match/getMatch":
                view.getMatchDetail(body);
                break;
            case "match/enroll":
                view.getMatchEnroll(body);
                break;
            case "match/rankingList":
                view.getRankList(body);
                break;
            case "match/prizeList":
                view.getPrizeList(body);
                break;
            case "match/getMatchRule":
                view.getMatchGuizhe(body);
                break;
            case "match/myResult":
                view.getMatchMyChenJI(body);
                break;

            // There are four showError keys (match/, task/, training/, special/), each routed to
            // its own error-list method, so only the prefix decides which handler receives the
            // body.
            case "match/showError":
                view.getMatchErrorList(body);
                break;
            case "match/showRight":
                view.getMatchRightList(body);
                break;
            case "mine/getUserComments":
                view.getUserComments(body);
                break;
            case "mine/deleteUserComment":
                view.delUserComments(body);
                break;
            case "mine/qualityCertification":
                view.qualityCertification(body);
                break;
            case "mine/teacherCheck":
                view.getTeacherCheck(body);
                break;
            case "class/teacherManager":
                view.getTeacherManager(body);
                break;
            case "class/getQRCode":
                view.getQRCode(body);
                break;
            case "class/dismissClass":
                view.dismissClass(body);
                break;
            case "class/getStudent":
                view.getStudent(body);
                break;
            case "class/applyList":
                view.getApplyList(body);
                break;
            case "class/applyAudit":
                view.applyAudit(body);
                break;

            case "mine/getUserPurchase":
                view.getUserPurchase(body);
                break;
            case "mine/getAssistList":
                view.getAssistList(body);
                break;
            case "mine/feedbackSubmit":
                view.feedbackSubmit(body);
                break;

            // class/classApply and class/scanGetClassInfo are also handled by NomShowCallBack.
            // Each callback dispatches only to its own view type, so the choice of callback class
            // decides whether an activity or a fragment receives the result.
            case "class/classApply":
                view.classApply(body);
                break;
            case "class/joinedClass":
                view.getJoinedClass(body);
                break;
            case "match/exercise":
                view.getMatchTi(body);
                break;
            case "match/saveRecord":
                view.getKeepTi(body);
                break;
            case "training/getHistory":
                view.getLianxiHisList(body);
                break;
            case "training/exercise":
                view.getLianxiTiList(body);
                break;
            case "training/saveRecord":
                view.getKeepLianxi(body);
                break;
            case "training/index":
                view.getLianxiIndex(body);
                break;
            case "knowledge/getByClass":
                view.getTiByClass(body);
                break;
            case "special/buy":
                view.getSpecialBuy(body);
                break;
            case "task/saveFirst":
                view.getTaskFirstSave(body);
                break;
            case "mine/getTraining":
                view.getTraining(body);
                break;
            case "mine/getSettingList":
                view.getSettingList(body);
                break;
            case "mine/userSign":
                view.userSign(body);
                break;
            case "mine/getSignInfo":
                view.getSignInfo(body);
                break;
            case "task/incompleteTask":
                view.getIncompleteTask(body);
                break;
            case "task/finishCompletedDetail":
                view.finishCompletedDetail(body);
                break;
            case "task/finishUncompletedDetail":
                view.finishUncompletedDetail(body);
                break;
            case "task/showError":
                view.getTaskErrorList(body);
                break;
            case "training/trainingDetailExercise":
                view.getDakaDetail(body);
                break;
            case "special/trainingDetailExercise":
                view.getSpecialDetail(body);
                break;
            case "training/trainingDetailQuestion":
                view.getDakaTiList(body);
                break;
            case "special/trainingHistoryList":
                view.getSpecialList(body);
                break;
            case "training/showError":
                view.getDakaErrorTiList(body);
                break;
            case "special/showError":
                view.getSpecialErrorTiList(body);
                break;
            case "mine/messageDetail":
                view.messageDetail(body);
                break;
            case "match/myResultQuestion":
                view.getMatchTiDetailList(body);
                break;
            case "match/userRanking":
                view.getMatchRankList(body);
                break;
            case "task/previewTask":
                view.getTaskPreview(body);
                break;
            case "task/releaseTask":
                view.getTaskRelease(body);
                break;
            case "userInfos/unbindThirdAccount":
                view.unbindThirdAccount(body);
                break;
            case "userInfos/bindThirdAccount":
                view.bindThirdAccount(body);
                break;
            case "lecture/thumbsUp":
                view.thumbsUp(body);
                break;
            case "myDownloads/save":
                view.myDownloads(body);
                break;
            case "task/showStudentDetail":
                view.getTaskStudyInfo(body);
                break;
            case "task/evaluateStudent":
                view.getTaskTeacherToStudy(body);
                break;
            case "pay/bonusPay":
                view.getPayByBonus(body);
                break;
            case "pay/coinPay":
                view.getPayByCoin(body);
                break;
            case "lecture/buy":
                view.getChairPay(body);
                break;
            case "task/getTaskInfoQuestion":
                view.getTaskTeacherTiList(body);
                break;
            case "task/getFirstStep":
                view.getTaskFirstStep(body);
                break;
            case "task/getSecondStep":
                view.getTaskSecondStep(body);
                break;
            case "pay/getAlipayOrder":
                view.getPayByZFB(body);
                break;
            case "pay/getWXPaySign":
                view.getPayByWX(body);
                break;
            // myDownloads with no suffix goes to myDownload, myDownloads/save goes to myDownloads,
            // and myDownloads/delete goes to myDownloadsDelete. The near-identical names make
            // these easy to mix up when editing.
            case "myDownloads":
                view.myDownload(body);
                break;
            case "myDownloads/delete":
                view.myDownloadsDelete(body);
                break;
            case "task/exercise":
                view.getTaskExercise(body);
                break;
            case "special/exercise":
                view.getSepcialExercise(body);
                break;
            case "task/saveRecord":
                view.getTaskSaveRecord(body);
                break;
            case "special/saveRecord":
                view.getSpecialSaveRecord(body);
                break;
            case "lecture/viewed":
                view.lectureViewed(body);
                break;
            case "userInfos/shared":
                view.shared(body);
                break;
            case "studyReport/getInfoList":
                view.getInfoList(body);
                break;
            case "studyReport/getSummary":
                view.getSummary(body);
                break;
            case "mine/setSystemOption":
                view.setSystemOption(body);
                break;
            case "studyReport/buy":
                view.getStudyreportBuy(body);
                break;
            case "studyReport/getKnowledgeList":
                view.getKnowledgeList(body);
                break;
            case "studyReport/getMatchList":
                view.getStudyReportMatchList(body);
                break;
            case "studyReport/getErrorQuestion":
                view.getErrorQuestion(body);
                break;
            // Unmatched keys end here with no error, so a misspelled key shows up only as a view
            // that never receives its data.
            default:
                break;
        }
    }
}
