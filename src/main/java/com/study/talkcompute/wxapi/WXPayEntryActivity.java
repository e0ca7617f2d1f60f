package com.study.talkcompute.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.study.talkcompute.App;
import com.study.talkcompute.R;
import com.study.talkcompute.receiver.MyBroadcastReceiver;
import com.study.talkcompute.utils.ContantParmer;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调页: WeChat returns the pay result here. It is passed on as the broadcast
 * action_pay_code, whose bundle holds the WeChat error code under "code" (0 paid, -1 failed,
 * -2 cancelled), which PayActivity waits for.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx);
        // handleIntent reports the result through onReq or onResp on this activity.
        App.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This makes getIntent return the newest result when the activity is reused.
        setIntent(intent);
        App.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are broadcast; other response types just close the page.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Bundle bundle = new Bundle();
            bundle.putInt(ContantParmer.CODE, baseResp.errCode);
            MyBroadcastReceiver.sendActionUpData(this, MyBroadcastReceiver.ACTION_PAY_CODE, bundle);
        }
        // The page always finishes, so it never stays on screen after a response.
        finish();
    }
}
