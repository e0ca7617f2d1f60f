/*
 * Turns screen actions into asynchronous server requests for one attached view. Each public method
 * may first ask the view to show progress. It then packs its arguments into a fresh HashMap, or
 * forwards a map from the caller. Next it gets the request interface from the shared HttpUtil
 * instance and enqueues the call with a CustomCallBack built from the current view and a fixed
 * string label. Apart from the login and registration calls and the region and school lookups,
 * every request also carries the session id, read from Contexts at call time. The only state is
 * the view reference, which detachView clears, so methods that call view.showProgress must run
 * before detachView.
 */
package com.study.talkcompute.mvp.presenter;

import android.text.TextUtils;

import com.study.talkcompute.http.CustomCallBack;
import com.study.talkcompute.http.HttpUtil;
import com.study.talkcompute.mvp.view.ActivityMvpView;
import com.study.talkcompute.utils.Contexts;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no per-request state. Every method builds its own parameter map and callback, so requests
 * can be started in any order and can overlap without sharing data.
 */
public class ActivityPresenter {
    /**
     * The reference each new CustomCallBack receives when a request is enqueued. A callback gets
     * the reference value, so clearing this field later does not change callbacks already created.
     */
    private ActivityMvpView view;

    /**
     * Accepts the view as given, with no null check. With a null view, any method that calls
     * showProgress fails with a NullPointerException.
     */
    public ActivityPresenter(ActivityMvpView view) {
        this.view = view;
    }

    /**
     * Drops only this presenter's reference. After this, any method that starts with
     * view.showProgress() throws a NullPointerException. Methods that skip showProgress still
     * enqueue a request, but their callback gets a null view. Requests already enqueued keep the
     * view they captured.
     */
    public void detachView() {
        view = null;
    }

    /**
     * Sends the phone number and type without a session id, so it can run before login. type is
     * passed through unchecked and is boxed as an Integer.
     */
    public void getSendSMS(String phoneNumber, int type) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phoneNumber);
        map.put("type", type);
        // getIntence() returns the shared HttpUtil, and create() yields the interface whose
        // getSendSMS builds the call. enqueue returns without waiting for the reply, so this
        // method ends before any response arrives.
        HttpUtil.getIntence().create().getSendSMS(map).enqueue(new CustomCallBack<>(view, "userInfos/getCheckCode"));
    }

    /**
     * The keys differ from getSendSMS: the number goes under "phone", not "phoneNumber". Neither
     * value is checked here.
     */
    public void registerCheck(String phone, String code) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        HttpUtil.getIntence().create().registerCheck(map).enqueue(new CustomCallBack<>(view, "userInfos/registerCheck"));
    }

    /**
     * Writes registrationId into the caller's own map, so the map passed in is changed and must
     * accept put. For example, a map wrapped by Collections.unmodifiableMap would throw
     * UnsupportedOperationException here, before any progress is shown.
     */
    public void register(Map<String, Object> map) {
        // TextUtils.isEmpty is true for both null and zero-length text, so the key is added only
        // when a registration id is actually present. With no id, the caller's map is sent
        // unchanged.
        if (!TextUtils.isEmpty(Contexts.getRegistrationID())) {
            map.put("registrationId", Contexts.getRegistrationID());
        }
        // Progress is shown only after the map is complete, just before the request is enqueued,
        // and no session id is sent.
        view.showProgress();
        HttpUtil.getIntence().create().register(map).enqueue(new CustomCallBack<>(view, "userInfos/register"));
    }

    /**
     * All four fields are put even when null, because HashMap accepts null values. The
     * registration id is then added under the same non-empty rule as register.
     */
    public void thirdPartyLogin(String thirdPartyId, String nickname, String headImage, int loginType) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("thirdPartyId", thirdPartyId);
        map.put("nickname", nickname);
        map.put("headImage", headImage);
        map.put("loginType", loginType);
        if (!TextUtils.isEmpty(Contexts.getRegistrationID())) {
            map.put("registrationId", Contexts.getRegistrationID());
        }
        HttpUtil.getIntence().create().thirdPartyLogin(map).enqueue(new CustomCallBack<>(view, "userInfos/thirdPartyLogin"));
    }

    /**
     * Forwards the caller's map unchanged and without a session id, so the caller must supply
     * every field the request needs.
     */
    public void bindPhone(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().bindPhone(map).enqueue(new CustomCallBack<>(view, "userInfos/bindPhone"));
    }

    /**
     * Unlike the login-stage calls, this passes Contexts.getSessionId() as a separate argument
     * beside the map. It is read when the method runs, not when the presenter was built.
     */
    public void unbindThirdAccount(int type) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        HttpUtil.getIntence().create().unbindThirdAccount(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "userInfos/unbindThirdAccount"));
    }

    /**
     * headImage is always sent as an empty string rather than a caller value. The account kind
     * goes under "type", where thirdPartyLogin uses "loginType".
     */
    public void bindThirdAccount(String thirdPartyId, String nickname, int type) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("thirdPartyId", thirdPartyId);
        map.put("nickname", nickname);
        map.put("headImage", "");
        map.put("type", type);
        HttpUtil.getIntence().create().bindThirdAccount(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "userInfos/bindThirdAccount"));
    }


    /**
     * The no-argument form is quiet and does not call the view.
     */
    public void getProvinceCityDistrict() {
        getProvinceCityDistrict(false);
    }

    /**
     * isShow only controls the progress indicator; the request itself is identical either way and
     * sends no session id.
     */
    public void getProvinceCityDistrict(boolean isShow) {
        if(isShow){
            view.showProgress();
        }
        HttpUtil.getIntence().create().getProvinceCityDistrict().enqueue(new CustomCallBack<>(view, "provinceCity/getProvinceCityDistrict"));
    }

    /**
     * The id is boxed to a Long under the key "id". For example, getByDistrict(42, true) shows
     * progress and sends {id=42} with no session id.
     */
    public void getByDistrict(long id,boolean isShow) {
        if(isShow){
            view.showProgress();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getByDistrict(map).enqueue(new CustomCallBack<>(view, "school/getByDistrict"));
    }

    /**
     * Defaults to no progress, the same as getProvinceCityDistrict().
     */
    public void getByDistrict(long id) {
        getByDistrict(id, false);
    }

    /**
     * Uses "phoneNumber" as getSendSMS does, but puts the code under "smsCode", where
     * registerCheck uses "code". registrationId is added only when it is non-empty, as in
     * register.
     */
    public void getLogin(String phone, String code) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phone);
        map.put("smsCode", code);
        if (!TextUtils.isEmpty(Contexts.getRegistrationID())) {
            map.put("registrationId", Contexts.getRegistrationID());
        }
        HttpUtil.getIntence().create().getLogin(map).enqueue(new CustomCallBack<>(view, "userInfos/login"));
    }

    /**
     * Sends only the session id, with no parameter map.
     */
    public void getChairList() {
        view.showProgress();
        HttpUtil.getIntence().create().getChairList(Contexts.getSessionId()).enqueue(new CustomCallBack<>(view, "lecture/getInfoList"));
    }


    /**
     * Fetches one item by id; the long is boxed to a Long under "id".
     */
    public void getChairInfo(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getChairInfo(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "lecture/getInfo"));
    }

    /**
     * A value of -1 means no discount activity. For example, getChairPay(12, -1) sends {id=12},
     * while getChairPay(12, 3) sends {id=12, dicountActivityId=3}. Every value other than -1,
     * including 0, is sent as it is.
     */
    public void getChairPay(long id, int dicountactivityId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        if (dicountactivityId != -1) {
            map.put("dicountActivityId", dicountactivityId);
        }
        HttpUtil.getIntence().create().getChairPay(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "lecture/buy"));
    }

    /**
     * Here type is a long, unlike the int type fields in other methods, so it is boxed as a Long.
     * The comment text is not checked for null or emptiness.
     */
    public void getAddComment(long id, long type, String comment) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        map.put("comment", comment);
        HttpUtil.getIntence().create().getAddComment(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "lecture/evaluate"));
    }

    /**
     * Defaults to no progress indicator.
     */
    public void getUserInfo() {
        getUserInfo(false);
    }

    /**
     * isShow gates only showProgress; the same session-scoped request is enqueued either way.
     */
    public void getUserInfo(boolean isShow) {
        if (isShow) {
            view.showProgress();
        }
        HttpUtil.getIntence().create().getUserInfo(Contexts.getSessionId()).enqueue(new CustomCallBack<>(view, "mine/getUserInfo"));
    }

    /**
     * Forwards the caller's map unchanged with the current session id.
     */
    public void updateUserInfo(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().updateUserInfo(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "mine/updateUserInfo"));
    }

    /**
     * Defaults to no progress indicator.
     */
    public void getOssBean(String type) {
        getOssBean(type, false);
    }

    /**
     * type travels as a separate String argument, not inside a map. The callback label is the same
     * literal text for every type value.
     */
    public void getOssBean(String type, boolean isShow) {
        if (isShow) {
            view.showProgress();
        }
        HttpUtil.getIntence().create().getOssBean(Contexts.getSessionId(), type).enqueue(new CustomCallBack<>(view, "ossToken/getOssToken/{type}"));
    }

    /**
     * Sends only the session id. This class does not clear the session itself, so Contexts still
     * returns the same id after this call returns.
     */
    public void logout() {
        view.showProgress();
        HttpUtil.getIntence().create().logout(Contexts.getSessionId()).enqueue(new CustomCallBack<>(view, "userInfos/logout"));
    }

    /**
     * Takes no parameters beyond the session id.
     */
    public void getWallet() {
        view.showProgress();
        HttpUtil.getIntence().create().getWallet(Contexts.getSessionId()).enqueue(new CustomCallBack<>(view, "mine/myWallet"));
    }

    /**
     * page and size are passed through without range checks. For example, (1, 20) sends {page=1,
     * size=20}.
     */
    public void getUserAccountDetail(int page, int size) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getUserAccountDetail(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "mine/userAccountDetail"));
    }

    /**
     * Uses the same paging pair as getUserAccountDetail, with no validation.
     */
    public void getIntegralDetail(int page, int size) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getIntegralDetail(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "mine/getIntegralDetail"));
    }

    /**
     * Sends only the session id.
     */
    public void getLevelandintegral() {
        view.showProgress();
        HttpUtil.getIntence().create().getLevelandintegral(Contexts.getSessionId()).enqueue(new CustomCallBack<>(view, "mine/levelAndIntegral"));
    }

    /**
     * The type value is fixed, and it is put as a String rather than an int. It is therefore boxed
     * differently from the int type fields other methods send.
     */
    public void getChargeData() {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("type", "2");
        HttpUtil.getIntence().create().getChargeData(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "mine/getChargeData"));
    }

    /**
     * Paged list with the same unvalidated page and size pair.
     */
    public void getMessageList(int page, int size) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getMessageList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "mine/getMessageList"));
    }

    /**
     * isBatch is boxed as a Boolean next to the message id.
     */
    public void messageDetail(long messageId, boolean isBatch) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("messageId", messageId);
        map.put("isBatch", isBatch);
        HttpUtil.getIntence().create().messageDetail(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "mine/messageDetail"));
    }

    /**
     * Forwards the caller's map; the caller decides which entries to delete.
     */
    public void deleteMessage(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().deleteMessage(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "mine/deleteMessage/batchDelete"));
    }

    /**
     * type comes first in the argument list, before page and size, and all three are ints.
     */
    public void getMyMistakeslist(int type, int page, int size) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        map.put("type", type);
        HttpUtil.getIntence().create().getMyMistakeslist(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "myMistakes/list"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void myMistakesDelete(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().myMistakesDelete(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "myMistakes/delete"));
    }

    /**
     * Paged request with no range checks on page or size.
     */
    public void getUserComments(int page, int size) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getUserComments(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "mine/getUserComments"));
    }

    /**
     * Same paging shape as getUserComments, sent with a different label.
     */
    public void getTraining(int page, int size) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getTraining(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "mine/getTraining"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void delUserComments(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().delUserComments(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "mine/deleteUserComment"));
    }

    /**
     * Sends a single boxed Long id.
     */
    public void deleteStudent(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().deleteStudent(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "class/deleteStudent"));
    }

    /**
     * Skips showProgress, so no indicator appears and the view is not touched directly. The view
     * is only handed to the callback, and it may be null after detachView.
     */
    public void classSave(Map<String, Object> map) {
        HttpUtil.getIntence().create().classSave(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "class/save"));
    }

    /**
     * Unlike the other no-argument overloads in this class, this one defaults to showing progress.
     */
    public void getTeacherManager() {
        getTeacherManager(true);
    }

    /**
     * isShow gates only the progress call; the request is the same either way.
     */
    public void getTeacherManager(boolean isShow) {
        if(isShow){
            view.showProgress();
        }
        HttpUtil.getIntence().create().getTeacherManager(Contexts.getSessionId()).enqueue(new CustomCallBack<>(view, "class/teacherManager"));
    }

    /**
     * Sends only the session id.
     */
    public void getJoinedClass() {
        view.showProgress();
        HttpUtil.getIntence().create().getJoinedClass(Contexts.getSessionId()).enqueue(new CustomCallBack<>(view, "class/joinedClass"));
    }

    /**
     * Sends only the session id.
     */
    public void getSettingList() {
        view.showProgress();
        HttpUtil.getIntence().create().getSettingList(Contexts.getSessionId()).enqueue(new CustomCallBack<>(view, "mine/getSettingList"));
    }

    /**
     * Single-id request; the long is boxed under "id".
     */
    public void getMatchDetail(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getMatchDetail(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "match/getMatch"));
    }

    /**
     * Same single-id shape as getMatchDetail, enqueued with a different label.
     */
    public void getMatchEnroll(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getMatchEnroll(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "match/enroll"));
    }

    /**
     * Requests no progress indicator, so it calls the view only through the callback.
     */
    public void getRankList(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getRankList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "match/rankingList"));
    }

    /**
     * Single-id request that shows progress first.
     */
    public void getPrizeList(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getPrizeList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "match/prizeList"));
    }

    /**
     * Like getRankList, it shows no progress and does not touch the view directly.
     */
    public void getMatchMyChenJI(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getMatchMyChenJI(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "match/myResult"));
    }

    /**
     * The argument order is page, size, id, but getTaskErrorList takes id first. Because int
     * widens to long, a mistaken call such as getMatchErrorList(5, 1, 20) still compiles and sends
     * {id=20, page=5, size=1}.
     */
    public void getMatchErrorList(int page, int size, long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getMatchErrorList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "match/showError"));
    }

    /**
     * Both id and classId are longs. The map holds four keys, and page and size come after the two
     * ids.
     */
    public void getTaskErrorList(long id, long classId, int page, int size) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("page", page);
        map.put("size", size);
        map.put("classId", classId);
        HttpUtil.getIntence().create().getTaskErrorList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "task/showError"));
    }

    /**
     * Single-id request with progress.
     */
    public void getMatchRightList(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getMatchRightList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "match/showRight"));
    }

    /**
     * Single-id request with progress.
     */
    public void getMatchTi(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getMatchTi(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "match/exercise"));
    }

    /**
     * Forwards the caller's complete map unchanged.
     */
    public void getKeepTi(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().getKeepTi(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "match/saveRecord"));
    }

    /**
     * Same page, size, id argument order as getMatchErrorList.
     */
    public void getMatchTiDetailList(int page, int size, long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getMatchTiDetailList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "match/myResultQuestion"));
    }


    /**
     * Same page, size, id argument order as getMatchErrorList.
     */
    public void getMatchRankList(int page, int size, long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getMatchRankList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "match/userRanking"));
    }

    /**
     * Sends only the session id.
     */
    public void getMatchGuizhe() {
        view.showProgress();
        HttpUtil.getIntence().create().getMatchGuizhe(Contexts.getSessionId()).enqueue(new CustomCallBack<>(view, "match/getMatchRule"));
    }

    /**
     * The scanned text is sent unchanged under the key "code".
     */
    public void scanGetClassInfo(String qrcode) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("code", qrcode);
        HttpUtil.getIntence().create().scanGetClassInfo(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "class/scanGetClassInfo"));
    }

    /**
     * No progress indicator; the view is only handed to the callback.
     */
    public void thumbsUp(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().thumbsUp(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "lecture/thumbsUp"));
    }


    /**
     * Records one download: duration and size are longs boxed as Long, and their units are not set
     * here. Compare myDownload, which lists downloads page by page.
     */
    public void myDownloads(long resourceId, String resourceName, long duration, long size) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("resourceId", resourceId);
        map.put("resourceName", resourceName);
        map.put("duration", duration);
        map.put("size", size);
        HttpUtil.getIntence().create().myDownloads(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "myDownloads/save"));
    }

    /**
     * Paged request with unvalidated page and size.
     */
    public void getLianxiHisList(int page, int size) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getLianxiHisList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "training/getHistory"));
    }


    /**
     * Single-id request with progress.
     */
    public void getLianxiTiList(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getLianxiTiList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "training/exercise"));
    }

    /**
     * Sends both id and classId as boxed Longs.
     */
    public void getTaskExercise(long id, long classId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("classId", classId);
        HttpUtil.getIntence().create().getTaskExercise(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "task/exercise"));
    }

    /**
     * Single-id request with progress.
     */
    public void getSepcialExercise(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getSepcialExercise(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "special/exercise"));
    }

    /**
     * The save methods here and below all take the caller's complete map. Only the interface
     * method and the callback label differ.
     */
    public void getKeepLianxi(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().getKeepLianxi(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "training/saveRecord"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void getTaskSaveRecord(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().getTaskSaveRecord(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "task/saveRecord"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void getSpecialSaveRecord(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().getSpecialSaveRecord(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "special/saveRecord"));
    }

    /**
     * The request carries only the session id; no parameters are sent.
     */
    public void getLianxiIndex() {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        HttpUtil.getIntence().create().getLianxiIndex(Contexts.getSessionId()).enqueue(new CustomCallBack<>(view, "training/index"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void qualityCertification(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().qualityCertification(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "mine/qualityCertification"));
    }

    /**
     * Sends only the session id.
     */
    public void getTeacherCheck() {
        view.showProgress();
        HttpUtil.getIntence().create().getTeacherCheck(Contexts.getSessionId()).enqueue(new CustomCallBack<>(view, "mine/teacherCheck"));
    }

    /**
     * Here id is a String, unlike the long ids elsewhere, so it is stored as text. No progress
     * indicator is requested.
     */
    public void getQRCode(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getQRCode(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "class/getQRCode"));
    }

    /**
     * Sends the code and the name unchecked; either may be null.
     */
    public void classApply(String code, String name) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("name", name);
        HttpUtil.getIntence().create().classApply(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "class/classApply"));
    }

    /**
     * Single-id request with progress.
     */
    public void dismissClass(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().dismissClass(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "class/dismissClass"));
    }

    /**
     * Single-id request with progress.
     */
    public void getStudent(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getStudent(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "class/getStudent"));
    }

    /**
     * Single-id request with progress.
     */
    public void getApplyList(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getApplyList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "class/applyList"));
    }

    /**
     * state is boxed as an Integer and sent without a range check.
     */
    public void applyAudit(long id, int state) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("state", state);
        HttpUtil.getIntence().create().applyAudit(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "class/applyAudit"));
    }


    /**
     * Paged request with unvalidated page and size.
     */
    public void getUserPurchase(int page, int size) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getUserPurchase(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "mine/getUserPurchase"));
    }

    /**
     * Sends only the session id.
     */
    public void getAssistList() {
        view.showProgress();
        HttpUtil.getIntence().create().getAssistList(Contexts.getSessionId()).enqueue(new CustomCallBack<>(view, "mine/getAssistList"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void feedbackSubmit(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().feedbackSubmit(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "mine/feedbackSubmit"));
    }

    /**
     * Sends only the session id.
     */
    public void userSign() {
        view.showProgress();
        HttpUtil.getIntence().create().userSign(Contexts.getSessionId()).enqueue(new CustomCallBack<>(view, "mine/userSign"));
    }

    /**
     * Sends only the session id.
     */
    public void getSignInfo() {
        view.showProgress();
        HttpUtil.getIntence().create().getSignInfo(Contexts.getSessionId()).enqueue(new CustomCallBack<>(view, "mine/getSignInfo"));
    }

    /**
     * The two-argument form defaults to showing progress, like getTeacherManager().
     */
    public void getTiByClass(int grade, int trainingType) {
        getTiByClass(grade, trainingType, true);
    }

    /**
     * grade and trainingType are boxed Integers and are not checked. isShow controls only the
     * progress call.
     */
    public void getTiByClass(int grade, int trainingType, boolean isShow) {
        if(isShow){
            view.showProgress();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("grade", grade);
        map.put("trainingType", trainingType);
        HttpUtil.getIntence().create().getTiByClass(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "knowledge/getByClass"));
    }

    /**
     * Lists downloads page by page, while myDownloads with an "s" records a single one.
     */
    public void myDownload( int page, int size) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().myDownload(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "myDownloads"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void myDownloadsDelete(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().myDownloadsDelete(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "myDownloads/delete"));
    }

    /**
     * Follows the same -1 rule as getChairPay: -1 leaves out dicountActivityId, and any other
     * value is sent.
     */
    public void getSpecialBuy(long id, int dicountactivityId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        if (dicountactivityId != -1) {
            map.put("dicountActivityId", dicountactivityId);
        }
        HttpUtil.getIntence().create().getSpecialBuy(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "special/buy"));
    }


    /**
     * Follows the same -1 rule as getChairPay and getSpecialBuy.
     */
    public void getStudyreportBuy(long id, int dicountactivityId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        if (dicountactivityId != -1) {
            map.put("dicountActivityId", dicountactivityId);
        }
        HttpUtil.getIntence().create().getStudyreportBuy(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "studyReport/buy"));
    }

    /**
     * No progress indicator; sends a single boxed id.
     */
    public void getDakaDetail(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getDakaDetail(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "training/trainingDetailExercise"));
    }

    /**
     * No progress indicator; sends a single boxed id.
     */
    public void getSpecialDetail(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getSpecialDetail(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "special/trainingDetailExercise"));
    }

    /**
     * Takes page, size, id, in the same order as getMatchErrorList.
     */
    public void getDakaTiList(int page, int size, long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getDakaTiList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "training/trainingDetailQuestion"));
    }

    /**
     * Takes page, size, id, in the same order as getMatchErrorList.
     */
    public void getSpecialList(int page, int size, long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getSpecialList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "special/trainingHistoryList"));
    }


    /**
     * Takes page, size, id, in the same order as getMatchErrorList.
     */
    public void getDakaErrorTiList(int page, int size, long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getDakaErrorTiList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "training/showError"));
    }

    /**
     * Takes page, size, id, in the same order as getMatchErrorList.
     */
    public void getSpecialErrorTiList(int page, int size, long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getSpecialErrorTiList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "special/showError"));
    }


    /**
     * Single-id request with progress.
     */
    public void getTaskFirstStep(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getTaskFirstStep(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "task/getFirstStep"));
    }

    /**
     * Single-id request with progress.
     */
    public void getTaskSecondStep(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getTaskSecondStep(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "task/getSecondStep"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void getTaskFirstSave(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().getTaskFirstSave(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "task/saveFirst"));
    }


    /**
     * Forwards the caller's map unchanged.
     */
    public void getTaskPreview(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().getTaskPreview(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "task/previewTask"));
    }

    /**
     * Forwards the caller's map unchanged, with the same shape as getTaskPreview but a different
     * label.
     */
    public void getTaskRelease(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().getTaskRelease(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "task/releaseTask"));
    }


    /**
     * Sends only the session id.
     */
    public void getIncompleteTask() {
        view.showProgress();
        HttpUtil.getIntence().create().getIncompleteTask(Contexts.getSessionId()).enqueue(new CustomCallBack<>(view, "task/incompleteTask"));
    }

    /**
     * Sends id and classId together as boxed Longs.
     */
    public void finishCompletedDetail(long id,long classId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("classId", classId);
        HttpUtil.getIntence().create().finishCompletedDetail(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "task/finishCompletedDetail"));
    }

    /**
     * Same id and classId pair as finishCompletedDetail, enqueued with a different label.
     */
    public void finishUncompletedDetail(long id,long classId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("classId", classId);
        HttpUtil.getIntence().create().finishUncompletedDetail(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "task/finishUncompletedDetail"));
    }

    /**
     * Same id and classId pair as finishCompletedDetail.
     */
    public void getTaskStudyInfo(long id, long classId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("classId", classId);
        HttpUtil.getIntence().create().getTaskStudyInfo(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "task/showStudentDetail"));
    }

    /**
     * evaluate is passed through without a range check. comment may be null or empty.
     */
    public void getTaskTeacherToStudy(long id, String comment, int evaluate) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("comment", comment);
        map.put("evaluate", evaluate);
        HttpUtil.getIntence().create().getTaskTeacherToStudy(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "task/evaluateStudent"));
    }

    /**
     * Here id comes first, then page and size, which is the reverse of getMatchErrorList's order.
     */
    public void getTaskTeacherTiList( long id,int page, int size) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getTaskTeacherTiList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "task/getTaskInfoQuestion"));
    }

    /**
     * The four payment methods here and below forward the caller's map unchanged. They differ only
     * in the interface method and the label, so the map must already hold every field the chosen
     * payment needs.
     */
    public void getPayByBonus(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().getPayByBonus(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "pay/bonusPay"));
    }


    /**
     * Forwards the caller's map unchanged.
     */
    public void getPayByCoin(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().getPayByCoin(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "pay/coinPay"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void getPayByZFB(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().getPayByZFB(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "pay/getAlipayOrder"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void getPayByWX(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().getPayByWX(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "pay/getWXPaySign"));
    }


    /**
     * No progress indicator; sends a single boxed id.
     */
    public void lectureViewed(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().lectureViewed(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "lecture/viewed"));
    }

    /**
     * Both values are boxed Integers and are sent unchecked; no progress is shown.
     */
    public void shared(int sharedTo, int sharedType) {
        Map<String, Object> map = new HashMap<>();
        map.put("sharedTo", sharedTo);
        map.put("sharedType", sharedType);
        HttpUtil.getIntence().create().shared(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "userInfos/shared"));
    }


    /**
     * Sends an empty map, not a null one, along with the session id. No progress is shown.
     */
    public void getInfoList() {
        Map<String, Object> map = new HashMap<>();
        HttpUtil.getIntence().create().getInfoList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "studyReport/getInfoList"));
    }

    /**
     * reportDate is the caller's string, sent without parsing or formatting. id is an int here,
     * not a long.
     */
    public void getSummary(int id, int state, String reportDate) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("state", state);
        map.put("reportDate", reportDate);
        HttpUtil.getIntence().create().getSummary(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "studyReport/getSummary"));
    }

    /**
     * The flag is boxed as a Boolean; no progress is shown.
     */
    public void setSystemOption(boolean messageTipOpen) {
        Map<String, Object> map = new HashMap<>();
        map.put("messageTipOpen", messageTipOpen);
        HttpUtil.getIntence().create().setSystemOption(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "mine/setSystemOption"));
    }

    /**
     * The id is an int, boxed as an Integer; no progress is shown.
     */
    public void getKnowledgeList(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getKnowledgeList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "studyReport/getKnowledgeList"));
    }

    /**
     * Same int-id shape as getKnowledgeList.
     */
    public void getStudyReportMatchList(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getStudyReportMatchList(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "studyReport/getMatchList"));
    }


    /**
     * Takes id first, then page and size, all as ints. No progress indicator is requested.
     */
    public void getErrorQuestion(int id, int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("page", page);
        map.put("size", size);
        HttpUtil.getIntence().create().getErrorQuestion(Contexts.getSessionId(), map).enqueue(new CustomCallBack<>(view, "studyReport/getErrorQuestion"));
    }
}
