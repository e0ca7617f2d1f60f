/*
 * Declares the fragment-side view callbacks and extends BaseMvpView for the tag-based error,
 * success, status and progress hooks. Each method has the name of a FragmentPresenter request
 * method and takes a BaseModel typed with the same payload as that request's Call; for example,
 * getTaskDeatil pairs with Call<BaseModel<TaskDetalBean>>.
 */
package com.study.talkcompute.mvp.view;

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

import java.util.List;

public interface FragmentMvpView extends BaseMvpView {

    void getIndexData(BaseModel<HomeBean> bean);

    void getTaskMessage(BaseModel<HomeTaskBean> bean);

    void getUserInfo(BaseModel<UserBean> bean);

    void scanGetClassInfo(BaseModel<JoinedClassBean> bean);

    /**
     * classApply, getMatchEnroll and getDelTask take a raw BaseModel, matching the untyped Calls
     * their presenter methods make.
     */
    void classApply(BaseModel bean);

    void getUserMyIndex(BaseModel<MineBean> bean);

    void getMatchList(BaseModel<MatchListBean> bean);

    void getMatchEnroll(BaseModel bean);

    void getAddDaka(BaseModel<IDBean> bean);

    void getLianxiIndex(BaseModel<LianxiBean> bean);

    void getTiByClass(BaseModel<List<KnowledgePointListBean>> bean);

    /**
     * completedTask and timeOutTask take paged TaskBean results, while getTercherTaskList takes a
     * plain List of the same bean.
     */
    void completedTask(BaseModel<BasePageModel<TaskBean>> bean);

    void timeOutTask(BaseModel<BasePageModel<TaskBean>> bean);

    void getTercherTaskList(BaseModel<List<TaskBean>> bean);

    void getDelTask(BaseModel bean);

    void getTaskDeatil(BaseModel<TaskDetalBean> bean);

    void getTaskStudentinfos(BaseModel<TaskStudentBean> bean);

    void getTaskTiWangList(BaseModel<List<TaskZuoYesBean>> bean);
}
