/*
 * A join-class form. The name field is prefilled from the stored user's nickname. The class number
 * and name are checked for emptiness and then sent to the presenter's classApply. On success the
 * screen shows a toast and closes; otherwise the server message is shown on screen.
 */
package com.study.talkcompute.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.UserBean;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.EditUtils;
import com.study.talkcompute.utils.ToastUtils;

/*
    加入班级
*/
public class JoinClassActivity extends BaseMVPActivity {
    private EditText ed_code;
    private EditText ed_name;
    private TextView tv_message;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_class;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("加入班级");
        ed_code=findViewById(R.id.ed_code);
        ed_name=findViewById(R.id.ed_name);
        tv_message=findViewById(R.id.tv_message);

        // EditUtils.showEditNoEmoji is applied only to the class-number field.
        EditUtils.showEditNoEmoji(ed_code);

        findViewById(R.id.tv_join_class).setOnClickListener(this);
        // The name stays empty when no user is stored in Contexts.
        UserBean userBean = Contexts.getmUserBean();
        if (userBean!=null){
            String nickname = userBean.getNickname();
            ed_name.setText(nickname);
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.tv_join_class:
                // The fields are checked in order, so when both are empty only the class-number
                // prompt is shown.
                if (TextUtils.isEmpty(ed_code.getText().toString())){
                    ToastUtils.showShort(activity,"请输入班级号");
                    return;
                }
                if (TextUtils.isEmpty(ed_name.getText().toString())){
                    ToastUtils.showShort(activity,"请输入您的真实姓名");
                    return;
                }
                // Both values are sent as typed, and the reply arrives in classApply below.
                mPresenter.classApply(ed_code.getText().toString(),ed_name.getText().toString());
                break;
        }
    }

    @Override
    public void classApply(BaseModel body) {
        // Status 1 shows a toast and closes the screen. Any other status keeps the form open and
        // shows the message in tv_message, so the user can correct the input and try again.
        if (body.getStatus()==1){
            ToastUtils.showShort(activity,body.getMessage());
            finish();
        }else {
            tv_message.setText(body.getMessage());
        }
    }

    @Override
    protected void getData() {

    }
}
