/*
 * Shows the wallet balance and links to related screens. initView requests the wallet once, and
 * getWallet writes the current bonus and gold ingot values into two text views, or shows the
 * server message on failure. The account detail and integral detail buttons open the same
 * AccountDetailsActivity with TYPE 1 or 2.
 */
package com.study.talkcompute.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.WalletBean;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;

/**
 * Describe:我的钱包
 */

@SuppressLint("SetTextI18n")
public class MyWalletsActivity extends BaseMVPActivity {

    private TextView tv_currentBonus;
    private TextView tv_goldIngot;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallets;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("我的钱包");

        tv_currentBonus = (TextView) findViewById(R.id.tv_currentBonus);
        tv_goldIngot = (TextView) findViewById(R.id.tv_goldIngot);
        findViewById(R.id.tv_account_details).setOnClickListener(this);
        findViewById(R.id.tv_top_up).setOnClickListener(this);
        findViewById(R.id.tv_integral_detail).setOnClickListener(this);
        findViewById(R.id.tv_integral_rule).setOnClickListener(this);

        mPresenter.getWallet();

    }

    /**
     * Left empty; the wallet is fetched only once, from initView.
     */
    @Override
    protected void getData() {

    }

    @Override
    public void getWallet(BaseModel<WalletBean> body) {

        if (body.getStatus() == 1) {

            WalletBean walletBean = body.getData();

            // Appending "" turns the numeric values into text; the class-level SetTextI18n
            // suppression covers these concatenations.
            tv_currentBonus.setText(walletBean.getCurrentBonus() + "");
            tv_goldIngot.setText(walletBean.getGoldIngot() + "");

        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }

    }

    @Override
    protected void onViewClick(View v) {

        switch (v.getId()){

            case R.id.tv_account_details://账户明细

                startActivity(new Intent(activity,AccountDetailsActivity.class).putExtra(ContantParmer.TYPE,1));

                break;

            case R.id.tv_integral_detail://积分明细

                startActivity(new Intent(activity,AccountDetailsActivity.class).putExtra(ContantParmer.TYPE,2));

                break;

            case R.id.tv_integral_rule://规则

                startActivity(new Intent(activity,IntegralRuleActivity.class));

                break;

            case R.id.tv_top_up://充值

                startActivity(new Intent(activity,TopUpActivity.class));

                break;

        }

    }
}
