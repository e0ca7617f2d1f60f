/*
 * Binds a phone number to a third-party login whose login type, open id and nickname arrive as
 * intent extras. The user requests an SMS code and then submits it with the phone number, and the
 * presenter answers through bindPhone and getSendSMS. A success whose message is "该手机号未注册"
 * continues to SetUserInfoActivity with the phone, code, login type and open id. Another success
 * with data stores the access token as the session id and opens the main screen. Any failure shows
 * the server message.
 */
package com.study.talkcompute.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.study.talkcompute.MainActivity;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.LoginBean;
import com.study.talkcompute.bean.SendCodeBean;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.CountDownTimerUtils;
import com.study.talkcompute.utils.StorageUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

public class BndingActivity extends BaseMVPActivity {

    private EditText ed_phone;
    private EditText ed_code;
    private TextView tv_getCode;
    private TextView tv_next;
    private CountDownTimerUtils countDownTimerUtils;
    private int type;
    private String OpenID;
    private String nickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bnding;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("绑定手机号");
        Intent intent = getIntent();
        // Defaults to -1 when no type is passed; the value is forwarded unchanged as loginType.
        type = intent.getIntExtra(ContantParmer.TYPE, -1);
        OpenID = intent.getStringExtra("OpenID");
        nickname = intent.getStringExtra("nickname");
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_code = (EditText) findViewById(R.id.ed_code);
        tv_getCode = (TextView) findViewById(R.id.tv_getCode);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_getCode.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // 60000 ms in 1000 ms ticks gives a 60-step countdown on the get-code button.
        countDownTimerUtils = new CountDownTimerUtils(tv_getCode, 60000, 1000);

    }

    @Override
    protected void getData() {

    }


    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getCode:
                // The empty check runs first; any text that ToolUtils.isPhone rejects is refused
                // too.
                if (TextUtils.isEmpty(ed_phone.getText().toString()) || !ToolUtils.isPhone(ed_phone.getText().toString())) {
                    ToastUtils.showShort(activity, "请输入正确的手机号");
                    return;
                }
                // The 3 is passed to the presenter as-is; LoginActivity passes 4 for its own code
                // request.
                mPresenter.getSendSMS(ed_phone.getText().toString(), 3);
                break;
            case R.id.tv_next:
                String code = ed_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(activity, "请输入正确的验证码");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("thirdPartyId", OpenID);
                map.put("nickname", nickname);
                map.put("headImage", "");
                map.put("loginType", type);
                // The phone is read again at submit time, so it is whatever the field holds now,
                // not necessarily the number the code was sent to.
                map.put("phone", ed_phone.getText().toString().trim());
                map.put("code", code);
                // registrationId is sent only when non-empty, so the server never receives an
                // empty value.
                if (!TextUtils.isEmpty(Contexts.getRegistrationID()))
                    map.put("registrationId", Contexts.getRegistrationID());
                mPresenter.bindPhone(map);
                break;
        }
    }

    @Override
    public void bindPhone(BaseModel<LoginBean> body) {
        // Status 1 covers both an unregistered and a registered phone; only the message tells them
        // apart.
        if (body.getStatus() == 1) {
            if (body.getMessage().equals("该手机号未注册")) {
                Intent intent = new Intent(activity, SetUserInfoActivity.class);
                intent.putExtra("phoneNumber", ed_phone.getText().toString().trim());
                intent.putExtra("checkCode", ed_code.getText().toString().trim());
                intent.putExtra(ContantParmer.TYPE, 1);
                intent.putExtra("loginType", type);
                intent.putExtra("openId", OpenID);
                startActivity(intent);
            } else {
                LoginBean logionData = body.getData();
                // A success without data does nothing, leaving the user on this screen.
                if (logionData != null) {
                    StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, logionData.getAccess_token());
                    Contexts.setSessionId(logionData.getAccess_token());
                    startActivity(new Intent(activity, MainActivity.class));
                    finish();
                }
            }

        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getSendSMS(BaseModel<SendCodeBean> body) {
        if (body.getStatus() == 1) {
            // The countdown starts only after the server confirms the send, so a failed request
            // leaves the button usable at once.
            countDownTimerUtils.start();
        } else {
            ToastUtils.showLong(activity, body.getMessage());
        }
    }

}
