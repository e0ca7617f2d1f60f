/*
 * Receives WeChat SDK callbacks for login and sharing: onCreate and onNewIntent hand the intent to
 * App.api.handleIntent, which calls onReq or onResp on this activity. A successful share posts a
 * Share event and closes, while a cancelled or denied login or share shows a toast and closes. A
 * successful login chains two asynchronous requests, code to access token and then token plus
 * openid to user info. The activity closes only after a user info reply carrying an openid is
 * posted on EventBus.
 */
package com.study.talkcompute.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.study.talkcompute.App;
import com.study.talkcompute.R;
import com.study.talkcompute.third.Share;
import com.study.talkcompute.third.ThrParment;
import com.study.talkcompute.third.WXAccessTokenInfo;
import com.study.talkcompute.third.WXRequest;
import com.study.talkcompute.third.WXUserInfo;
import com.study.talkcompute.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信分享回调页
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and used in the network callbacks to parse JSON replies into token and
     * user info objects.
     */
    private Gson mGson;

    /**
     * Set from the token reply before the user info request starts.
     */
    private WXAccessTokenInfo tokenInfo ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx);
        // Dispatches the intent's WeChat payload to onReq or onResp with this activity as handler.
        App.api.handleIntent(getIntent(),this);
        mGson = new Gson();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest launch, then
        // dispatches it as onCreate does.
        setIntent(intent);
        App.api.handleIntent(intent,this);
    }

    @Override
    //微信发送请求到第三方应用程序的回调
    public void onReq(BaseReq baseReq) {

        // Only the message-from-WeChat request type is matched, and it does nothing.
        switch (baseReq.getType()){
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
        }
    }

    @Override
    //第三方应用程序发送到微信的请求结果响应的回调接口
    public void onResp(BaseResp baseResp) {
        // Branches first on result code, then on request type; other result codes and other
        // request types fall through without finishing.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        //登录
                        String code = ((SendAuth.Resp)baseResp).code;
                        Log.d("1111111111111111","auth code received");
                        // Login success does not finish here; the activity stays open until the
                        // user info request succeeds.
                        getAccessToken(code);
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        //分享
                        ToastUtils.showLong(this,"分享成功");
                        Share share = new Share();
                        share.setType(1);
                        // Posted before finish so any EventBus subscriber learns of the successful
                        // share.
                        EventBus.getDefault().post(share);
                        finish();
                        break;
                }


                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        //登录
                        ToastUtils.showLong(this,"登入失败");
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        //分享
                        ToastUtils.showLong(this,"分享已取消");
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝

                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        //登录
                        ToastUtils.showLong(this,"登入失败");
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        //分享
                        ToastUtils.showLong(this,"分享失败");
                        finish();
                        break;
                }
                break;
        }
    }

    private void getAccessToken(String code) {
        // Exchanges the one-time auth code for an access token using the app id, app secret and
        // the OAuth grant type authorization_code; the reply arrives asynchronously.
        WXRequest.create(WXRequest.WXurl).getRetrofitAPI().accessToken(
                ThrParment.mAppId,ThrParment.WX_APP_SECRET,code,"authorization_code")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            // response.body() is null for a non-2xx reply and is then not read; an
                            // IOException while reading is only printed.
                            if (response.body() == null) {
                                ToastUtils.showLong(WXEntryActivity.this,"授权失败");
                                return;
                            }
                            // string() reads the whole body into memory and consumes it, so it is
                            // read only once here.
                            String result = response.body().string();

                            processGetAccessTokenResult(result);
                            Log.d("11111111111111112","onResponse");
                        } catch (IOException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure is only logged; no toast is shown and the activity
                        // stays open.
                        Log.d("11111111111111112","onFailure");
                    }
                });
    }

    /**
     * Parses the reply only when validateSuccess passes, then chains into the user info request
     * with the parsed access_token and openid; otherwise shows an authorization-failed toast.
     */
    private void processGetAccessTokenResult(String result) {
        if(validateSuccess(result)){
            tokenInfo = mGson.fromJson(result, WXAccessTokenInfo.class);
            saveAccessInfotoLocation(tokenInfo);
            Log.d("11111111111111113","access token received");
            getUserInfo(tokenInfo.getAccess_token(),tokenInfo.getOpenid());
        }else{
            ToastUtils.showLong(this,"授权失败");
        }
    }

    private void saveAccessInfotoLocation(WXAccessTokenInfo tokenInfo) {
    }


    private void getUserInfo(String access_token, String openid) {
        WXRequest.create(WXRequest.WXurl).getRetrofitAPI().userInfo(
                access_token, openid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            // Unlike the token step, a missing body here returns silently with no
                            // toast.
                            if (response.body() == null) {
                                return;
                            }
                            String result = response.body().string();
                            WXUserInfo userInfo = mGson.fromJson(result, WXUserInfo.class);
                            Log.d("11111111111111114",userInfo.toString());
                            // The activity finishes only when the parsed user info has an openid;
                            // otherwise it stays open with no message.
                            if(userInfo.getOpenid()!=null) {
                                //登入成功
                                EventBus.getDefault().post(userInfo);
                                finish();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();

                        }
                    }

                    // A failed user info request is neither logged nor reported.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    private boolean validateSuccess(String result) {
        // Returns false only when both substrings appear: a body with errcode and errmsg gives
        // false, while one with just errmsg, or neither, gives true.
        return !result.contains("errcode") || !result.contains("errmsg");
    }

}
