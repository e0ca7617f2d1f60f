// Stand-in for the QQ open SDK's Tencent client (no registry serves that SDK): there is no QQ app
// or server here, so sign-in makes an account of its own and shares are reported as done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * QQ sign-in and share. login answers its listener with an openid (made once per installation
 * and kept), a fresh access token and its lifetime; shareToQQ and publishToQzone answer done.
 * Answers come on the main thread after the call returns, as they would from the QQ app.
 */
public class Tencent {

    private static final String PREFS = "qq_standin";
    private static final String KEY_OPENID = "openid";
    /**
     * Token lifetime in seconds: 90 days.
     */
    private static final String EXPIRES_IN = "7776000";

    private final Context context;
    private final QQToken token;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * appId is ignored here; the QQ SDK identifies the app by it.
     */
    private Tencent(String appId, Context context) {
        this.context = context.getApplicationContext();
        token = new QQToken();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * scope is ignored here; the QQ SDK requests the permissions it names.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String openId = prefs.getString(KEY_OPENID, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString(KEY_OPENID, openId).apply();
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        token.setOpenId(openId);
        token.setAccessToken(accessToken, EXPIRES_IN);
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", accessToken);
            response.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(listener, response);
        return 0;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * params are ignored here; the QQ SDK shares what the Bundle names.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, done());
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, done());
    }

    /**
     * Hands a QQ activity's result to the listener. The stand-in answers its listeners directly
     * and starts no QQ activity, so there is never a result to hand on.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static JSONObject done() {
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return response;
    }

    private void answer(final IUiListener listener, final JSONObject response) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
