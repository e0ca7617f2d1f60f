/*
 * Shows the points rules. initView requests the values from the presenter. The reply is read by
 * position and matched to fixed labels and icons, and the resulting CommonType rows are given to
 * the adapter. A failed reply shows the server message instead.
 */
package com.study.talkcompute.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.bean.IntegralBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.mine.adapter.IntegralRuleAdapter;
import com.study.talkcompute.utils.StatusBarUtil;
import com.study.talkcompute.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/*
    积分规则
*/
public class IntegralRuleActivity extends BaseMVPActivity {

    private RecyclerView recycle;
    private IntegralRuleAdapter adapter;
    /**
     * The rows are built into this field and never cleared, so each successful reply adds ten
     * more; initView asks only once.
     */
    private ArrayList<CommonType> list=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_rule;
    }

    @Override
    protected void initView() {
        // Colours the status bar with appColor. The back button is wired by hand because this
        // screen does not call findTopBar.
        StatusBarUtil.setStatusBarColor(this,true,R.color.appColor);
        recycle=findViewById(R.id.recycle);
        adapter=new IntegralRuleAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(adapter);

        findViewById(R.id.topBack).setOnClickListener(this);
        mPresenter.getLevelandintegral();
    }

    @Override
    public void getLevelandintegral(BaseModel<List<IntegralBean>> body) {
        // The server list is read strictly by position: index 0 fills the 30-day sign-in row and
        // index 9 fills the calculation contest row. A successful reply must therefore hold at
        // least ten entries in that order.
        if (body.getStatus()==1){
            List<IntegralBean> data = body.getData();
            list.add(new CommonType("连续签到30天",data.get(0).getValue(),R.mipmap.jifen1));
            list.add(new CommonType("连续签到7天",data.get(1).getValue(),R.mipmap.jifen2));
            list.add(new CommonType("每日签到",data.get(2).getValue(),R.mipmap.jifen5));
            list.add(new CommonType("注册",data.get(3).getValue(),R.mipmap.jifen4));
            list.add(new CommonType("评论精选展示",data.get(4).getValue(),R.mipmap.jifen6));
            list.add(new CommonType("App页面分享",data.get(5).getValue(),R.mipmap.jifen7));
            list.add(new CommonType("打卡练习",data.get(6).getValue(),R.mipmap.jifen8));
            list.add(new CommonType("邀请入班",data.get(7).getValue(),R.mipmap.jifen10));
            list.add(new CommonType("加入班级",data.get(8).getValue(),R.mipmap.jifen9));
            list.add(new CommonType("口算大赛",data.get(9).getValue(),R.mipmap.jifen3));
            adapter.setData(list);
        }else {
            ToastUtils.showShort(activity,body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        // Unlike the other screens, this one does not call super; topBack is the only view it
        // handles, and it closes the screen.
        switch (v.getId()){
            case  R.id.topBack:
                finish();
                break;
        }
    }

    @Override
    protected void getData() {

    }
}
