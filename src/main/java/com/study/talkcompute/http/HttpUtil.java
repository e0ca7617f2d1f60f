/*
 * Builds one Retrofit service proxy on an OkHttp client with 20-second connect, read and write
 * timeouts, a cookie jar and three interceptors. The proxy is handed out through a lazily created
 * shared instance.
 */
package com.study.talkcompute.http;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtil {
    public static HttpUtil mHttpUtil;
    /**
     * All requests made through this instance's client share this one cookie jar.
     */
    private final CookiesManager cookiesManager=new CookiesManager();
    private RetrofitApi retrofitAPI;
    public HttpUtil(){

        //初始化OkHttp
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(20,TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS).cookieJar(cookiesManager)
                .writeTimeout(20,TimeUnit.SECONDS);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("zcb", "OkHttp====Messages:" + message);
            }
        });
        // 只记录请求行和响应行，不记录可能含有密码或令牌的请求体和响应体
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Application interceptors run in the order added: logging, then the connectivity check,
        // then ResultInterceptor. The request line is therefore logged before the other two run.
        okHttpBuilder.addInterceptor(loggingInterceptor);
        //网络连接检查拦截器
        okHttpBuilder.addInterceptor(new ConnectivityInterceptor());
        //返回结果拦截器
        okHttpBuilder.addInterceptor(new ResultInterceptor());

        //构建OkHTTP
        OkHttpClient okHttpClient = okHttpBuilder.build();

        // The backend address comes from the setting talkcompute.baseUrl, ComputeApi.BASE_URL by default
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("talkcompute.baseUrl", ComputeApi.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())//GSON
                .client(okHttpClient)
                .build();

        retrofitAPI = retrofit.create(RetrofitApi.class);
    }

    public RetrofitApi create(){
        return retrofitAPI;
    }
    public static HttpUtil getIntence(){
        // The instance is created on the first call and reused afterwards. The constructor is also
        // public, so calling new HttpUtil() builds a separate client outside this shared instance.
        if (mHttpUtil == null) {
            mHttpUtil = new HttpUtil();
        }
        return mHttpUtil;
    }
}
