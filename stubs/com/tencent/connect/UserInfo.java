// Stand-in for the QQ open SDK's UserInfo (no registry serves that SDK).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's profile. The stand-in's user is named after its openid, "QQ用户" and the
 * openid's last four characters, and has no picture.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final String openId = token.getOpenId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A missing or short openid gives onError here; the real SDK asks QQ's server
                // instead.
                if (openId == null || openId.length() < 4) {
                    listener.onError(new UiError(100030, "not signed in", null));
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                    response.put("nickname", "QQ用户" + openId.substring(openId.length() - 4));
                    response.put("figureurl", "");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(response);
            }
        });
    }
}
