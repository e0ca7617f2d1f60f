/*
 * Previews a task built on earlier screens, then saves it as a draft or publishes it. initView
 * reads a request map and a task bean from the intent and shows the bean in the detail view.
 * getData sends that map to the presenter's preview call. getTaskPreview stores the returned task
 * id and fills the adapter with the knowledge points that have questions. publish builds its
 * request from the adapter's current rows plus that id, so a preview must succeed first; until
 * then id is 0.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.PreBean;
import com.study.talkcompute.bean.PubTiBody;
import com.study.talkcompute.bean.RenwuViewBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRefreshActivity;
import com.study.talkcompute.ui.mine.adapter.TiYulanAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.RenwuDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishClassThrActivity extends BaseRefreshActivity {

    private RenwuDetailView rdv_detail;
    private TextView tv_again, tv_cao, tv_publish;

    private RecyclerView rv_timu;
    private TiYulanAdapter adapter;

    /**
     * Request parameters passed in from the previous screen, kept so the preview can be fetched
     * again; when they are absent, getData sends nothing.
     */
    private Map<String, Object> map;
    private RenwuViewBean renwuViewBean;
    /**
     * Task id from the latest successful preview; publish sends it back so the server updates that
     * task.
     */
    private long id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publishclassthr;
    }

    @Override
    protected void initView() {

        map = (Map<String, Object>) getIntent().getSerializableExtra(ContantParmer.DATA);
        renwuViewBean = (RenwuViewBean) getIntent().getSerializableExtra(ContantParmer.DATA_BEAN);

        findTopBar();
        TwinklingRefreshLayout tr_refresh = (TwinklingRefreshLayout) findViewById(R.id.tr_refresh);
        setFresfresh(tr_refresh);
        setNoRefresh(3);
        setTopTitle("预览任务");

        rdv_detail = (RenwuDetailView) findViewById(R.id.rdv_detail);
        tv_again = (TextView) findViewById(R.id.tv_again);
        tv_cao = (TextView) findViewById(R.id.tv_cao);
        tv_publish = (TextView) findViewById(R.id.tv_publish);

        tv_again.setOnClickListener(this);
        tv_cao.setOnClickListener(this);
        tv_publish.setOnClickListener(this);

        rv_timu = (RecyclerView) findViewById(R.id.rv_timu);
        // With vertical scrolling turned off, the question list never scrolls by itself and leaves
        // scrolling to the views around it.
        rv_timu.setLayoutManager(new LinearLayoutManager(activity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapter = new TiYulanAdapter(activity, new OnAdapterClickListenerImpl());
        rv_timu.setAdapter(adapter);

        rdv_detail.setRenwuData(renwuViewBean);

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_again:
                //重新筛选题目
                getData();
                break;
            case R.id.tv_cao:
                //保存草稿
                publish(1);
                break;
            case R.id.tv_publish:
                //发布任务
                publish(2);
                break;
        }
    }

    /**
     * Builds one PubTiBody per adapter row, holding the row's name, id and question ids. For
     * example, rows with questions 5 and 9 and with question 12 give two bodies, one with [5, 9]
     * and one with [12]. Null rows and null questions are skipped, and an empty adapter sends an
     * empty knowledgeList.
     */
    private void publish(int status) {
        // This local map shadows the field, so the stored preview parameters stay unchanged for a
        // later redo.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        //1.保存草稿 2.保存并发布
        map.put("status", status);
        List<PreBean.KnowledgeListBean> data = adapter.getData();
        List<PubTiBody> list = new ArrayList<>();
        if(ToolUtils.isList(data)){
            for (int i = 0; i < data.size(); i++) {
                PreBean.KnowledgeListBean bean = data.get(i);
                PubTiBody pubTiBody = new PubTiBody();
                if (bean != null){
                    pubTiBody.setName(ToolUtils.getString(bean.getName()));
                    pubTiBody.setId(bean.getId());
                    List<Long> ids = new ArrayList<>();
                    List<PreBean.KnowledgeListBean.QuestionListBean> questionList = bean.getQuestionList();
                    if (ToolUtils.isList(questionList)){
                        for (int j = 0; j < questionList.size(); j++) {
                            PreBean.KnowledgeListBean.QuestionListBean questionListBean = questionList.get(j);
                            if(questionListBean != null){
                                ids.add(Long.valueOf(questionListBean.getId()));
                            }
                        }
                    }

                    pubTiBody.setQuestionIds(ids);

                    list.add(pubTiBody);
                }
            }
        }
        map.put("knowledgeList", list);
        mPresenter.getTaskRelease(map);
    }

    @Override
    public void getTaskRelease(BaseModel body) {
        // Result code FINISH tells the caller the task was saved or published; the toast is shown
        // whether or not the call succeeded.
        if (body.getStatus() == 1){
            setResult(ContantParmer.FINISH, new Intent());
            finish();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    protected void getData() {
        if (map != null) {
            mPresenter.getTaskPreview(map);
        }
    }

    @Override
    public void getTaskPreview(BaseModel<PreBean> body) {
        if (body.getStatus() == 1) {
            PreBean data = body.getData();
            if (data != null) {
                id = data.getId();

                List<PreBean.KnowledgeListBean> knowledgeList = data.getKnowledgeList();
                List<PreBean.KnowledgeListBean> list = new ArrayList<>();
                for (int i = 0; i < knowledgeList.size(); i++) {
                    if (ToolUtils.isList(knowledgeList.get(i).getQuestionList())) {
                        list.add(knowledgeList.get(i));
                    }
                }
                // This replaces the adapter's rows, and publish later reads the same rows back
                // through adapter.getData.
                adapter.setData(list);
            }

        }else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initView has assigned the view.
        if(rdv_detail != null){
            rdv_detail.onDestroy();
        }
        super.onDestroy();
    }
}
