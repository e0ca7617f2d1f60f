/*
 * Builds one shared Retrofit client on OkHttp with 10-second timeouts and exposes a generated
 * interface of GET calls. These calls exchange a login code for a token and fetch user profiles
 * from three social platforms. create builds the instance on its first call, and the base URL
 * passed then serves every later caller, since later URLs are ignored. Each endpoint path in IWX
 * is relative, so it reaches the intended service only against the matching base URL. Every
 * response comes back as a raw ResponseBody for the caller to parse.
 */
package com.study.talkcompute.third;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class WXRequest {

    /**
     * Each base URL ends in "/", which Retrofit requires of a base URL that has a path; relative
     * paths are appended after it.
     */
    public static String WBurl = "https://api.weibo.com/2/";
    public static String QQurl = "https://graph.qq.com/user/";
    public static String WXurl = "https://api.weixin.qq.com/sns/";

    private Retrofit retrofit;
    private IWX iwx;
    private static WXRequest mInstance;


    /**
     * Private so that instances come only from create; the URL fixes the host of every call made
     * through this instance.
     */
    private WXRequest(String url) {
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        mBuilder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        // request URLs carry the app secret and access tokens, so they are not logged
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("zcb", "OkHttp====Messages:" + message);
            }
        });
        // With level NONE the interceptor passes requests through and the logger callback above is
        // never reached.
        logInterceptor.setLevel(level);
        mBuilder.addInterceptor(logInterceptor);
        OkHttpClient client = mBuilder.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // The proxy is built once per instance and reused, so repeated getRetrofitAPI calls share
        // one client and connection pool.
        iwx = retrofit.create(IWX.class);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * instances; the httpUrl argument is used only when no instance exists yet.
     */
    public static WXRequest create(String httpUrl) {
        if (mInstance == null) {
            synchronized (WXRequest.class) {
                if (mInstance == null) {
                    mInstance = new WXRequest(httpUrl);
                }
            }
        }
        return mInstance;
    }

    public IWX getRetrofitAPI() {
        return iwx;
    }


    public interface IWX {
        //微信
        //  获取access_token
        @GET("oauth2/access_token")
        Call<ResponseBody> accessToken(@Query("appid") String apiid,
                                       @Query("secret") String secret,
                                       @Query("code") String code,
                                       @Query("grant_type") String grant_type);

        //  获取用户个人信息
        @GET("userinfo")
        Call<ResponseBody> userInfo(@Query("access_token") String access_token, @Query("openid") String openid);

        //QQ
        @GET("get_simple_userinfo")
        Call<ResponseBody> getQQinfo(@Query("access_token") String access_token,
                                     @Query("openid") String uid,
                                     @Query("oauth_consumer_key") String oauth_consumer_key,
                                     @Query("format") String format);

        //WB
        @GET("users/show.json")
        Call<ResponseBody> getWBinfo(@Query("access_token") String access_token, @Query("uid") String uid);
    }
}
