/*
 * Gives every screen the same startup, teardown, title bar and loading dialogs, so subclasses only
 * supply a layout, view setup and data loading. onCreate locks portrait mode and may drop a
 * duplicate launch screen. It then runs getLayoutId, initView and getData in that order and adds
 * the activity to ActivityControl; onDestroy undoes the receiver and the ActivityControl entry.
 * Title-bar setters only work after findTopBar has cached the views. The click callbacks default
 * to no action or to finish(), so subclasses override what they need.
 */
package com.study.talkcompute.ui.base;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.intef.OnReceiverListener;
import com.study.talkcompute.receiver.MyBroadcastReceiver;
import com.study.talkcompute.utils.ActivityControl;
import com.study.talkcompute.utils.ClickTime;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.StatusBarUtil;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.SizeScrollView;

public abstract class BaseActivity extends AppCompatActivity implements
        View.OnClickListener, OnReceiverListener,PermissionUtils.IPermission {

    protected Activity activity;
    /**
     * Paging state for subclasses: PAGE starts at 0 and SIZE is the page length.
     */
    protected int pages;
    protected boolean hasNext;
    protected int PAGE = 0;
    protected int SIZE = 10;

    protected int TISIZE = 30;

   //输出时的tag
    protected String TAG = getClass().getSimpleName();

    private MyBroadcastReceiver myBroadcastReceiver;
    protected Bundle savedInstanceState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //1.全局设置
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置成屏幕为竖屏
        super.onCreate(savedInstanceState);
        //查看当前页面继承的Activity类型  例如BaseActivity-WebActivity
        Log.e(TAG, "当前页面:----" + getLocalClassName());
        this.savedInstanceState = savedInstanceState;
        this.activity = this;
        // Compares the class name ignoring case, so only a class named SplashActivity gets the
        // duplicate-launch checks below.
        if (TAG.toUpperCase().equals("SplashActivity".toUpperCase())) {//如果是启动页面

            // If the screen was brought to the front, or is not the root of its task, it finishes
            // at once. The return skips the layout, receiver and ActivityControl steps, so no
            // second launch screen builds its UI.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {//已被带到前台时直接关闭
                finish();
                return;
            }
            if (!isTaskRoot()) {
                finish();
                return;
            }
        }
        // Status bar colouring only runs on API 21 and above; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            setStatubarColor();
        }
        // Order matters: initView must find views in the layout just set, and getData runs after
        // the views exist.
        setContentView(getLayoutId());
        initView();
        getData();
        // Passing null registers nothing. A subclass that wants broadcasts must call
        // registerMyReceiver itself with a non-empty action array.
        registerMyReceiver(null);
        ActivityControl.getAppManager().addActivity(this);
    }



    /**
     * Registers one receiver for all given actions; the null check on the field makes repeat calls
     * no-ops, so a second call cannot add more actions. Incoming intents go to onReceiverData.
     */
    protected void registerMyReceiver(String[] action) {
        if (action != null) {
            if (action.length > 0) {
                if (myBroadcastReceiver == null) {
                    myBroadcastReceiver = new MyBroadcastReceiver(this);
                    IntentFilter intentFilter = new IntentFilter();
                    for (int i = 0; i < action.length; i++) {
                        intentFilter.addAction(action[i]);
                    }
                    registerReceiver(myBroadcastReceiver, intentFilter);
                }
            }
        }
    }



    @Override
    public void onReceiverData(Intent intent) {

    }

    /**
     * Overridable hook called from onCreate on API 21+; the default sets the bar colour to the
     * white resource.
     */
    protected void setStatubarColor() {
        //改变状态栏的颜色
        StatusBarUtil.setStatusBarColor(this, true, R.color.white);
    }

    /**
     * Adds top padding equal to the status bar height to the view with this id; a missing view is
     * ignored.
     */
    protected void setPaddingTop(int resId) {
        View v = findViewById(resId);
        if (v != null) {
            v.setPadding(0, StatusBarUtil.getStausHight(activity), 0, 0);
        }
    }

    /**
     * Fades the given view from transparent toward colorPrimary as the scroll view moves. dis is
     * distance/240 capped at 1: distance 120 gives 0.5, a half blend, and 480 gives 1, full
     * colorPrimary. Below 20 the view stays fully transparent.
     */
    public void setScrollLay(SizeScrollView scrollView, final View view) {
        scrollView.setlistener(new SizeScrollView.OnMoveListener() {
            @Override
            public void onMove(int distance) {
                float dis = distance * 1.0f / 240;
                if (dis > 1) {
                    dis = 1;
                }
                if (distance < 20) {
                    view.setBackgroundColor(ToolUtils.showColor(
                            activity, R.color.transparent));
                } else {
                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    int evaluate = (int) evaluator.evaluate(
                            dis,
                            getResources().getColor(R.color.transparent),
                            getResources().getColor(R.color.colorPrimary));
                    view.setBackgroundColor(evaluate);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if a receiver was registered, since unregistering one that was never
        // registered throws. Clearing the field afterwards lets a later registerMyReceiver call
        // register again.
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
        }
        myBroadcastReceiver = null;
        ActivityControl.getAppManager().removeActivity(this);
        ToolUtils.closeSoft(activity);
    }

    // 创建视图
    protected abstract int getLayoutId();

    // 实例化view
    protected abstract void initView();

    // 获取数据
    protected abstract void getData();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the soft keyboard each time the screen leaves the foreground.
        ToolUtils.closeSoft(activity);
    }



    private ProgressDialog mLoadDialog;

    /**
     * Reuses one lazily built dialog. Its message is taken only when the dialog is first created.
     * Exceptions from show or dismiss, such as a window that is gone, are caught and printed.
     */
    public void showLoadFile(boolean show, String text) {
        try {
            if (show) {
                if (mLoadDialog == null) {
                    mLoadDialog = new ProgressDialog(this);
                    mLoadDialog.setCanceledOnTouchOutside(false);
                    mLoadDialog.setMessage(text);
                }
                mLoadDialog.show();
            } else {
                if (mLoadDialog != null && mLoadDialog.isShowing()) {
                    mLoadDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadFile(boolean show) {
        showLoadFile(show, "Loading...");
    }

    // 整个标题栏
    protected LinearLayout topBar;
    // 文字标题
    protected TextView topTitle;
    // 返回按钮
    protected ImageView topBack;
    // 中间搜索按钮
    protected ImageView topSearch;
    // 左边功能
    protected TextView leftText;
    // 右边功能
    protected TextView rightText;
    // 购物车数量
    protected TextView topCarNum;
    // 购物车图标
    protected ImageView topCarIcon;

    /**
     * Must run after setContentView with a layout that has all eight top-bar ids. Each view except
     * topBar and topCarNum gets a listener, so a missing one makes findViewById return null and
     * the call fails. Each listener forwards to an overridable click method.
     */
    public void findTopBar() {
        /******************************************顶部通用布局初始化*********************************/
        topBar = (LinearLayout) findViewById(R.id.topBar);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTitle();
            }
        });
        topBack = (ImageView) findViewById(R.id.topBack);
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
        topSearch = (ImageView) findViewById(R.id.topSearch);
        topSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSearch();
            }
        });
        leftText = (TextView) findViewById(R.id.leftText);
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLeft();
            }
        });
        rightText = (TextView) findViewById(R.id.rightText);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRight();
            }
        });
        topCarNum = (TextView) findViewById(R.id.topCarNum);
        topCarIcon = (ImageView) findViewById(R.id.topCarIcon);
        topCarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCarIcon();
            }
        });

    }

    /**
     * Takes a colour resource id. It has no null check, so it needs findTopBar first.
     */
    protected void setBgColor(int resId) {
        topBar.setBackgroundColor(getResources().getColor(resId));
    }

    protected void setBack(int resId) {
        if (topBack != null) {
            topBack.setVisibility(View.VISIBLE);
            topBack.setImageResource(resId);
        }
    }

    protected void clickBack() {
        finish();
    }

    protected void hidBack() {
        if (topBack != null) {
            topBack.setVisibility(View.GONE);
        }
    }

    protected void clickSearch() {
        finish();
    }

    protected void setSearch(int resId) {
        if (topSearch != null) {
            topSearch.setVisibility(View.VISIBLE);
            topSearch.setImageResource(resId);
        }
    }

    /**
     * color is a colour resource id; -1 means keep the current text colour.
     */
    protected void setTopTitle(String title, int color) {
        if (topTitle != null) {
            topTitle.setVisibility(View.VISIBLE);
            topTitle.setText(title);
            if (color != -1) {
                topTitle.setTextColor(getResources().getColor(color));
            }
        }
    }

    protected void setTopTitle(String title) {
        setTopTitle(title, -1);
    }

    protected void clickTitle() {

    }

    protected void setLeftTitle(String title, int color) {
        if (leftText != null) {
            // An empty or null title hides the left text; otherwise it is shown.
            if (TextUtils.isEmpty(title)) {
                leftText.setVisibility(View.GONE);
            } else {
                leftText.setVisibility(View.VISIBLE);
            }
            leftText.setText(title);
            if (color != -1) {
                leftText.setTextColor(getResources().getColor(color));
            }
        }
    }

    protected void setLeftTitle(String title) {
        setLeftTitle(title, -1);
    }

    protected void clickLeft() {
    }

    protected void setRightTitle(String title, int color) {
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(title);
            if (color != -1) {
                rightText.setTextColor(getResources().getColor(color));
            }
        }
    }

    protected void setRightTitle(String title) {
        setRightTitle(title, -1);
    }

    protected void clickRight() {
    }

    protected void setCarIcon(int resId) {
        if (topCarIcon != null) {
            topCarIcon.setVisibility(View.VISIBLE);
            topCarIcon.setImageResource(resId);
        }
    }

    /**
     * Empty or null hides the cart count badge; any other text shows it.
     */
    protected void setCarNum(String num) {
        if (topCarNum != null) {
            if (!TextUtils.isEmpty(num)) {
                topCarNum.setVisibility(View.VISIBLE);
                topCarNum.setText(num);
            } else {
                topCarNum.setVisibility(View.GONE);
            }
        }
    }

    protected void clickCarIcon() {
    }



private ProgressDialog dialog;
    /**
     * Builds a new dialog on every show call and keeps only the latest in the field; hiding
     * dismisses only that one.
     */
    public void showProgress(boolean show) {
        try {
            if (show) {
                dialog = new ProgressDialog(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("正在加载 ...");
                dialog.show();
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Starts a ClickTime on the clicked view with both arguments 500, then hands the view to
        // onViewClick, which subclasses override.
        new ClickTime(v, 500, 500).start();
        onViewClick(v);
    }

    protected void onViewClick(View v) {

    }

    @Override
    public void success(int code) {

    }
}
