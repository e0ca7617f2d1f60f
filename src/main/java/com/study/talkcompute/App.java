/*
 * Application entry point that sets up third-party SDKs once per process. It publishes the
 * context, the QQ Tencent instance and the WeChat API through static fields for the rest of the
 * app to use.
 */
package com.study.talkcompute;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.study.talkcompute.third.ThrParment;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.SysUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;

public class App extends Application {

    public static Context mContext;
    public static Tencent mTencent;
    public static IWXAPI api;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code reached from the SDK setup below can use App.mContext.
        mContext = this;
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", App.this);
        }

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        String registrationID = JPushInterface.getRegistrationID(this);
        Contexts.setRegistrationID(registrationID);
        Log.d("registrationID","   "+registrationID);

        Log.d("getPackageName","   "+ SysUtil.getPackageName(this));
        Log.d("sHA1  ","   "+SysUtil.sHA1(this));

        Contexts.initPath(this);
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

        // The WeChat API is created and registered with the same ThrParment.mAppId; both steps are
        // needed before WeChat calls can succeed.
        api = WXAPIFactory.createWXAPI(this, ThrParment.mAppId, true);
        api.registerApp(ThrParment.mAppId);
    }



}
