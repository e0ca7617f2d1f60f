/*
 * Main screen hosting four tab fragments in the single main_fram container, switched by a bottom
 * RadioGroup that hides every fragment except the chosen one. The presenter fetches user info,
 * whose result is cached in Contexts and stored settings. A broadcast for finished resource
 * downloads is forwarded to the presenter. Other screens can open the practice tab through
 * onNewIntent or goToLianxi. Back needs two presses within two seconds to exit.
 */
package com.study.talkcompute;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.UserBean;
import com.study.talkcompute.download.ResourceBean;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.bisao.fragment.BiSaoFragment;
import com.study.talkcompute.ui.home.fragment.HomeFragment;
import com.study.talkcompute.ui.lianxi.fragment.LianXiFragment;
import com.study.talkcompute.ui.mine.fragment.MeFragment;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.StatusBarUtil;
import com.study.talkcompute.utils.StorageUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMVPActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Filled once by initFragment; its order is the order showFragment walks to add, show or hide.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager mFragmentManager;

    private HomeFragment homeFragment;
    private LianXiFragment lianXiFragment;
    private BiSaoFragment biSaoFragment;
    private MeFragment meFragment;

    private RadioButton rb_thr;
    private RadioButton rb_two;
    /**
     * Set by a first back press and cleared by a delayed task two seconds later.
     */
    private boolean canQuit = false;
    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mFragmentManager = getSupportFragmentManager();
        // Builds the fragments and shows the home tab before the RadioGroup listener is attached.
        initFragment();

        rb_thr = findViewById(R.id.rb_thr);
        rb_two = findViewById(R.id.rb_two);
        RadioGroup rg_bot = findViewById(R.id.rg_bot);
        rg_bot.setOnCheckedChangeListener(this);

        // Asks for the photo permission with request code 1; the success callback is empty, so
        // nothing here waits for the result.
        PermissionUtils.newIntence().requestPerssion(activity,ContantParmer.PERSSION_PHOTO,1,new PermissionUtils.IPermission(){

            @Override
            public void success(int reqCode) {

            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent==null)return;
        String targetType = intent.getStringExtra("targetType");
        if (TextUtils.isEmpty(targetType))return;
        // Only "lianxi" has an effect; any other targetType is ignored.
        switch (targetType){
            case "lianxi":
                goToLianxi();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            // Each time the home or third tab is selected, its fragment's initData is called
            // again, not just on first display.
            case R.id.rb_one:
                showFragment(homeFragment);
                if (homeFragment!=null){
                    homeFragment.initData();
                }
                break;
            case R.id.rb_two:
                showFragment(lianXiFragment);
                break;
            case R.id.rb_thr:
                showFragment(biSaoFragment);
                biSaoFragment.initData();
                break;
            case R.id.rb_for:
                showFragment(meFragment);
                break;
        }
    }

    /**
     * Selecting the radio button fires onCheckedChanged, which does the switch. If rb_two is
     * already checked, no change event fires and nothing happens.
     */
    public void goToLianxi(){
        if (lianXiFragment != null) {
            rb_two.setChecked(true);
        }
    }

    public void goMoreBiSai() {
        if (biSaoFragment != null) {
            rb_thr.setChecked (true);
        }
    }

    /**
     * After the activity is recreated, the FragmentManager restores old fragments into main_fram;
     * removing them stops them stacking under the fresh instances made below. All four new
     * fragments share the same Bundle object.
     */
    private void initFragment() {
        List<Fragment> restored = mFragmentManager.getFragments();
        if (restored != null && !restored.isEmpty()) {
            FragmentTransaction removeFt = mFragmentManager.beginTransaction();
            for (Fragment f : restored) {
                if (f != null && f.getId() == R.id.main_fram) {
                    removeFt.remove(f);
                }
            }
            removeFt.commitAllowingStateLoss();
        }
        Bundle bundle = new Bundle();
        homeFragment = HomeFragment.newIntence(bundle);
        lianXiFragment = LianXiFragment.newIntence(bundle);
        biSaoFragment = BiSaoFragment.newIntence(bundle);
        meFragment = MeFragment.newIntence(bundle);
        fragments.add(homeFragment);
        fragments.add(lianXiFragment);
        fragments.add(biSaoFragment);
        fragments.add(meFragment);

        showFragment(homeFragment);
    }

    /**
     * Adds the target fragment on first use and hides all the rest in one transaction.
     * commitAllowingStateLoss avoids the exception a plain commit throws after state has been
     * saved.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fg = fragments.get(i);
            if (fg.equals(fragment)) {
                if (!fg.isAdded()) {
                    ft.add(R.id.main_fram, fg);
                }
                ft.show(fragment);
            } else {
                ft.hide(fg);
            }
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void getData() {
        // Starts the request; the presenter answers through getUserInfo below.
        mPresenter.getUserInfo();
    }

    @Override
    public void getUserInfo(BaseModel<UserBean> userBeanBaseModel) {
        // Only status 1 counts as success. The role is stored as a string, for example role 2
        // becomes "2".
        if (userBeanBaseModel.getStatus()==1){
            UserBean userBean = userBeanBaseModel.getData();
            if (userBean!=null){
                Contexts.setmUserBean(userBean);

                StorageUtil.saveSetting(activity, ContantParmer.ROLE,String.valueOf(userBean.getRole()));

                StorageUtil.saveSetting(activity, ContantParmer.PHOTO,userBean.getHeadImage());
            }
        }
    }

    @Override
    protected void registerMyReceiver(String[] action) {
        // The incoming action array is ignored; only the download-success action is registered.
        String[] actions = new String[]{"action_download_resources_success"};
        super.registerMyReceiver(actions);
    }

    @Override
    public void onReceiverData(Intent intent) {
        if (intent!=null){
            String actions = intent.getAction();
            // The action goes through ToolUtils.getString before the switch, which would throw on
            // a null String.
            String action = ToolUtils.getString(actions);
            switch (action){
                case "action_download_resources_success":
                    Bundle extrabundle = intent.getBundleExtra("extra_bundle");
                    if (extrabundle!=null){
                        // The ResourceBean is read from the "extra_bundle" bundle under
                        // ContantParmer.DATA; its id, name, time and size go to the presenter.
                        ResourceBean resourceBean = (ResourceBean) extrabundle.getSerializable(ContantParmer.DATA);
                        if (resourceBean!=null){
                            mPresenter.myDownloads(resourceBean.getResourceId(),
                                    resourceBean.getResourceName(),
                                    resourceBean.getResourceTime(),
                                    resourceBean.getResourceSize());
                        }
                    }
                    break;
            }
        }
    }

    /*********************************
     * 以下是重写方法
     **********************************/
    @Override
    public void onBackPressed() {
        // Example: a press at 0 s sets canQuit and shows the toast; a second press at 1.5 s exits.
        // With no second press, the task from the first clears the flag at 2 s. Every press posts
        // its own reset task.
        if (canQuit){
            super.onBackPressed();
        }else {
            canQuit = true;
            ToastUtils.showLong(activity,"再按一次退出程序！");
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canQuit = false;
            }
        },2000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
