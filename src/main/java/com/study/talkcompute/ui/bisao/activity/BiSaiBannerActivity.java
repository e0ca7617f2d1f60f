/*
 * Shows a three-page swipe intro for a match and starts the match from the last page. initView
 * reads the match id from the intent, builds the pages and wires the third page's bottom view to
 * ask the presenter for the match questions. getMatchTi receives that reply. On success, once
 * phone-state permission is granted, it opens the question screen with the same id and closes this
 * one.
 */
package com.study.talkcompute.ui.bisao.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.TiDataBean;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.bisao.adapter.ViewPagerAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.StatusBarUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class BiSaiBannerActivity extends BaseMVPActivity {

    private ViewPager viewpager;
    private long id;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bisai_banner;
    }

    @Override
    protected void initView() {
        // -1 is kept when the extra is absent, and it is still sent to the presenter on click.
        id = getIntent().getLongExtra(ContantParmer.ID, -1);
        List<View> images = new ArrayList<>();
        images.add(LayoutInflater.from(activity).inflate(R.layout.banner_view1, null));
        images.add(LayoutInflater.from(activity).inflate(R.layout.banner_view2, null));
        images.add(LayoutInflater.from(activity).inflate(R.layout.banner_view3, null));
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new ViewPagerAdapter(images));
        // A failure to apply the page transformer is only logged, and the intro still loads.
        try {
            viewpager.setPageTransformer(true, Transformer.BackgroundToForeground.newInstance());
        } catch (Exception e) {
            Log.e(TAG, "Please set the PageTransformer class");
        }
        // Index 2 is the last inflated page, so only the final slide carries the start action.
        View tv_bottom = images.get(2).findViewById(R.id.tv_bottom);
        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getMatchTi(id);
            }
        });
    }

    @Override
    public void getMatchTi(BaseModel<TiDataBean> body) {
        if (body.getStatus() == 1) {
            // Only the success callback is overridden, so the next screen opens only after the
            // phone-state permission is granted.
            PermissionUtils.newIntence().requestPhoneStatePerssion(activity, ContantParmer.READ_PHONE_STATE, 1, new PermissionUtils.IPermission() {
                @Override
                public void success(int requestCode) {
                    startActivityForResult(new Intent(activity, BiSaoTiActivity.class).putExtra(ContantParmer.ID, id), 1002);
                finish();
                }
            });

        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void getData() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result closes this screen whatever the request or result code; a null
        // Intent keeps it open.
        if (data == null) {
           return;
        }
        finish();

    }
}
