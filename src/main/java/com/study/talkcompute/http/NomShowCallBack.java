/*
 * Follows the same flow as CustomCallBack but is bound to a fragment-level MVP view. Progress is
 * hidden first, a null body stops further callbacks, and showSuccess gets 1 or 2 depending on
 * getData(). The endpoint key then selects one FragmentMvpView method.
 */
package com.study.talkcompute.http;

import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.mvp.view.FragmentMvpView;

import retrofit2.Response;

public class NomShowCallBack<T extends BaseModel> extends BaseCallBack<T> {

    private String type;
    /**
     * May be null; showData is only reached after a non-null check.
     */
    private FragmentMvpView view;
    public NomShowCallBack(FragmentMvpView view, String type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void onSuccess(Response<T> response) {

        if (view != null) {
            view.hideProgress(type);
        }
        //返回数据处理
        T body = response.body();
        if (body != null) {
            if (view != null) {
                // 1 means getData() returned a value and 2 means it was null; the data callback
                // below runs in both cases.
                view.showSuccess(this.type, body.getData() != null ? 1 : 2);
                showData(body);
            }
        }
    }

    @Override
    public void onFail(String erro) {
        if (view != null) {
            view.hideProgress(type);
            view.showErro(type, erro);
        }
    }

    @Override
    public void onReStatus(int status) {
        if (view != null) {
            view.onReStatus(this.type, status);
        }
    }

    /**
     * Handles a smaller set of keys than CustomCallBack. Shared keys such as mine/getUserInfo or
     * match/enroll go here to the FragmentMvpView methods. Unknown keys do nothing, and type must
     * not be null because switching on a null String throws NullPointerException.
     */
    private void showData(BaseModel body) {
        switch (this.type) {
            case "index/getIndexData":
                view.getIndexData(body); break;
            case "index/getTaskMessage":
                view.getTaskMessage(body); break;
            case "class/scanGetClassInfo":
                view.scanGetClassInfo(body); break;
            case "class/classApply":
                view.classApply(body); break;
            case "mine/getUserMyIndex":
                view.getUserMyIndex(body); break;
            case "mine/getUserInfo":
                view.getUserInfo(body); break;
            case "match/index":
                view.getMatchList(body); break;
            case "match/enroll":
                view.getMatchEnroll(body); break;
            case "training/index":
                view.getLianxiIndex(body); break;
            case "training/generate":
                view.getAddDaka(body); break;
            case "knowledge/getByClass":
                view.getTiByClass(body); break;
            case "task/completedTask":
                view.completedTask(body); break;
            case "task/timeOutTask":
                view.timeOutTask(body); break;
            case "task/getTaskList":
                view.getTercherTaskList(body); break;
            case "task/deleteTask":
                view.getDelTask(body); break;
            case "task/getClassTaskInfo":
                view.getTaskDeatil(body); break;
            case "task/getClassTaskStudentsInfo":
                view.getTaskStudentinfos(body); break;
            case "task/getClassTaskQusetionSituation":
                view.getTaskTiWangList(body); break;
            default:
                break;
        }
    }
}
