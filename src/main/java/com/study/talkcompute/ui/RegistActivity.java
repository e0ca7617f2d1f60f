/*
 * Runs the first step of phone sign-up: it asks the presenter to send an SMS code, then to check
 * the entered phone and code, and handles both replies in getSendSMS and registerCheck. On a
 * status of 1 from the check, the phone, the code and a TYPE of 1 go to SetUserInfoActivity for
 * the rest of registration. Every failed local check or server reply is shown in tv_message.
 */
package com.study.talkcompute.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.SendCodeBean;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.CountDownTimerUtils;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

public class RegistActivity extends BaseMVPActivity {
	
	private TextView tv_getCode,tv_next,tv_message;
	private EditText ed_code,ed_phone;
	private CountDownTimerUtils countDownTimerUtils;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_regist;
	}

	@Override
	protected void initView() {
		findTopBar();
		// Without a TYPE extra the default 0 keeps the title from the layout; only 1 changes it.
		int type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
		if (type == 1) {
			setTopTitle("完善用户信息");
		}
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_getCode = (TextView) findViewById(R.id.tv_getCode);
		ed_code = (EditText) findViewById(R.id.ed_code);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		tv_message = (TextView) findViewById(R.id.tv_message);
		
		tv_next.setOnClickListener(this);
		tv_getCode.setOnClickListener(this);
		
		// Created once here but started only after a successful send reply, so a failed request
		// leaves the button as it was.
		countDownTimerUtils=new CountDownTimerUtils(tv_getCode, 60*1000, 1000);
	}

	@Override
	protected void getData() {
		
	}
	
	@Override
	protected void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.tv_getCode:
			sendCode();
			break;
		case R.id.tv_next:
			String phone=ed_phone.getText().toString();
			// Length is counted on the ToolUtils.getString result: a 10-character entry stops
			// here, and an 11-character one passes.
			if(TextUtils.isEmpty(phone)||ToolUtils.getString(phone).length()<11) {
				tv_message.setText("请输入正确的手机号");
				return;
			}
			String code=ed_code.getText().toString().trim();
			if(TextUtils.isEmpty(code)) {
				tv_message.setText("请输入验证码");
				return;
			}
			
			mPresenter.registerCheck(phone,code);
			break;
		}
	}
	
	@Override
	public void registerCheck(BaseModel body) {
		if(body.getStatus()==1){
			Intent intent=new Intent(activity, SetUserInfoActivity.class);
			intent.putExtra("phoneNumber", ed_phone.getText().toString().trim());
			intent.putExtra("checkCode", ed_code.getText().toString().trim());
			// SetUserInfoActivity gets no loginType from here, so it reads -1 and, after
			// registering, takes the session-saving path instead of bindPhone.
			intent.putExtra(ContantParmer.TYPE,1);
			startActivity(intent);
		}else{
			tv_message.setText(body.getMessage());
		}
	}
	
	private void sendCode() {
		String phone = ed_phone.getText().toString();
		if (!TextUtils.isEmpty(phone) && ToolUtils.getString(phone).length() >= 11) {
			mPresenter.getSendSMS(phone, 1);
		} else {
			tv_message.setText("请输入正确的手机号");
		}
	}

	@Override
	public void getSendSMS(BaseModel<SendCodeBean> body) {
		if(body.getStatus()==1){
			countDownTimerUtils.start();
			ToastUtils.showShort(activity, body.getMessage());
		}else{
			tv_message.setText(body.getMessage());
		}
	}
}
