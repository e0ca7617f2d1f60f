/*
 * Edits the user's nickname: the current value comes in through the DATA extra, and the top bar's
 * right button sends it to updateUserInfo with modifyType 1. On a successful response the screen
 * returns RESULT_OK and closes.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.EditUtils;
import com.study.talkcompute.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

//修改昵称
public class EditNicknameActivity extends BaseMVPActivity {
    private EditText ed_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editnickname;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("修改昵称");
        setRightTitle("保存");
        String name = getIntent().getStringExtra(ContantParmer.DATA);
        ed_name = findViewById(R.id.ed_name);
        ed_name.setText(name);
        // Puts the cursor after the pre-filled nickname so typing continues at the end.
        ed_name.setSelection(ed_name.length());
        EditUtils.showEditNoEmoji(ed_name);

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void clickRight() {
        // An empty nickname is rejected before any request is sent.
        if (TextUtils.isEmpty(ed_name.getText().toString())) {
            ToastUtils.showShort(activity, "输入昵称");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", ed_name.getText().toString());
        map.put("modifyType",1);//要修改的类型，1：昵称
        mPresenter.updateUserInfo(map);
    }

    @Override
    public void updateUserInfo(BaseModel body) {
        // Only status 1 closes the screen with RESULT_OK; the server message is shown as a toast
        // in both cases.
        if (body.getStatus() == 1) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }
}
