/*
 * Shows a fixed sample image full-size: initView finds iv_big in activity_xue_qing_example and
 * puts the xueqing mipmap on it, while getData loads nothing.
 */
package com.study.talkcompute.ui.mine.activity;

import android.widget.ImageView;

import com.study.talkcompute.R;
import com.study.talkcompute.ui.base.BaseMVPActivity;

/**
 * 说明：学情样式示例
 */
public class XueQingExampleActivity extends BaseMVPActivity {


    private ImageView iv_big;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xue_qing_example;
    }

    @Override
    protected void initView() {
        iv_big = findViewById(R.id.iv_big);
        iv_big.setImageResource(R.mipmap.xueqing);
    }

    @Override
    protected void getData() {

    }

}
