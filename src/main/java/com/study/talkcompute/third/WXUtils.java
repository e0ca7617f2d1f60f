/*
 * Wraps the WeChat open SDK for payment and authorization login through the shared App.api handle.
 * Both methods first check that the WeChat client is installed, and if it is not they show a toast
 * and send nothing; both return void, so nothing here reports the outcome.
 */
package com.study.talkcompute.third;

import android.app.Activity;
import android.widget.Toast;

import com.study.talkcompute.App;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 封装了所有的关于微信授权登陆和微信支付的方法
 */

public class WXUtils {

    private static WXUtils mWXUtils;

    public static WXUtils getInstance() {
        if (mWXUtils == null) {
            mWXUtils = new WXUtils();
        }
        return mWXUtils;
    }

    /**
     * 微信支付的方法
     */
    public void pay(Activity context, ThrPay thrPay) {
        if (!App.api.isWXAppInstalled()) {
            Toast.makeText(context.getApplicationContext(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq payRequest = new PayReq();
        // The app id comes from ThrParment and not from the order, while the remaining fields come
        // from the server-prepared ThrPay.
        payRequest.appId = ThrParment.mAppId;
        payRequest.partnerId = thrPay.getPartnerId();
        payRequest.prepayId = thrPay.getPrepayid();
        payRequest.nonceStr = thrPay.getNonceStr();
        payRequest.timeStamp = thrPay.getTimeStamp();
        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for an in-app payment
        // request.
        payRequest.packageValue = "Sign=WXPay";
        payRequest.sign = thrPay.getSign();
        App.api.sendReq(payRequest);

    }

    /**
     * 通过微信登陆的方法
     */
    public void loginWeixin(Activity context) {
        if (!App.api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, "正在登录微信", Toast.LENGTH_LONG).show();
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope yields a code whose token can call the userinfo endpoint
        // declared in WXRequest.
        req.scope = "snsapi_userinfo";
        // The state is echoed back in the authorization response, letting the receiver match it to
        // this request.
        req.state = "app_wechat";
        App.api.sendReq(req);
    }


}
