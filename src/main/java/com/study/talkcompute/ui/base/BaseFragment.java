/*
 * Base for fragments: builds the view from getLayoutId, runs initViews, and loads data lazily.
 * initData runs only once, and only after both the view exists and the fragment is visible to the
 * user. It also keeps a per-view cache for findView, an optional broadcast receiver tied to the
 * host activity, scroll-driven background fading and two progress dialogs.
 */
package com.study.talkcompute.ui.base;

import android.animation.ArgbEvaluator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.study.talkcompute.R;
import com.study.talkcompute.intef.OnReceiverListener;
import com.study.talkcompute.receiver.MyBroadcastReceiver;
import com.study.talkcompute.utils.ClickTime;
import com.study.talkcompute.utils.StatusBarUtil;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.SizeScrollView;

public abstract class BaseFragment extends Fragment implements OnReceiverListener ,View.OnClickListener{
    public FragmentActivity activity;
    private View contView;
    /**
     * View cache keyed by id; a new one is made in each onCreateView, so views from an old layout
     * are never returned.
     */
    private SparseArray<View> mView;
    public int pages;
    protected boolean hasNext;
    /**
     * isInitView标志视图是否已初始化，isVisible标志当前的Fragment是否可见
     */
    private boolean isInitView = false;
    protected boolean isVisible = false;
    /**
     * isFiastLoad用来标志当前的fragment是否是第一次加载的
     */
    private boolean isFiastLoad = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }

    }

    private void lazyLoad() {
        // All three flags must hold. If visibility comes first, isInitView is still false and
        // nothing happens; the call from onCreateView then runs initData.
        if (isFiastLoad && isInitView && isVisible) {
            initData();
            isFiastLoad = false;
            return;
        }
    }

    public int PAGE = 0;
    public int SIZE = 10;
    // 输出时的tag
    protected String TAG = getClass().getSimpleName();

    // 创建视图
    public abstract int getLayoutId();

    // 实例化view
    public abstract void initViews();

    // 获取数据
    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = new SparseArray<View>();
        // Caches the host activity here. registerMyReceiver, the dialogs and the status-bar
        // padding all use this field, so they need onCreateView to have run.
        activity = getActivity();
        contView = inflater.inflate(getLayoutId(), container,
                false);

        initViews();
        isInitView = true;
        lazyLoad();
        // With null nothing is registered; subclasses pass their own actions.
        registerMyReceiver(null);
        return contView;
    }

    public void setScrollLay(SizeScrollView scrollView, final View view) {
        scrollView.setlistener(new SizeScrollView.OnMoveListener() {
            @Override
            public void onMove(int distance) {
                // Same fade as the activity version: distance 60 gives dis 0.25, a quarter of the
                // way to colorPrimary. Under 20 the view stays transparent, and dis is capped at 1
                // from 240 on.
                float dis = distance * 1.0f / 240;
                if (dis > 1) {
                    dis = 1;
                }
                if (distance < 20) {
                    view.setBackgroundColor(ToolUtils.showColor(activity,
                            R.color.transparent));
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

    /**
     * 注册广播
     *
     * @param action
     */
    protected void registerMyReceiver(String[] action) {
        if (action != null) {
            if (action.length > 0) {
                // Also needs activity to be set, so calls before onCreateView do nothing. The
                // receiver is registered on the host activity and removed from it in onDestroy.
                if (myBroadcastReceiver == null && activity != null) {
                    myBroadcastReceiver = new MyBroadcastReceiver(this);
                    IntentFilter intentFilter = new IntentFilter();
                    for (int i = 0; i < action.length; i++) {
                        intentFilter.addAction(action[i]);
                    }
                    activity.registerReceiver(myBroadcastReceiver, intentFilter);
                }
            }
        }
    }

    @Override
    public void onReceiverData(Intent intent) {

    }

    private MyBroadcastReceiver myBroadcastReceiver;
    protected void setPaddingTop(int resId) {
        View v = findView(resId);
        if (v != null) {
            v.setPadding(0, StatusBarUtil.getStausHight(activity), 0, 0);
        }
    }

    //给指定视图加上状态栏高度的顶部内边距
    public void setTopBarMagin(int topId) {
          // Pads the view only on API 21 and above; on older versions nothing changes.
          if (Build.VERSION.SDK_INT >=21) {
            View view=findView(topId);
            view.setPadding(0, StatusBarUtil.getStausHight(activity), 0, 0);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myBroadcastReceiver != null) {
            activity.unregisterReceiver(myBroadcastReceiver);
        }
        myBroadcastReceiver = null;
    }

    @Override
    public void onClick(View v) {
        // Same as the activity version but with 1000 for both ClickTime arguments.
        new ClickTime(v, 1000, 1000).start();
        onViewClick(v);
    }


    protected void onViewClick(View v) {

    }


    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        if (contView != null) {
            View view = mView.get(viewId);
            T mtemp = null;
            if (view != null) {
                mtemp = (T) view;
            } else {
                mtemp = (T) contView.findViewById(viewId);
                mView.put(viewId, mtemp);
            }
            return mtemp;
        }
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private ProgressDialog mLoadDialog;

    /**
     * Reuses one dialog made on first show with a fixed message; hiding only acts if it is on
     * screen.
     */
    public void showLoadProgress(boolean show) {
        if (show) {
            if (mLoadDialog == null) {
                mLoadDialog = new ProgressDialog(
                        activity);
                mLoadDialog.setCanceledOnTouchOutside(false);
                mLoadDialog.setMessage("正在上传文件，请稍等！");
            }
            mLoadDialog.show();
        } else {
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();
            }
        }
    }

    private ProgressDialog dialog;

    /**
     * Makes a fresh dialog on every show, and only the newest is kept for dismissal.
     */
    public void showProgress(boolean show) {
        if (show) {
            dialog = new ProgressDialog(
                    activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("正在加载 ...");
            dialog.show();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
