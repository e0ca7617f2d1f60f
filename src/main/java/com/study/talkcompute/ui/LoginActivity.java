/*
 * Login screen offering phone-and-SMS-code login plus three third-party routes: WeChat, QQ and the
 * app with package "software.ecenter.study". Each third-party route ends in
 * presenter.thirdPartyLogin. Its reply either stores the access token and opens the main screen,
 * forwards an unbound account to BndingActivity, or shows the message. WeChat user data arrives as
 * an EventBus event, QQ data through IUiListener callbacks reached via onActivityResult, and the
 * companion app's open id by broadcast. loginType is the shared state set on each icon tap. It
 * decides which stored open id is forwarded, so it must be set before the reply arrives.
 */
package com.study.talkcompute.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.study.talkcompute.App;
import com.study.talkcompute.MainActivity;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.LoginBean;
import com.study.talkcompute.bean.SendCodeBean;
import com.study.talkcompute.third.QQUserInfo;
import com.study.talkcompute.third.WXUserInfo;
import com.study.talkcompute.third.WXUtils;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.CountDownTimerUtils;
import com.study.talkcompute.utils.EditUtils;
import com.study.talkcompute.utils.StorageUtil;
import com.study.talkcompute.utils.SysUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.utils.ZhuangyuanLoginUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseMVPActivity {

    private TextView tv_login;
    private TextView tv_regist;
    private EditText ed_phone;
    private EditText ed_code;
    private TextView tv_code;
    private TextView tv_message;
    /**
     * Stays 0 until a third-party icon is tapped.
     */
    private int loginType;//登录方式； 1: 微信登录，2: QQ登录，3: 状元共享课堂登录
    private String wxOpenID;
    private String qqOpenID;
    private QQBaseUiListener mIUiListener;
    private CountDownTimerUtils countDownTimerUtils;
    private String nickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_regist = (TextView) findViewById(R.id.tv_regist);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_code = (EditText) findViewById(R.id.ed_code);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_message = (TextView) findViewById(R.id.tv_message);
        // A 60-step countdown, one second per step, on the get-code button.
        countDownTimerUtils = new CountDownTimerUtils(tv_code, 60000, 1000);
        EditUtils.showEditNoEmoji(ed_code);
        tv_login.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        findViewById(R.id.iv_zy).setOnClickListener(this);
        findViewById(R.id.iv_wx).setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);

        // Needed for wxLogin to receive events; undone in onDestroy.
        EventBus.getDefault().register(this);

    }


    /**
     * BACKGROUND mode runs this off the main thread when the event is posted from it, so the
     * method touches no views. It relies on loginType already being 1 from the WeChat tap.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void wxLogin(WXUserInfo info) {
        wxOpenID = info.getOpenid();
        mPresenter.thirdPartyLogin(wxOpenID,
                info.getNickname(),
                info.getHeadimgurl(), loginType);
    }

    @Override
    public void thirdPartyLogin(BaseModel<LoginBean> body) {
        // Status 1 without data does nothing.
        if (body.getStatus() == 1) {
            LoginBean logionData = body.getData();
            if (logionData != null) {
                StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, logionData.getAccess_token());
                Contexts.setSessionId(logionData.getAccess_token());
                startActivity(new Intent(activity, MainActivity.class));
                finish();
            }
        } else if (body.getMessage().equals("未绑定手机号")) {
            Intent intent = new Intent(activity, BndingActivity.class);
            String Openid = "";
            // Picks the open id stored by the route that started the login. After a QQ tap
            // loginType is 2, so qqOpenID is sent; if loginType is still 0, Openid stays "".
            switch (loginType) {
                case 1:
                    Openid = wxOpenID;
                    break;
                case 2:
                    Openid = qqOpenID;
                    break;
                case 3:
                    Openid = openId;
                    break;
            }
            intent.putExtra("OpenID", Openid);
            intent.putExtra("nickname", nickname);
            intent.putExtra(ContantParmer.TYPE, loginType);
            startActivity(intent);
        } else {
            tv_message.setText(body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_code:
                if (TextUtils.isEmpty(ed_phone.getText().toString()) || !ToolUtils.isPhone(ed_phone.getText().toString())) {
                    tv_message.setText("请输入正确的手机号");
                    return;
                }
                // Purpose 4 here, while the binding screen sends 3.
                mPresenter.getSendSMS(ed_phone.getText().toString(), 4);
                break;
            case R.id.tv_login:
                String phone = ed_phone.getText().toString();
                if (TextUtils.isEmpty(phone) || !ToolUtils.isPhone(phone)) {
                    tv_message.setText("请输入正确的手机号");
                    return;
                }
                String code = ed_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    tv_message.setText("请输入验证码");
                    return;
                }
                mPresenter.getLogin(phone, code);
                break;
            case R.id.tv_regist:
                startActivity(new Intent(activity, RegistActivity.class));
                break;
            case R.id.iv_wx:
                // loginType is set right after the SDK request; the reply comes later through
                // EventBus. loginType is 1 even when the client is missing and nothing was sent.
                WXUtils.getInstance().loginWeixin(this);
                loginType = 1;
                break;
            case R.id.iv_qq:
                loginType = 2;
                // A fresh listener per tap is kept in the field so onActivityResult can hand the
                // same one back to the SDK.
                mIUiListener = new QQBaseUiListener();
                ToastUtils.showLong(activity, "正在登录QQ");
                // Requests the "all" scope; the SDK answers through onActivityResult.
                App.mTencent.login(activity, "all", mIUiListener);
                break;

            case R.id.iv_zy:
                // Launches only when that package is installed; otherwise only a toast is shown.
                if (SysUtil.isInstalled(this, "software.ecenter.study")) {
                    ZhuangyuanLoginUtils.ZhuangYuanLogin(this);
                    loginType = 3;
                    // a repeated tap must not leave the earlier receiver registered
                    if (myBroadcastReceiver != null) {
                        unregisterReceiver(myBroadcastReceiver);
                    }
                    // The receiver stays registered after a success, until the next tap replaces
                    // it or onDestroy removes it.
                    myBroadcastReceiver = new MyBroadcastReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("software.ecenter.study.authLogin.SUCCESS");
                    registerReceiver(myBroadcastReceiver, intentFilter);
                } else {
                    ToastUtils.showShort(this, "未安装状元共享课堂");
                }
                break;
        }
    }

    @Override
    public void getSendSMS(BaseModel<SendCodeBean> body) {
        if (body.getStatus() == 1) {
            countDownTimerUtils.start();
            ToastUtils.showShort(activity, body.getMessage());
        } else {
            tv_message.setText(ToolUtils.getString(body.getMessage()));
        }
    }

    @Override
    public void getLogin(BaseModel<LoginBean> body) {
        if (body.getStatus() == 1) {
            LoginBean logionData = body.getData();
            if (logionData != null) {
                StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, logionData.getAccess_token());
                Contexts.setSessionId(logionData.getAccess_token());
                startActivity(new Intent(activity, MainActivity.class));
                finish();
            }
        } else {
            tv_message.setText(ToolUtils.getString(body.getMessage()));
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tv_message != null) {
            tv_message.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 11101: request code of the QQ login
        if (requestCode == 11101) {
            // The SDK parses the result and calls onComplete, onError or onCancel on the listener
            // from the last QQ tap.
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null until the first companion-app tap; onDestroy checks that before unregistering, since
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    MyBroadcastReceiver myBroadcastReceiver;

    private class MyBroadcastReceiver extends BroadcastReceiver {
        public MyBroadcastReceiver() {
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or empty action is ignored before the action is compared.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null || action.length() <= 0) {
                return;
            }
            if (action.equals("software.ecenter.study.authLogin.SUCCESS")) {
                String openId = intent.getStringExtra("openId");
                // Stored on the activity so thirdPartyLogin can forward it to the binding screen
                // when loginType is 3.
                LoginActivity.this.openId = openId;
                Log.d("token1234", "openId: " + openId);
                // This route supplies no nickname or avatar, so both are sent empty.
                mPresenter.thirdPartyLogin(openId, "", "", loginType);
            }
        }
    }

    class QQBaseUiListener implements IUiListener {
        public static final String TAG = "QQBaseUiListener--";
        private UserInfo mUserInfo;

        @Override
        public void onComplete(Object response) {
            // the response holds the access token, so it is not logged
            Log.i(TAG, "response received");
            Log.i(TAG, "授权成功");
            // getString throws JSONException when a key is missing; the catch only prints it, so
            // login stops silently.
            JSONObject authJson = (JSONObject) response;
            try {
                qqOpenID = authJson.getString("openid");
                String token = authJson.getString("access_token");
                String expires = authJson.getString("expires_in");
                // The token must be set on the shared Tencent instance before getQQToken, or the
                // user-info request below is not authorized.
                App.mTencent.setOpenId(qqOpenID);
                App.mTencent.setAccessToken(token, expires);

                QQToken qqToken = App.mTencent.getQQToken();
                mUserInfo = new UserInfo(App.mContext, qqToken);
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        Log.i(TAG, "登录成功" + response.toString());
                        Gson gson = new Gson();
                        // The JSONObject is turned back into a string because Gson parses text,
                        // not org.json objects.
                        QQUserInfo userInfo = gson.fromJson(String.valueOf((JSONObject) response), QQUserInfo.class);
                        // Kept so an unbound QQ account can pass its nickname to the binding
                        // screen.
                        nickname = userInfo.getNickname();
                        mPresenter.thirdPartyLogin(qqOpenID, userInfo.getNickname(), userInfo.getFigureurl(), loginType);
                    }

                    @Override
                    public void onError(UiError uiError) {
                        // Only logged; the user gets no on-screen feedback.
                        Log.e(TAG, "登录失败" + uiError.toString());
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "登录取消");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Authorization errors and cancels are ignored, leaving the screen unchanged.
         */
        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {

        }

    }

    /**
     * Starts as "" so a route-3 binding before any broadcast sends an empty id instead of null.
     */
    private String openId = "";

    @Override
    protected void onDestroy() {
        // Both subscriptions are released before super.onDestroy so no event or broadcast reaches
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
        }

        super.onDestroy();
    }
}
