/*
 * Recharge screen. It loads the current coin balance and the package list into a three-column
 * grid. Tapping a package writes its price into tv_price, and the pay button opens PayActivity
 * with that price as an int for a result. Any returned result Intent reloads the balance and
 * packages.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.ReChargeBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.mine.adapter.TopUpAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

/**
 * 充值
 */
public class TopUpActivity extends BaseMVPActivity {
    private TopUpAdapter adapter;
    private TextView     tv_curCoin, tv_price;
    private RecyclerView recycle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_up;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("充值");
        tv_curCoin = findViewById(R.id.tv_curCoin);
        tv_price = findViewById(R.id.tv_price);
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new TopUpAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                ReChargeBean.ListBean choseData = adapter.getChoseData(pos);
                // The price text shown here is read back later as the amount sent to payment.
                tv_price.setText(String.valueOf(choseData.getPrice()));
            }
        });
        recycle.setAdapter(adapter);
        // The data is loaded here, so getData() has nothing to do.
        mPresenter.getChargeData();
        findViewById(R.id.tv_pay).setOnClickListener(this);
    }


    @Override
    protected void getData() {
    }

    @Override
    public void getChargeData(BaseModel<ReChargeBean> body) {
        if (body.getStatus() == 1) {
            ReChargeBean data = body.getData();
            // A status of 1 fills the balance and the package grid; any other status only shows
            // the server's message.
            tv_curCoin.setText(String.valueOf(data.getCurCoin()));
            adapter.setData(data.getList());
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result Intent triggers a reload. The request code and result code are
        // not checked.
        if (data == null) {
            return;
        }
        mPresenter.getChargeData();
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Only tv_pay is registered in this class. The amount is parsed from tv_price, and exactly
        // 0 is refused.
        int value = ToolUtils.getIntValue(tv_price.getText().toString());
        if (value == 0) {
            ToastUtils.showShort(activity, "充值金额不能小于0");
            return;
        }
        // The extras fix BUYTYPE to 0 and TYPE to 1 and pass the parsed price. Request code 1
        // sends the outcome to onActivityResult.
        startActivityForResult(new Intent(activity, PayActivity.class)
                .putExtra(ContantParmer.BUYTYPE, 0)
                .putExtra(ContantParmer.TYPE, 1)
                .putExtra(ContantParmer.PRICE, ToolUtils.getIntValue(tv_price.getText().toString())),1);
    }
}
