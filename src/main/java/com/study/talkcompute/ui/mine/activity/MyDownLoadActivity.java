/*
 * Lists the user's downloads: on start it builds localList from the download service's task list
 * (in progress) and from the finished files known to FileManager. When there is no network the
 * list is shown straight away; otherwise the server list is requested and each server entry whose
 * resource is not on the device is flagged as needing an update. Tapping an item's select control
 * turns on selection mode, which shows a bottom bar with delete and update buttons. Delete goes to
 * the server first when online, then to DownLoadIntentService, whose success broadcast removes the
 * rows. While the screen is resumed, download progress reaches the adapter as a percentage.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.BasePageModel;
import com.study.talkcompute.bean.DownloadsBean;
import com.study.talkcompute.download.DownLoadIntentService;
import com.study.talkcompute.download.FileManager;
import com.study.talkcompute.download.LoadFileModel;
import com.study.talkcompute.download.ResourceBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.home.activity.ChairDetailsActivity;
import com.study.talkcompute.ui.mine.adapter.MyDownLoadAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:我的下载
 */

public class MyDownLoadActivity extends BaseListActivity {


    /**
     * 删除按钮
     */
    private TextView tv_del;

    /**
     * 底部
     */
    private LinearLayout ll_bottom;

    /**
     * Update button in the bottom bar; its enabled state is refreshed from
     * adapter.getUpDataStatus() whenever selection mode is switched on.
     */
    private TextView tv_updata;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mydownload;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("我的下载");

        findRefresh();
        setNoRefresh(3);
        setNoText("暂时还没有下载内容哟～");

        tv_del = (TextView) findViewById(R.id.tv_del);

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

        tv_updata = (TextView) findViewById(R.id.tv_updata);

        tv_del.setOnClickListener(this);
        tv_updata.setOnClickListener(this);


        //获取本地已下载的资源数据
        getLoadResList();
        //判断网络如果没有则展示本地资源
        if (!NetworkUtils.isConnected(activity)) {
            showLocal();
        } else {
            // A page size of 10000 asks for the whole download history as one page; the reply
            // arrives in myDownload.
            mPresenter.myDownload(PAGE, 10000);
        }

    }


    /**
     * Replaces the adapter contents with localList and toggles the empty view; used offline, when
     * the server returns no page, and when the request fails.
     */
    private void showLocal() {

        adapter.setData(localList);

        if (ToolUtils.isList(adapter.getData())) {

            showEmptyView(false);

        } else {

            showEmptyView(true);

        }

    }

    /**
     * Rebuilt only by getLoadResList; read by showLocal and by isLocal.
     */
    List<DownloadsBean> localList;

    private void getLoadResList() {

        //获取本地数据

        localList = new ArrayList<>();

        // Entries from the service's task list are marked local but are not marked downLoadOk,
        // unlike the finished files below; isLocal relies on that difference to count unfinished
        // tasks as present.
        for (ResourceBean resourceBean : DownLoadIntentService.allTask) {

            if (resourceBean != null) {

                DownloadsBean downloadsBean = new DownloadsBean();

                downloadsBean.setResourceId(resourceBean.getResourceId());
                downloadsBean.setResourceName(resourceBean.getResourceName());
                downloadsBean.setResourceSize(resourceBean.getResourceSize());
                downloadsBean.setResourceTime(resourceBean.getResourceTime());
                downloadsBean.setResourceUrl(resourceBean.getResourceUrl());

                downloadsBean.setLocalPath(resourceBean.getLocalPathDirFile());

                downloadsBean.setSelect(false);
                downloadsBean.setIsNeedUpdate(false);

                downloadsBean.setLocal(true);

                localList.add(downloadsBean);
            }

        }

        //获取已经下载
        FileManager.getInstance().initLocalResourceList();

        // These entries are marked downLoadOk. Nothing removes duplicates, so a resource listed
        // both as a task and as a finished file appears twice in localList.
        for (ResourceBean resourceBean : FileManager.LocalResourceList) {

            if (resourceBean != null) {

                DownloadsBean downloadsBean = new DownloadsBean();

                downloadsBean.setResourceId(resourceBean.getResourceId());
                downloadsBean.setResourceName(resourceBean.getResourceName());
                downloadsBean.setResourceSize(resourceBean.getResourceSize());
                downloadsBean.setResourceTime(resourceBean.getResourceTime());
                downloadsBean.setResourceUrl(resourceBean.getResourceUrl());

                downloadsBean.setLocalPath(resourceBean.getLocalPathDirFile());
                downloadsBean.setDownLoadOk(true);

                downloadsBean.setSelect(false);
                downloadsBean.setIsNeedUpdate(false);

                downloadsBean.setLocal(true);

                localList.add(downloadsBean);

            }

        }

    }

    /**
     * Left empty; data is loaded once from initView.
     */
    @Override
    protected void getData() {

    }

    /**
     * Every server entry is marked downLoadOk, and isLocal decides whether it also needs an
     * update. Example: the server returns ids 5 and 7, and localList holds id 5 with an existing
     * file; only id 7 gets isNeedUpdate true, so only it can be re-downloaded through the update
     * button.
     */
    @Override
    public void myDownload(BaseModel<BasePageModel<DownloadsBean>> body) {

        if (body.getStatus() == 1) {//成功

            BasePageModel<DownloadsBean> pageModel = body.getData();


            if (pageModel != null) {

                List<DownloadsBean> datas = pageModel.getList();

                if (ToolUtils.isList(datas)) {


                    //判断数据是否是本地数据
                    for (DownloadsBean downloadsBean : datas) {

                        if (downloadsBean != null) {

                            long resouceId = downloadsBean.getResourceId();

                            downloadsBean.setDownLoadOk(true);

                            if (!isLocal(resouceId)) {

                                downloadsBean.setIsNeedUpdate(true);

                            }
                        }

                    }

                }

                // datas may be null or empty here, in which case showEmptyView(true) shows the empty
                // view.
                adapter.setData(datas);

                if (ToolUtils.isList(adapter.getData())) {

                    showEmptyView(false);

                } else {

                    showEmptyView(true);

                }

            } else {

                showLocal();

            }


        } else {

            // On a failed status, the local list is shown and the server message appears as a
            // toast.
            showLocal();

            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * Linear scan of localList. A match needs the same id and a non-empty path, and then either
     * the file exists or the entry is not downloadOk (a task still in progress). Example: a
     * finished entry whose file was removed from disk returns false.
     */
    private boolean isLocal(long resouceId) {

        List<DownloadsBean> localList = this.localList;

        for (DownloadsBean downloadsBean : localList) {

            long localId = downloadsBean.getResourceId();

            if (resouceId == localId) {

                if (!TextUtils.isEmpty(downloadsBean.getLocalPath())) {

                    File file = new File(downloadsBean.getLocalPath());

                    if (file.exists() || !downloadsBean.isDownLoadOk()) {

                        return true;

                    }

                }

            }

        }

        return false;


    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {

            case R.id.tv_del://删除

                // Offline, files are deleted on the device straight away. Online, the chosen ids
                // go to the server first, and local deletion waits for a successful reply in
                // myDownloadsDelete.
                if (!NetworkUtils.isConnected(activity)) {
                    delRes();
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("ids", adapter.getChoseId());
                    mPresenter.myDownloadsDelete(map);
                }

                break;
            case R.id.tv_updata://更新
                toGengxin();
                break;
        }
    }


    /**
     * Keeps only chosen items that are both selected and flagged isNeedUpdate, copying them into
     * ResourceBeans marked for download. Nothing is started until the permission request succeeds.
     */
    private void toGengxin() {

        List<DownloadsBean> datalist = adapter.getChoseData();

        final List<ResourceBean> willDownload = new ArrayList<>();

        if (datalist != null && datalist.size() > 0) {

            for (int i = 0; i < datalist.size(); i++) {

                boolean check = datalist.get(i).isSelect();
                boolean update = datalist.get(i).isNeedUpdate();

                if (check && update) {
                    ResourceBean resourceBean = new ResourceBean();
                    resourceBean.setResourceId(datalist.get(i).getResourceId());
                    resourceBean.setResourceName(datalist.get(i).getResourceName());
                    resourceBean.setResourceUrl(datalist.get(i).getResourceUrl());
                    resourceBean.setResourceSize(datalist.get(i).getResourceSize());
                    resourceBean.setResourceTime(datalist.get(i).getResourceTime());
                    resourceBean.setDownload(true);
                    willDownload.add(resourceBean);
                }

            }

        }

        PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.DOWN_RESOURCES, 1, new PermissionUtils.IPermission() {
            @Override
            public void success(int code) {
                // Each resource is reported to the presenter one by one, then the whole list goes
                // to the service in a single start call, and selection mode is turned off.
                for (ResourceBean resourceBean : willDownload) {
                    mPresenter.myDownloads(resourceBean.getResourceId(), resourceBean.getResourceName(), resourceBean.getResourceTime(), resourceBean.getResourceSize());
                }
                DownLoadIntentService.startActionDown(MyDownLoadActivity.this, willDownload);
                checkAllItem(false);
            }
        });


    }

    private MyDownLoadAdapter adapter;

    /**
     * Selects or clears every item and syncs the selection-mode UI; the update button is
     * re-evaluated only when selecting.
     */
    public void checkAllItem(boolean isCheck) {
        adapter.setChoseAll(isCheck);

        setChoase(isCheck);

        if (isCheck) {

            tv_updata.setEnabled(adapter.getUpDataStatus());

        }

    }

    @Override
    protected void registerMyReceiver(String[] action) {

        // The passed-in actions are ignored, so only the deletion-success broadcast from the
        // download service is registered.
        String[] act = {"action_del_resources_success"};

        super.registerMyReceiver(act);

    }

    @Override
    public void onReceiverData(Intent intent) {

        if (intent != null) {

            String action = intent.getAction();

            if (ToolUtils.getString(action).equals("action_del_resources_success")) {


                Bundle bundle = intent.getBundleExtra("extra_bundle");

                if (bundle != null) {

                    // The deleted resources arrive as a serialized list under ContantParmer.DATA
                    // inside the "extra_bundle" bundle extra.
                    List<ResourceBean> list = (List<ResourceBean>) bundle.getSerializable(ContantParmer.DATA);

                    if (ToolUtils.isList(list)) {


                        for (int i = 0; i < list.size(); i++) {

                            //删除下
                            ResourceBean resourceBean = list.get(i);

                            // The second argument is true only for the last id; with three ids the
                            // calls pass false, false, true.
                            adapter.delByResId(resourceBean.getResourceId(), i == list.size() - 1);

                        }

                        if (ToolUtils.isList(adapter.getData())) {

                            showEmptyView(false);

                        } else {
                            showEmptyView(true);
                        }

                    }

                }


            }

        }


    }

    /**
     * Builds ResourceBeans that carry only the id of each chosen item; the rows disappear later,
     * when the service's success broadcast reaches onReceiverData.
     */
    private void delRes() {

        List<DownloadsBean> chose = adapter.getChoseData();


        List<ResourceBean> delList = new ArrayList<>();
        for (int i = 0; i < chose.size(); i++) {

            DownloadsBean downloadsBean = chose.get(i);

            ResourceBean resourceBean = new ResourceBean();
            resourceBean.setResourceId(downloadsBean.getResourceId());
            delList.add(resourceBean);

            // Called inside the loop with the list built so far: for two chosen items it runs once
            // with the first id, then with both.
            DownLoadIntentService.startActionDelete(activity, delList);

        }

    }

    @Override
    public void myDownloadsDelete(BaseModel body) {
        // Selection mode is turned off whatever the server status is; local files are deleted only
        // on success.
        setChoase(false);

        if (body.getStatus() == 1) {

            delRes();

        } else {

            ToastUtils.showShort(activity, body.getMessage());

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册回调处理进度信息
        LoadFileModel.ProgressHelper.setProgressHandler(new LoadFileModel.ProgressBean.ProgressHandler() {
            @Override
            protected void onProgress(long progress, long total, long speed, boolean done, long resouceId) {
                // The percentage uses integer division of progress*100 by total, e.g. 512 of 2048
                // bytes gives 25.
                Log.d("onProgress", "resouceId:" + resouceId + "  下载进度：" + (int) ((progress * 100) / total) + "   progress   " + progress);

                // While selection mode is on, progress is only logged and not pushed to the rows.
                if (!adapter.isChose()) {

                    adapter.upDownLoadProgress(resouceId, (int) ((progress * 100) / total));

                }

            }
        });
    }

    @Override
    protected void clickLeft() {
        // The left title reads "全选" only in selection mode, so this selects every item.
        adapter.setChoseAll(true);
    }

    @Override
    protected void clickRight() {
        // The right title is the cancel action; it leaves selection mode and clears every
        // selection.
        setChoase(false);
        adapter.setChoseAll(false);
    }

    /**
     * Switches the top bar and the bottom bar between normal mode (back arrow, no side titles) and
     * selection mode (select-all and cancel titles, delete and update bar).
     */
    private void setChoase(boolean isChose) {

        if (isChose) {

            topBack.setVisibility(View.GONE);

            ll_bottom.setVisibility(View.VISIBLE);

            setLeftTitle("全选", R.color.appColor);
            setRightTitle("取消", R.color.color333333);

            tv_updata.setEnabled(adapter.getUpDataStatus());

        } else {

            setLeftTitle("");
            setRightTitle("");

            topBack.setVisibility(View.VISIBLE);

            ll_bottom.setVisibility(View.GONE);

        }


    }

    @Override
    protected RecyclerView.Adapter getAdapter() {

        adapter = new MyDownLoadAdapter(activity, new OnAdapterClickListenerImpl() {

            @Override
            public void onChoseListener(int pos) {

                adapter.setChose(pos);

                // Selection mode stays on as long as the adapter reports at least one chosen item,
                // according to adapter.isChose().
                setChoase(adapter.isChose());

            }

            @Override
            public void onItemClickListener(View v, int pos) {
                // Outside selection mode, a tap opens the detail screen for that resource id; in
                // selection mode, taps are ignored here.
                if (!adapter.isChose()) {
                    startActivity(new Intent(activity, ChairDetailsActivity.class).putExtra(ContantParmer.ID, adapter.getChoseData(pos).getResourceId()));
                }
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

}
