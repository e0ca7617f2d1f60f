/*
 * Lists the match rules in a vertical RecyclerView and loads them once, when the view is built.
 * initView creates an empty adapter and asks the presenter for the rules. getMatchGuizhe then puts
 * a successful reply into the adapter or shows the failure message.
 */
package com.study.talkcompute.ui.bisao.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.Guizhe;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.bisao.adapter.GuizheAdapter;
import com.study.talkcompute.utils.ToastUtils;

import java.util.List;

public class BiSaiRuleActivity extends BaseMVPActivity {

    private GuizheAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bisairule;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("比赛规则");
        RecyclerView rv_gui = (RecyclerView) findViewById(R.id.rv_gui);
        rv_gui.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GuizheAdapter(activity, new OnAdapterClickListenerImpl());
        rv_gui.setAdapter(adapter);
        // The request is sent from initView, so getData is left empty.
        mPresenter.getMatchGuizhe();
    }

    @Override
    protected void getData() {

    }

    @Override
    public void getMatchGuizhe(BaseModel<List<Guizhe>> body) {
        // Only status 1 fills the list; on any other status the list stays empty and the server's
        // message is shown.
        if (body.getStatus() == 1) {
            adapter.setData(body.getData());
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }

    }
}
