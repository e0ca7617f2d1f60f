/*
 * Retrofit callback base that passes every HTTP response to onSuccess and turns each failure
 * throwable into a user message via onFail. Failures are matched by exception type in order, with
 * unmatched types getting a generic message; status-code errors also report their code through
 * onReStatus first.
 */
package com.study.talkcompute.http;

import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.study.talkcompute.ui.LoginActivity;
import com.study.talkcompute.utils.ActivityControl;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.StorageUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallBack<T> implements Callback<T> {
    public abstract void onSuccess(Response<T> response);


    @Override
    public void onResponse(Call call, Response response) {

        // Called for any status, not only 2xx, since onResponse does no checking, so subclasses
        // must inspect the response themselves.
        onSuccess(response);
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        if (throwable instanceof ConnectException) {
            onFail("连接服务器异常！");
        } else if (throwable instanceof SocketTimeoutException) {
            onFail("服务器响应超时！");
        } else if (throwable instanceof NoConnectivityException) {
            onFail("请检查网络！");
        } else if (throwable instanceof StatusCodeException) {
            StatusCodeException t = (StatusCodeException) throwable;
            onReStatus(t.getCode());
            // Appending an empty string turns a null message into the text "null" rather than
            // passing null.
            onFail(t.getErroMess() + "");
        } else if (throwable instanceof JsonSyntaxException) {
            onFail("数据解析出现错误！");
        } else if (throwable instanceof HttpIntefException) {
            HttpIntefException t = (HttpIntefException) throwable;
            if (t.getCode() == 401) {
                // 登录失效：清除会话并回到登录页
                onFail("登录状态失效,请重新登录");
                // All three steps use the current activity, so one must exist when a 401 arrives.
                StorageUtil.saveSetting(ActivityControl.getAppManager().currentActivity(), ContantParmer.SESSIONID, "");
                ActivityControl.getAppManager().currentActivity().startActivity(new Intent(ActivityControl.getAppManager().currentActivity(), LoginActivity.class));
                ActivityControl.getAppManager().finishOthersActivity(LoginActivity.class);
            } else {
                onFail("数据请求出现错误！");
            }
        } else {
            onFail("服务器链接错误！");
        }
        // Logged after onFail for every failure kind, including the 401 path.
        Log.d("okhttp", "onFailure: " + throwable.getMessage());
    }

    public abstract void onFail(String erroMess);

    public abstract void onReStatus(int code);
}
