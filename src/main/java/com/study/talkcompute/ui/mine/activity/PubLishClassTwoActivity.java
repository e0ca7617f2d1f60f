/*
 * Runs the second step of building a task paper. The user picks grade tabs, then knowledge points
 * and their child points, and the summed expected question counts of selected children must stay
 * within the budget num from the intent. Point lists are handed to the grade adapter by grade with
 * setTiList, and getSelectNum sums over every tab's list, not just the visible one. A nonzero
 * taskId restores a saved selection through getTaskSecondStep; otherwise the user's grade seeds
 * one tab and its points come back through getTiByClass. Preview packs the selected children per
 * grade into a map and opens PublishClassThrActivity, and a FINISH result from it closes this
 * screen too.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.bean.KnowledgePointListBean;
import com.study.talkcompute.bean.PubNianBen;
import com.study.talkcompute.bean.RenwuViewBean;
import com.study.talkcompute.bean.RenwuYuLanBody;
import com.study.talkcompute.bean.TaskTwoBean;
import com.study.talkcompute.bean.UserBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.mine.adapter.NianjiTypeAdapter;
import com.study.talkcompute.ui.mine.adapter.TiTypeAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PubLishClassTwoActivity extends BaseMVPActivity {

    private RecyclerView rv_nianji, rv_pubti;
    private NianjiTypeAdapter nianjiTypeAdapter;
    private TiTypeAdapter adapter;
    /**
     * Grade whose points are shown or being fetched; getByClass reads this field, so it must be
     * set before any fetch.
     */
    private int grade = 1;
    /**
     * Total question budget from the intent; every selection check compares selected expected
     * counts against it.
     */
    private int num;
    private ImageView iv_all;
    private TextView tv_ziNum, tv_buNum;
    private TextView tv_up, tv_kan;
    private LinearLayout ll_all;
    private LinearLayout ll_zsd;
    private TextView tv_wu;
    private RenwuViewBean renwuViewBean;
    /**
     * Forwarded unchanged as "id" in the preview map.
     */
    private long id;
    /**
     * Nonzero means an existing task is reopened, so its saved second step is loaded instead of
     * fresh points.
     */
    private long taskId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publishclasstwo;
    }

    @Override
    protected void initView() {
        // Missing extras read as 0, which sends initView down the fresh-task path and sets a zero
        // budget.
        id = getIntent().getLongExtra(ContantParmer.ID, 0);
        taskId = getIntent().getLongExtra("taskId", 0);
        num = getIntent().getIntExtra(ContantParmer.NUM, 0);
        renwuViewBean = (RenwuViewBean) getIntent().getSerializableExtra(ContantParmer.DATA_BEAN);
        findTopBar();
        setTopTitle("组卷");
        setRightTitle("选择年级", R.color.appColor);
        ToolUtils.setTextImg(activity, rightText, true, R.mipmap.nianji);

        tv_ziNum = (TextView) findViewById(R.id.tv_ziNum);
        tv_buNum = (TextView) findViewById(R.id.tv_buNum);
        // Nothing is selected yet, so the remaining count starts at the full budget.
        tv_buNum.setText(num + "");

        rv_nianji = (RecyclerView) findViewById(R.id.rv_nianji);
        rv_nianji.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // Tapping a grade tab goes through showGradeTab, which restores cached points or fetches
        // them.
        nianjiTypeAdapter = new NianjiTypeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                showGradeTab(pos);
            }
        });
        rv_nianji.setAdapter(nianjiTypeAdapter);

        rv_pubti = (RecyclerView) findViewById(R.id.rv_pubti);
        rv_pubti.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TiTypeAdapter(activity, listener);
        rv_pubti.setAdapter(adapter);

        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        iv_all = (ImageView) findViewById(R.id.iv_all);
        tv_up = (TextView) findViewById(R.id.tv_up);
        tv_kan = (TextView) findViewById(R.id.tv_kan);
        ll_zsd = (LinearLayout) findViewById(R.id.ll_zsd);
        tv_wu = (TextView) findViewById(R.id.tv_wu);

        // The handlers for these three ids are in onViewClick.
        tv_up.setOnClickListener(this);
        tv_kan.setOnClickListener(this);
        ll_all.setOnClickListener(this);

        // On the fresh path the order matters: showNianOneData sets grade before getByClass sends
        // it.
        if (taskId != 0) {
            mPresenter.getTaskSecondStep(taskId);
        } else {
            showNianOneData();
            getByClass();
        }

    }


    /**
     * Handles parent taps, child taps and count edits in the point list; after a toggle it
     * refreshes the counters and turns the select-all icon on only if every parent row in the
     * visible list is selected.
     */
    private OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onItemClickListener(View v, int pos) {
            KnowledgePointListBean choseData = adapter.getChoseData(pos);
            // Deselecting is always allowed; selecting a parent must fit its unselected children's
            // expected counts into what remains. Example: num 20, 12 selected, unselected children
            // expecting 5 and 4 give 9 > 8, so a toast shows and nothing changes.
            if (choseData.isSelect()) {
                adapter.setChose(pos);
            } else {
                List<KnowledgePointListBean> children = choseData.getChildren();
                int childNum = 0;
                if (ToolUtils.isList(children)) {
                    for (int i = 0; i < children.size(); i++) {
                        if (!children.get(i).isSelect()) {
                            childNum = childNum + children.get(i).getExpectNum();
                        }
                    }
                }
                if (childNum > (num - getSelectNum())) {
                    ToastUtils.showShort(activity, "选中的题目数量大于总数量");
                } else
                    adapter.setChose(pos);
            }
            showSelectText();
            List<KnowledgePointListBean> data = adapter.getData();
            // The first unselected parent clears the icon and returns early; an empty list leaves
            // the icon on.
            for (int i = 0; i < data.size(); i++) {
                if (!data.get(i).isSelect()) {
                    iv_all.setSelected(false);
                    return;
                }
            }
            iv_all.setSelected(true);
        }

        @Override
        public void onEditTextChanged(int parentPos, int pos, String text) {
            // Only a selected child's count affects the total, so only then can the edit push it
            // over num; this method just warns and refreshes the counters, it does not change the
            // count.
            KnowledgePointListBean choseData = adapter.getChoseData(parentPos);
            if (choseData != null) {
                List<KnowledgePointListBean> children = choseData.getChildren();
                if (ToolUtils.isList(children)) {
                    KnowledgePointListBean bean = children.get(pos);
                    if (bean != null) {
                        if (bean.isSelect()) {
                            if (num < getSelectNum()) {
                                ToastUtils.showShort(activity, "选中的题目数量大于总数量");
                            }
                            showSelectText();
                        }
                    }
                }
            }
        }

        @Override
        public void onChildListener(int parentPos, int pos) {
            KnowledgePointListBean choseData = adapter.getChoseData(parentPos);
            if (choseData != null) {
                List<KnowledgePointListBean> children = choseData.getChildren();
                if (ToolUtils.isList(children)) {
                    KnowledgePointListBean bean = children.get(pos);
                    if (bean != null) {
                        // Same budget rule for a single child. Example: num 10, 7 selected, a
                        // child expecting 4 gives 4 > 3, so it stays unselected.
                        if (bean.isSelect()) {
                            adapter.setChildChose(parentPos, pos);
                        } else {
                            int questionNum = bean.getExpectNum();
                            if (questionNum > (num - getSelectNum())) {
                                ToastUtils.showShort(activity, "选中的题目数量大于总数量");
                            } else
                                adapter.setChildChose(parentPos, pos);
                        }
                    }
                }
            }
            showSelectText();
            List<KnowledgePointListBean> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (!data.get(i).isSelect()) {
                    iv_all.setSelected(false);
                    return;
                }
            }
            iv_all.setSelected(true);
        }
    };

    @Override
    public void getTaskSecondStep(BaseModel<TaskTwoBean> body) {
        if (body.getStatus() == 1) {
            List<TaskTwoBean.SelectedKnowledgesBean> selectedKnowledges = body.getData().getSelectedKnowledges();
            List<PubNianBen> nianList = new ArrayList<>();
            for (int i = 0; i < selectedKnowledges.size(); i++) {
                TaskTwoBean.SelectedKnowledgesBean selectedKnowledgesBean = selectedKnowledges.get(i);
                // showTabList re-sets the adapter data with the growing tab list on each pass.
                showTabList(selectedKnowledgesBean, nianList, i);
                // Reassigned per entry so setTiList below stores this entry's list under its own
                // grade.
                grade = selectedKnowledgesBean.getGrade();
                List<KnowledgePointListBean> choosedKnowledges = selectedKnowledgesBean.getChoosedKnowledges();
                for (int j = 0; j < choosedKnowledges.size(); j++) {
                    List<KnowledgePointListBean> children = choosedKnowledges.get(j).getChildren();
                    int len = 0;
                    // A parent's flag becomes true only when all its children are selected; it is
                    // rewritten on each child, so the last write wins. Example: 3 children with 2
                    // selected gives false. With no children the saved flag is kept.
                    for (int k = 0; k < children.size(); k++) {
                        if (children.get(k).isSelect())
                            len++;
                        choosedKnowledges.get(j).setSelect(len == children.size());
                    }
                }
                // Only the first grade's points are put in the visible list, with the select-all
                // icon synced to them.
                if (i == 0) {
                    adapter.setData(choosedKnowledges);
                    int len = 0;
                    for (int j = 0; j < choosedKnowledges.size(); j++) {
                        if (choosedKnowledges.get(j).isSelect())
                            len++;
                    }
                    iv_all.setSelected(len == choosedKnowledges.size());
                }

                nianjiTypeAdapter.setTiList(grade, choosedKnowledges);
            }
            // Run after the loop because the total covers every restored grade.
            showSelectText();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }


    /**
     * Appends a tab for one saved grade; only index 0 starts selected.
     */
    private void showTabList(TaskTwoBean.SelectedKnowledgesBean selectedKnowledgesBean, List<PubNianBen> nianList, int i) {
        int grade = selectedKnowledgesBean.getGrade();
        PubNianBen ben = new PubNianBen();
        ben.setSelect(i == 0);
        ben.setGrade(grade);
        nianList.add(ben);
        nianjiTypeAdapter.setData(nianList);

    }

    private void showNianOneData() {
        // With no logged-in user no tab is added and grade keeps its current value, initially 1.
        UserBean userBean = Contexts.getmUserBean();
        if (userBean != null) {
            String gra = userBean.getRealGrade();
            PubNianBen ben = new PubNianBen();
            ben.setSelect(true);
            // A grade value of 0 falls back to grade 1.
            grade = ToolUtils.getIntValue(gra) != 0 ? ToolUtils.getIntValue(gra) : 1;
            ben.setGrade(grade);
            List<PubNianBen> list = new ArrayList<>();
            list.add(ben);
            nianjiTypeAdapter.setData(list);
        }

    }

    private void getByClass() {
        // Requests points for the current grade field; the reply arrives in getTiByClass.
        mPresenter.getTiByClass(grade, 1, false);
    }

    @Override
    public void getTiByClass(BaseModel<List<KnowledgePointListBean>> body) {
        if (body.getStatus() == 1) {
            List<KnowledgePointListBean> data = body.getData();
            adapter.setData(data);
            iv_all.setSelected(false);
            // Storing the list under grade lets getSelectNum and yulang include it after the user
            // switches tabs.
            nianjiTypeAdapter.setTiList(grade, data);

            // An empty or absent list shows the tv_wu placeholder instead of the point section.
            if (ToolUtils.isList(data)) {
                tv_wu.setVisibility(View.GONE);
                ll_zsd.setVisibility(View.VISIBLE);
            } else {
                tv_wu.setVisibility(View.VISIBLE);
                ll_zsd.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_all:
                // Clearing select-all is always allowed; setting it requires the point adapter's
                // getAllNum(false) to fit the remaining budget. Example: num 30, 10 selected,
                // getAllNum 25 > 20, so a toast shows and the icon stays off.
                if (iv_all.isSelected()) {
                    iv_all.setSelected(!iv_all.isSelected());
                    adapter.setChoseAll(iv_all.isSelected());
                } else {
                    if (adapter.getAllNum(false) > (num - getSelectNum())) {
                        ToastUtils.showShort(activity, "选中的题目数量大于总数量");
                    } else {
                        iv_all.setSelected(!iv_all.isSelected());
                        adapter.setChoseAll(iv_all.isSelected());
                    }
                }
                showSelectText();
                break;
            case R.id.tv_kan:
                // Preview is only allowed once some points are picked, as reported by the grade
                // adapter, and their counts fit within num.
                if (num < getSelectNum()) {
                    ToastUtils.showShort(activity, "选中的题目数量大于总数量");
                } else if (nianjiTypeAdapter.hasSelectedQuestion()) {
                    yulang();
                } else
                    ToastUtils.showShort(activity, "请勾选知识点");
                break;
            case R.id.tv_up:
                // tv_up closes this step without a result.
                finish();
                break;
        }
    }

    /**
     * Builds the request map for the next step: id, one entry per grade with its selected children
     * and their expected counts, the budget and the selected total.
     */
    private void yulang() {

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        List<PubNianBen> data = nianjiTypeAdapter.getData();
        List<RenwuYuLanBody> lanBodies = new ArrayList<>();
        if (ToolUtils.isList(data)) {
            for (int i = 0; i < data.size(); i++) {
                PubNianBen ben = data.get(i);
                List<KnowledgePointListBean> list = ben.getList();
                // Grades whose points were never loaded send no entry; a loaded grade with nothing
                // selected still sends an entry with an empty knowledge list.
                if (list == null || list.size() == 0)
                    continue;
                RenwuYuLanBody yuLanBody = new RenwuYuLanBody();
                List<RenwuYuLanBody.Knowledge> knowledges = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    KnowledgePointListBean bean = list.get(j);
                    if (bean != null) {
                        List<KnowledgePointListBean> children = bean.getChildren();
                        if (ToolUtils.isList(children)) {
                            for (int k = 0; k < children.size(); k++) {
                                KnowledgePointListBean childBean = children.get(k);
                                if (childBean != null) {
                                    // Only child points are sent; parent flags are not read here.
                                    if (childBean.isSelect()) {
                                        RenwuYuLanBody.Knowledge knowledge = new RenwuYuLanBody.Knowledge();
                                        knowledge.setId(childBean.getId());
                                        knowledge.setQuestionNum(childBean.getExpectNum());
                                        knowledges.add(knowledge);
                                    }
                                }
                            }
                        }
                    }
                }
                yuLanBody.setGrade(ben.getGrade());
                yuLanBody.setKnowledgeList(knowledges);
                lanBodies.add(yuLanBody);
            }
        }
        map.put("gradeDataList", lanBodies);
        map.put("questionNum", num);
        map.put("selectedQuestionNum", getSelectNum());
        // Request code 1 is what onActivityResult matches to pass FINISH back.
        renwuViewBean.setRoundTi(nianjiTypeAdapter.getChoseText());
        startActivityForResult(new Intent(activity, PublishClassThrActivity.class).putExtra(ContantParmer.DATA_BEAN, renwuViewBean).putExtra(ContantParmer.DATA, (Serializable) map), 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        // FINISH from the next step is passed back with the same code so the caller can close this
        // flow too. Any result without data is ignored.
        if (requestCode == 1 && resultCode == ContantParmer.FINISH) {
            setResult(ContantParmer.FINISH, new Intent());
            finish();
        }
    }


    /**
     * Marks entries whose id string equals the grade number, so grade 3 matches id "3"; null
     * entries are skipped.
     */
    private void setDataChose(List<CommonType> list, long id) {
        for (int i = 0; i < list.size(); i++) {
            CommonType commonType = list.get(i);
            if (commonType != null) {
                if (commonType.getId().equals(String.valueOf(id))) {
                    commonType.setSelect(true);
                    list.set(i, commonType);
                }
            }
        }
    }


    @Override
    protected void clickRight() {
        List<PubNianBen> data = nianjiTypeAdapter.getData();
        List<CommonType> list = ToolUtils.getNianJiRenwuList();
        if (ToolUtils.isList(data)) {
            for (int i = 0; i < data.size(); i++) {
                setDataChose(list, data.get(i).getGrade());
            }
        }
        PopUtils.newIntence().showNianjiRenwuDialog(activity, list, new OnSelectListenerImpl<List<CommonType>>() {
            @Override
            public void onConfig(List<CommonType> list) {
                List<PubNianBen> pubNianBens = buildGradeTabs(list);

                nianjiTypeAdapter.setData(pubNianBens);
                showGradeTab(nianjiTypeAdapter.getSelectedIndex());
            }
        });

    }

    /**
     * Selects the grade tab at pos and shows its points, loading them if none are cached.
     */
    private void showGradeTab(int pos) {
        // Cleared first so the icon stays off on the fetch path; on the cached path it is turned
        // on only if every parent is selected.
        iv_all.setSelected(false);
        nianjiTypeAdapter.setChose(pos);
        PubNianBen choseData = nianjiTypeAdapter.getChoseData(pos);
        if (choseData != null) {
            grade = choseData.getGrade();
            if (!ToolUtils.isList(choseData.getList()))
                getByClass();
            else {
                // A new list holding the same beans, so toggles in the point adapter still change
                // the cached beans that getSelectNum reads.
                List<KnowledgePointListBean> list = new ArrayList<>(choseData.getList());
                adapter.setData(list);
                tv_wu.setVisibility(View.GONE);
                ll_zsd.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isSelect()) {
                        return;
                    }
                }

                iv_all.setSelected(true);
            }
        }
    }

    /**
     * One tab per picked grade in dialog order; tabs that already exist are reused with their
     * loaded lists.
     */
    private List<PubNianBen> buildGradeTabs(List<CommonType> list) {
        List<PubNianBen> dataList = new ArrayList<>();
        if (ToolUtils.isList(list)) {
            for (int i = 0; i < list.size(); i++) {
                CommonType commonType = list.get(i);
                if (commonType != null) {
                    String id = commonType.getId();
                    PubNianBen pubBeanByGrade = getPubBeanByGrade(ToolUtils.getIntValue(id));
                    dataList.add(pubBeanByGrade);
                }
            }
        }
        // Reused tabs are marked selected in getPubBeanByGrade, so several can be selected; if
        // none is, the first is selected so one tab is always shown. Example: picking 2 and 4 with
        // tab 2 existing reuses tab 2 as selected and adds 4 unselected.
        if (ToolUtils.isList(dataList)) {
            int num = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isSelect()) {
                    num++;
                }
            }
            if (num == 0) {
                dataList.get(0).setSelect(true);
            }
        }
        return dataList;
    }

    /**
     * Returns the existing tab for this grade, marking it selected, or a new unselected tab with
     * no list, whose points are fetched when it is opened.
     */
    private PubNianBen getPubBeanByGrade(int grade) {
        List<PubNianBen> data = nianjiTypeAdapter.getData();
        if (ToolUtils.isList(data)) {
            for (int i = 0; i < data.size(); i++) {
                PubNianBen ben = data.get(i);
                if (ben != null && ben.getGrade() == grade) {
                    ben.setSelect(true);
                    return ben;
                }
            }
        }
        PubNianBen ben = new PubNianBen();
        ben.setGrade(grade);
        ben.setSelect(false);
        return ben;
    }

    @Override
    protected void getData() {

    }


    /**
     * tv_buNum can go negative when count edits push the total over num. Example: num 10 and 12
     * selected shows -2.
     */
    private void showSelectText() {
        int selectNum = getSelectNum();
        tv_ziNum.setText(String.valueOf(selectNum));
        tv_buNum.setText(String.valueOf(num - selectNum));
    }

    /**
     * Sums expected counts of selected children across every grade tab, skipping null entries;
     * parent flags are not counted.
     */
    private int getSelectNum() {
        int selectNum = 0;
        List<PubNianBen> data = nianjiTypeAdapter.getData();
        if (ToolUtils.isList(data)) {
            for (int i = 0; i < data.size(); i++) {
                PubNianBen ben = data.get(i);
                if (ben != null) {
                    List<KnowledgePointListBean> list = ben.getList();
                    if (ToolUtils.isList(list)) {
                        for (int j = 0; j < list.size(); j++) {
                            KnowledgePointListBean bean = list.get(j);
                            if (bean != null) {
                                List<KnowledgePointListBean> children = bean.getChildren();
                                if (ToolUtils.isList(children)) {
                                    for (int k = 0; k < children.size(); k++) {
                                        KnowledgePointListBean child = children.get(k);
                                        if (child != null) {
                                            if (child.isSelect()) {
                                                selectNum = selectNum + child.getExpectNum();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return selectNum;
    }

}
