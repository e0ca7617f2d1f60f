/*
 * Shows the lecture list screen: initView sets the title and refresh view, then asks the presenter
 * for the list, and the getChairList callback fills the adapter when the status is 1 or toasts the
 * server message otherwise. Each group in the list holds its own lectures, and tapping a lecture
 * opens ChairDetailsActivity with that lecture's id. getChairList writes through the adapter field
 * that getAdapter assigns, so it relies on getAdapter having run first.
 */
package com.study.talkcompute.ui.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.BasePageModel;
import com.study.talkcompute.bean.ChairBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.home.adapter.JiangZuoListAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.List;

public class ChairActivity extends BaseListActivity {
    private JiangZuoListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chair;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("讲座");
        findRefresh();
        setNoRefresh(3);
        // The list is requested once here; getData is left empty, so nothing else reloads it.
        mPresenter.getChairList();
    }

    @Override
    protected void getData() {

    }

    @Override
    public void getChairList(BaseModel<BasePageModel<ChairBean>> body) {
        if (body.getStatus() == 1) {
            BasePageModel<ChairBean> data = body.getData();
            // A status of 1 with null data leaves the list unchanged.
            if (data != null) {
                List<ChairBean> gradeList = data.getGradeList();
                adapter.setData(gradeList);
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new JiangZuoListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChildListener(int parentPos, int pos) {
                // parentPos picks the group and pos picks the lecture within that group's
                // lectureList; the id then travels as the ContantParmer.ID extra.
                ChairBean choseData = adapter.getChoseData(parentPos);
                if (choseData != null) {
                    List<ChairBean.LectureListBean> lectureList = choseData.getLectureList();
                    if (ToolUtils.isList(lectureList)) {
                        ChairBean.LectureListBean lectureListBean = lectureList.get(pos);
                        if (lectureListBean != null) {
                            long id = lectureListBean.getId();
                            startActivity(new Intent(activity, ChairDetailsActivity.class).putExtra(ContantParmer.ID, id));
                        }
                    }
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
