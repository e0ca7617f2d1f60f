/*
 * Issues the fragment-side network requests and hands each pending reply to a callback built
 * around the view. Each request method follows one pattern, directly or by delegation: it may call
 * view.showProgress(), packs its arguments into a HashMap, gets a Retrofit Call from
 * HttpUtil.getIntence().create() with the current Contexts.getSessionId(), and enqueues that Call
 * with a NomShowCallBack holding the view and a tag string. enqueue returns at once, so every
 * method returns before any reply arrives. The view field is the only state, and detachView clears
 * it.
 */
package com.study.talkcompute.mvp.presenter;

import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.BasePageModel;
import com.study.talkcompute.bean.HomeBean;
import com.study.talkcompute.bean.HomeTaskBean;
import com.study.talkcompute.bean.IDBean;
import com.study.talkcompute.bean.JoinedClassBean;
import com.study.talkcompute.bean.KnowledgePointListBean;
import com.study.talkcompute.bean.LianxiBean;
import com.study.talkcompute.bean.MatchListBean;
import com.study.talkcompute.bean.MineBean;
import com.study.talkcompute.bean.TaskBean;
import com.study.talkcompute.bean.TaskDetalBean;
import com.study.talkcompute.bean.TaskStudentBean;
import com.study.talkcompute.bean.TaskZuoYesBean;
import com.study.talkcompute.bean.UserBean;
import com.study.talkcompute.http.HttpUtil;
import com.study.talkcompute.http.NomShowCallBack;
import com.study.talkcompute.mvp.view.FragmentMvpView;
import com.study.talkcompute.utils.Contexts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FragmentPresenter {
    /**
     * Set by the constructor and cleared by detachView. Each request hands its current value, with
     * a tag, to a new NomShowCallBack.
     */
    private FragmentMvpView view;


    public FragmentPresenter(FragmentMvpView view) {
        this.view = view;
    }

    /**
     * Requests already enqueued keep the view reference their NomShowCallBack was given, so
     * nulling this field does not reach them. After this call, any method that calls
     * view.showProgress() would dereference null, so issue requests only while a view is attached.
     */
    public void detachView() {
        view = null;
    }

    /**
     * isShow decides only whether progress is shown first; the request is sent either way.
     */
    public void getIndexData(boolean isShow) {
        if (isShow) {
            view.showProgress();
        }
        Call<BaseModel<HomeBean>> model = HttpUtil.getIntence().create().getIndexData(Contexts.getSessionId());
        // The tag strings passed in this class are all distinct, so tag-taking view hooks such as
        // hideProgress(tag) can tell these replies apart.
        model.enqueue(new NomShowCallBack<>(view, "index/getIndexData"));
    }

    /**
     * Shows no progress and sends only the session id.
     */
    public void getTaskMessage() {
        Call<BaseModel<HomeTaskBean>> model = HttpUtil.getIntence().create().getTaskMessage(Contexts.getSessionId());
        model.enqueue(new NomShowCallBack<>(view, "index/getTaskMessage"));
    }

    /**
     * Shorthand for getUserInfo(false), so no progress is shown.
     */
    public void getUserInfo() {
        getUserInfo(false);
    }

    public void getUserInfo(boolean isShow) {
        if (isShow) {
            view.showProgress();
        }
        Call<BaseModel<UserBean>> model = HttpUtil.getIntence().create().getUserInfo(Contexts.getSessionId());
        model.enqueue(new NomShowCallBack<>(view, "mine/getUserInfo"));
    }

    /**
     * Always shows progress first. The scanned code goes unchanged under the key qrcode, and a
     * null value would be stored in the HashMap as it is.
     */
    public void scanGetClassInfo(String qrcode) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("qrcode", qrcode);
        Call<BaseModel<JoinedClassBean>> model = HttpUtil.getIntence().create().scanGetClassInfo(Contexts.getSessionId(), map);
        model.enqueue(new NomShowCallBack<>(view, "class/scanGetClassInfo"));
    }

    /**
     * joincode travels under the key code and studentName under name, so the map keys differ from
     * the parameter names. The reply is declared as a raw BaseModel with no typed payload.
     */
    public void classApply(String joincode, String studentName) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("code", joincode);
        map.put("name", studentName);
        Call<BaseModel> model = HttpUtil.getIntence().create().classApply(Contexts.getSessionId(), map);
        model.enqueue(new NomShowCallBack<>(view, "class/classApply"));
    }

    public void getUserMyIndex() {
        Call<BaseModel<MineBean>> model = HttpUtil.getIntence().create().getUserMyIndex(Contexts.getSessionId());
        model.enqueue(new NomShowCallBack<>(view, "mine/getUserMyIndex"));
    }

    /**
     * grade is autoboxed to Integer when it is put into the Object-valued map.
     */
    public void getMatchList(int grade) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("grade", grade);
        Call<BaseModel<MatchListBean>> model = HttpUtil.getIntence().create().getMatchList(Contexts.getSessionId(), map);
        model.enqueue(new NomShowCallBack<>(view, "match/index"));
    }

    /**
     * The id is boxed to Long and sent as the only key. The reply is a raw BaseModel.
     */
    public void getMatchEnroll(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Call<BaseModel> model = HttpUtil.getIntence().create().getMatchEnroll(Contexts.getSessionId(), map);
        model.enqueue(new NomShowCallBack<>(view, "match/enroll"));
    }

    /**
     * Shows no progress; the Call takes only the session id.
     */
    public void getLianxiIndex() {
        Map<String, Object> map = new HashMap<>();
        Call<BaseModel<LianxiBean>> model = HttpUtil.getIntence().create().getLianxiIndex(Contexts.getSessionId());
        model.enqueue(new NomShowCallBack<>(view, "training/index"));
    }

    /**
     * Shows progress and sends four separate entries. For example, grade 3, trainingType 1,
     * knowledgePointId 42 and questionNum 20 become Integer, Integer, Long and Integer values. The
     * reply carries an IDBean.
     */
    public void getAddDaka(int grade, int trainingType, long knowledgePointId, int questionNum) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("grade", grade);
        map.put("trainingType", trainingType);
        map.put("knowledgePointId", knowledgePointId);
        map.put("questionNum", questionNum);
        Call<BaseModel<IDBean>> model = HttpUtil.getIntence().create().getAddDaka(Contexts.getSessionId(), map);
        model.enqueue(new NomShowCallBack<>(view, "training/generate"));
    }

    /**
     * Quiet request keyed by grade and trainingType; the reply is a List of
     * KnowledgePointListBean.
     */
    public void getTiByClass(int grade, int trainingType) {
        Map<String, Object> map = new HashMap<>();
        map.put("grade", grade);
        map.put("trainingType", trainingType);
        Call<BaseModel<List<KnowledgePointListBean>>> model = HttpUtil.getIntence().create().getTiByClass(Contexts.getSessionId(), map);
        model.enqueue(new NomShowCallBack<>(view, "knowledge/getByClass"));
    }

    /**
     * completedTask and timeOutTask both show progress, send only the session id and expect paged
     * TaskBean results. They differ only in the Call they make and in their tag.
     */
    public void completedTask() {
        view.showProgress();
        Call<BaseModel<BasePageModel<TaskBean>>> model = HttpUtil.getIntence().create().completedTask(Contexts.getSessionId());
        model.enqueue(new NomShowCallBack<>(view, "task/completedTask"));
    }

    public void timeOutTask() {
        view.showProgress();
        Call<BaseModel<BasePageModel<TaskBean>>> model = HttpUtil.getIntence().create().timeOutTask(Contexts.getSessionId());
        model.enqueue(new NomShowCallBack<>(view, "task/timeOutTask"));
    }

    /**
     * classId is a String here, while getTaskStudentinfos and getTaskTiWangList take it as a long.
     * status is boxed to Integer, and no progress is shown.
     */
    public void getTercherTaskList(int status, String classId) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("classId", classId);
        Call<BaseModel<List<TaskBean>>> model = HttpUtil.getIntence().create().getTercherTaskList(Contexts.getSessionId(), map);
        model.enqueue(new NomShowCallBack<>(view, "task/getTaskList"));
    }

    /**
     * Shows progress; the deletion reply is a raw BaseModel.
     */
    public void getDelTask(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Call<BaseModel> model = HttpUtil.getIntence().create().getDelTask(Contexts.getSessionId(), map);
        model.enqueue(new NomShowCallBack<>(view, "task/deleteTask"));
    }

    /**
     * Shows progress; the id is boxed to Long and the reply is a TaskDetalBean.
     */
    public void getTaskDeatil(long id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Call<BaseModel<TaskDetalBean>> model = HttpUtil.getIntence().create().getTaskDeatil(Contexts.getSessionId(), map);
        model.enqueue(new NomShowCallBack<>(view, "task/getClassTaskInfo"));
    }

    /**
     * page and size are sent as given, with no range check; for example, page 2 and size 20 become
     * two Integer entries next to the Long id and classId. No progress is shown.
     */
    public void getTaskStudentinfos(long id, long classId, int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("classId", classId);
        map.put("page", page);
        map.put("size", size);
        Call<BaseModel<TaskStudentBean>> model = HttpUtil.getIntence().create().getTaskStudentinfos(Contexts.getSessionId(), map);
        model.enqueue(new NomShowCallBack<>(view, "task/getClassTaskStudentsInfo"));

    }

    /**
     * Takes the same id and classId pair as getTaskStudentinfos but without paging; the reply is a
     * List of TaskZuoYesBean.
     */
    public void getTaskTiWangList(long id, long classId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("classId", classId);
        Call<BaseModel<List<TaskZuoYesBean>>> model = HttpUtil.getIntence().create().getTaskTiWangList(Contexts.getSessionId(), map);
        model.enqueue(new NomShowCallBack<>(view, "task/getClassTaskQusetionSituation"));
    }
}
