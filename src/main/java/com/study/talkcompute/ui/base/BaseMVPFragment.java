/*
 * Ties a fragment to the FragmentMvpView callbacks: onCreate builds a FragmentPresenter bound to
 * this fragment before the superclass runs, and onDestroy detaches it. A 401 status opens the
 * relogin dialog that leads to LoginActivity, and errors become a long toast. Both progress
 * callbacks map onto showProgress(boolean). The remaining callbacks are empty defaults for
 * subclasses to override.
 */
package com.study.talkcompute.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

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
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.mvp.presenter.FragmentPresenter;
import com.study.talkcompute.mvp.view.FragmentMvpView;
import com.study.talkcompute.ui.LoginActivity;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.ToastUtils;

import java.util.List;

public abstract class BaseMVPFragment extends BaseFragment implements FragmentMvpView {
    /**
     * Assigned before super.onCreate, so it is ready for any code the fragment runs afterwards,
     * such as a getList override.
     */
    protected FragmentPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = new FragmentPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the presenter assigned in onCreate and detaches it only after super.onDestroy
        // returns.
        mPresenter.detachView();
    }

    @Override
    public void onReStatus(String code, int status) {
        // Without an activity there is no context for the dialog, so the call is skipped.
        if(activity==null){
            return;
        }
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
    public void showErro(String code, String msg) {
        ToastUtils.showLong(activity, msg);
    }

    @Override
    public void showSuccess(String code, int requestCode) {

    }

    /**
     * BaseListFragment overrides this and showProgress, calling these first and then closing its
     * refresh indicator.
     */
    @Override
    public void hideProgress(String code) {
        showProgress(false);
    }

    @Override
    public void showProgress() {
        showProgress(true);
    }

    @Override
    public void getIndexData(BaseModel<HomeBean> body) {

    }

    @Override
    public void scanGetClassInfo(BaseModel<JoinedClassBean> body) {

    }

    @Override
    public void getTaskMessage(BaseModel<HomeTaskBean> body) {

    }

    @Override
    public void classApply(BaseModel body) {

    }

    @Override
    public void getUserInfo(BaseModel<UserBean> body) {

    }

    @Override
    public void getUserMyIndex(BaseModel<MineBean> body) {

    }




    @Override
    public void getMatchList(BaseModel<MatchListBean> body) {

    }

    @Override
    public void getMatchEnroll(BaseModel body) {

    }

    @Override
    public void getLianxiIndex(BaseModel<LianxiBean> body) {

    }

    @Override
    public void getAddDaka(BaseModel<IDBean> body) {

    }

    @Override
    public void getTiByClass(BaseModel<List<KnowledgePointListBean>> body) {

    }






    @Override
    public void getTercherTaskList(BaseModel<List<TaskBean>> body) {

    }

    /**
     * completedTask and timeOutTask deliver a paged BasePageModel of TaskBean, the shape
     * showListData accepts, while getTercherTaskList delivers a plain list.
     */
    @Override
    public void completedTask(BaseModel<BasePageModel<TaskBean>> body) {

    }

    @Override
    public void timeOutTask(BaseModel<BasePageModel<TaskBean>> body) {

    }














    @Override
    public void getDelTask(BaseModel body) {

    }

    /**
     * Names such as getTaskDeatil and getTercherTaskList must stay as spelled, since they match
     * FragmentMvpView.
     */
    @Override
    public void getTaskDeatil(BaseModel<TaskDetalBean> body) {

    }

    @Override
    public void getTaskStudentinfos(BaseModel<TaskStudentBean> body) {

    }

    @Override
    public void getTaskTiWangList(BaseModel<List<TaskZuoYesBean>> body) {

    }


}
