/*
 * Runs the practice screen, which has a horizontally paged list of knowledge points for the chosen
 * grade and training type and a vertical list of special practice items. onResume asks the
 * presenter for the index data. Its callback getLianxiIndex fills the special list, and on its
 * first success it also seeds grade, training type and the knowledge-point list. Later grade or
 * type changes go through getByClass to the getTiByClass callback. typeIndex and childindex hold
 * the selected page and child; they are passed to TiListActivity and to the getAddDaka request,
 * whose returned id opens DoTasksActivity.
 */
package com.study.talkcompute.ui.lianxi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.bean.IDBean;
import com.study.talkcompute.bean.KnowledgePointListBean;
import com.study.talkcompute.bean.LianxiBean;
import com.study.talkcompute.bean.UserBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPFragment;
import com.study.talkcompute.ui.home.activity.DoTasksActivity;
import com.study.talkcompute.ui.lianxi.activity.LianxiLishiActivity;
import com.study.talkcompute.ui.lianxi.activity.TiListActivity;
import com.study.talkcompute.ui.lianxi.adapter.TypeLianxiAdapter;
import com.study.talkcompute.ui.lianxi.adapter.ZhuanLianxiAdapter;
import com.study.talkcompute.ui.mine.activity.PayActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.PermissionUtils;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.ScreenUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.TiNumView;
import com.study.talkcompute.view.rvlayout.CenterScrollListener;
import com.study.talkcompute.view.rvlayout.HosLayoutManager;
import com.study.talkcompute.view.rvlayout.ViewPagerLayoutManager;

import java.util.List;

public class LianXiFragment extends BaseMVPFragment {

    private TextView tv_lishi;
    private TiNumView tnv_num;
    private LinearLayout ll_niaji;
    private TextView tv_title;
    private TextView tv_nianji;
    private TextView tv_lianxText;
    private LinearLayout ll_xie;
    private LinearLayout ll_yu;
    private TextView tv_daka;
    private LinearLayout ll_qidai, ll_daka;
    private TextView tv_state;
    private TypeLianxiAdapter typeLianxiAdapter;
    private RecyclerView rv_type_ti;
    /**
     * Starts at 1. It is replaced by the server's training info on the first index load, by the
     * grade dialog, or by TiListActivity's result, which falls back to 1 when the extra is
     * missing.
     */
    private int grade = 1;
    /**
     * 1 pairs with ll_xie and any other value with ll_yu in showTypeLay; the ll_yu click sets 2.
     */
    private int trainingType = 1;
    /**
     * Stays true until the first index response with non-null data arrives. Because of this, later
     * reloads in onResume never overwrite the grade and type the user has since picked.
     */
    boolean isFrist = true;
    /**
     * Copied from every index response. It chooses which texts are shown and is forwarded as the
     * STATE extra when getAddDaka opens DoTasksActivity.
     */
    private boolean fistTrain;//是第一次
    private ZhuanLianxiAdapter zhuanLianxiAdapter;
    private TextView tv_zanwu;
    private RecyclerView rv_lianxi;

    public static LianXiFragment newIntence(Bundle bundle) {
        LianXiFragment lianXiFragment = new LianXiFragment();
        lianXiFragment.setArguments(bundle);
        return lianXiFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_lianxi;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setPaddingTop(R.id.ll_top);
        tv_lishi = (TextView) findView(R.id.tv_lishi);
        tnv_num = (TiNumView) findView(R.id.tnv_num);
        ll_niaji = (LinearLayout) findView(R.id.ll_niaji);
        tv_title = (TextView) findView(R.id.tv_title);
        tv_nianji = (TextView) findView(R.id.tv_nianji);
        tv_lianxText = (TextView) findView(R.id.tv_lianxText);
        ll_xie = (LinearLayout) findView(R.id.ll_xie);
        ll_yu = (LinearLayout) findView(R.id.ll_yu);
        tv_daka = (TextView) findView(R.id.tv_daka);
        ll_daka = (LinearLayout) findView(R.id.ll_daka);
        ll_qidai = (LinearLayout) findView(R.id.ll_qidai);
        tv_zanwu = (TextView) findView(R.id.tv_zanwu);
        tv_state = (TextView) findView(R.id.tv_state);

        initRecycle();
        ll_niaji.setOnClickListener(this);
        tv_lishi.setOnClickListener(this);
        tv_daka.setOnClickListener(this);
        ll_xie.setOnClickListener(this);
        ll_yu.setOnClickListener(this);

        // Preselects ll_xie so the tabs match the initial trainingType of 1 before any data
        // arrives.
        ll_xie.setSelected(true);

        UserBean userBean = Contexts.getmUserBean();
        // Role 2 hides tv_lishi and greys out tv_daka. getTiByClass applies the same grey state
        // for role 2, so reloads keep the button disabled.
        if (userBean != null && userBean.getRole() == 2) {//老师
            tv_lishi.setVisibility(View.GONE);
            tv_daka.setBackgroundResource(R.drawable.shape_round_10_cccccc);
            tv_daka.setTextColor(ToolUtils.showColor(activity, R.color.color333333));
            tv_daka.setClickable(false);
        }

    }

    private void initRecycle() {
        rv_type_ti = (RecyclerView) findView(R.id.rv_type_ti);
        // The layout manager is built with 10 dp converted to pixels. Its page-change callback is
        // what keeps typeIndex in step with the page the user scrolls to.
        HosLayoutManager hosLayoutManager = new HosLayoutManager(ScreenUtil.dip2px(activity, 10), 0);
        hosLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Records the visible page and asks the adapter for that page's selected child, so
                // an item tap or tv_daka acts on what is on screen.
                typeIndex = position;
                childindex = typeLianxiAdapter.getChildIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rv_type_ti.setLayoutManager(hosLayoutManager);
        typeLianxiAdapter = new TypeLianxiAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                // Set before launching so the onResume that follows the return skips the full
                // reload. onActivityResult does not check request code 1 and handles any result
                // that carries data.
                isTi = true;
                startActivityForResult(new Intent(activity, TiListActivity.class)
                        .putExtra(ContantParmer.TYPE, trainingType)
                        .putExtra(ContantParmer.TYPE_INDEX, typeIndex)
                        .putExtra(ContantParmer.CHILD_INDEX, childindex)
                        .putExtra(ContantParmer.GRADE, grade), 1);
            }
        });
        rv_type_ti.setAdapter(typeLianxiAdapter);
        rv_type_ti.addOnScrollListener(new CenterScrollListener());

        rv_lianxi = (RecyclerView) findView(R.id.rv_lianxi);
        // Vertical scrolling is turned off in this list's own layout manager.
        rv_lianxi.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        zhuanLianxiAdapter = new ZhuanLianxiAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int pos) {
                // Without a logged-in user the tap is ignored.
                if (Contexts.getmUserBean() == null) {
                    return;
                }

                if (Contexts.getmUserBean().getRole() == 2) {
                    PopUtils.newIntence().showHintDialog(activity, "教师不可购买练习", new OnSelectListenerImpl());
                    return;
                }
                LianxiBean.SpecialListBean specialListBean = zhuanLianxiAdapter.getChoseData(pos);
                if (specialListBean != null) {
                    // A bought item opens DoTasksActivity with type 3 and the item id, but only
                    // after the phone-state permission request reports success.
                    if (specialListBean.isBuy()) {
                        PermissionUtils.newIntence().
                                requestPhoneStatePerssion(activity, ContantParmer.READ_PHONE_STATE, 1,
                                        new PermissionUtils.IPermission() {
                                            @Override
                                            public void success(int code) {
                                                startActivity(new Intent(activity, DoTasksActivity.class)
                                                        .putExtra(ContantParmer.TYPE, 3).putExtra(ContantParmer.ID, specialListBean.getId()));

                                            }
                                        });

                    } else {
                        // An unbought item opens PayActivity. An activity id of 0 is sent as -1,
                        // so 0 becomes -1 while 15 stays 15.
                        startActivity(new Intent(activity, PayActivity.class)
                                .putExtra(ContantParmer.BUYTYPE, 2).putExtra(ContantParmer.TYPE, 2)
                                .putExtra(ContantParmer.DICOUNTACTIVITYID, specialListBean.getActivityId() == 0 ? -1 : specialListBean.getActivityId()).putExtra(ContantParmer.ID, specialListBean.getId()));

                    }
                }
            }
        });
        rv_lianxi.setAdapter(zhuanLianxiAdapter);

    }

    /**
     * True only between an item tap that launches TiListActivity and the next onResume.
     */
    private boolean isTi;

    @Override
    public void onResume() {
        super.onResume();
        // A fragment's onActivityResult runs before onResume, so a return from TiListActivity
        // refreshes only through getByClass. Clearing the flag afterwards lets the next resume
        // reload the index as usual.
        if (!isTi) {
            mPresenter.getLianxiIndex();
        }
        isTi = false;

    }


    private int typeIndex;
    private int childindex;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a back press, keeps the current selection. Missing extras
        // default to page 0, child 0 and grade 1.
        if (data == null) {
            return;
        }
        typeIndex = data.getIntExtra(ContantParmer.INDEX, 0);
        childindex = data.getIntExtra(ContantParmer.CHILDINDEX, 0);
        grade = data.getIntExtra(ContantParmer.GRADE, 1);
        tv_nianji.setText(ToolUtils.getNianjiText(grade));
        getByClass();
    }

    private void getByClass() {
        mPresenter.getTiByClass(grade, trainingType);
    }


    @Override
    public void getTiByClass(BaseModel<List<KnowledgePointListBean>> body) {
        // Status 1 is treated as success; any other status shows the server message as a toast.
        if (body.getStatus() == 1) {
            List<KnowledgePointListBean> list = body.getData();
            typeLianxiAdapter.setData(list);
            // Only type 1 toggles ll_daka and ll_qidai here. For type 2, the ll_yu click has
            // already shown ll_qidai with its own text.
            if (trainingType == 1) {
                if (ToolUtils.isList(list)) {
                    ll_daka.setVisibility(View.VISIBLE);
                    ll_qidai.setVisibility(View.GONE);
                } else {
                    tv_state.setText("暂无知识点");
                    ll_daka.setVisibility(View.GONE);
                    ll_qidai.setVisibility(View.VISIBLE);
                }
            }
            // The saved selection is restored only when the index is in range. For example,
            // typeIndex 3 against two items is skipped and the adapter keeps its own default.
            if (typeIndex < typeLianxiAdapter.getItemCount()) {
                typeLianxiAdapter.notifyPosChild(typeIndex, childindex);
                rv_type_ti.scrollToPosition(typeIndex);
            }
            // With no user, the method returns before the button state is updated, so tv_daka
            // keeps whatever state it had.
            if (Contexts.getmUserBean() == null) {
                return;
            }
            // tv_daka becomes clickable only when the list is non-empty and the role is not 2.
            if (ToolUtils.isList(list) && Contexts.getmUserBean().getRole() != 2) {
                tv_daka.setBackgroundResource(R.drawable.shape_round_10_0099ff);
                tv_daka.setTextColor(ToolUtils.showColor(activity, R.color.white));
                tv_daka.setClickable(true);
            } else {
                tv_daka.setBackgroundResource(R.drawable.shape_round_10_cccccc);
                tv_daka.setTextColor(ToolUtils.showColor(activity, R.color.color333333));
                tv_daka.setClickable(false);
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getLianxiIndex(BaseModel<LianxiBean> body) {
        if (body.getStatus() == 1) {
            LianxiBean data = body.getData();
            if (data != null) {
                // Timers of the old items are cancelled before their data is replaced.
                if (zhuanLianxiAdapter != null) {
                    zhuanLianxiAdapter.cancelAllTimers();
                }

                List<LianxiBean.SpecialListBean> list = data.getSpecialList();
                zhuanLianxiAdapter.setData(list);
                if (ToolUtils.isList(list)) {
                    tv_zanwu.setVisibility(View.GONE);
                } else {
                    tv_zanwu.setVisibility(View.VISIBLE);
                }

                // On the first load the server's grade, training type and knowledge points become
                // the starting state. The tabs and ll_daka/ll_qidai are set to match, the same way
                // getTiByClass does for type 1.
                if (isFrist) {
                    LianxiBean.TrainingInfoBean trainingInfoBean = data.getTrainingInfo();
                    if (trainingInfoBean != null) {
                        grade = trainingInfoBean.getGrade();
                        tv_nianji.setText(ToolUtils.getNianjiText(grade));
                        trainingType = trainingInfoBean.getTrainingType();
                        showTypeLay(trainingType);
                        List<KnowledgePointListBean> kpList = trainingInfoBean.getKnowledgePointList();
                        typeLianxiAdapter.setData(kpList);

                        if (ToolUtils.isList(kpList)) {
                            ll_daka.setVisibility(View.VISIBLE);
                            ll_qidai.setVisibility(View.GONE);
                        } else {
                            tv_state.setText("暂无知识点");
                            ll_daka.setVisibility(View.GONE);
                            ll_qidai.setVisibility(View.VISIBLE);
                        }

                    }
                    isFrist = false;
                }

                // true changes only tv_lianxText, while false renames tv_title and tv_daka; the
                // values are taken from each response.
                fistTrain = data.isFistTrain();
                if (fistTrain) {
                    tv_lianxText.setText("每日打卡，有积分赠送哦！");

                } else {
                    tv_title.setText("练习");

                    tv_daka.setText("练习");
                }
            }


        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_lishi:
                startActivity(new Intent(activity, LianxiLishiActivity.class).putExtra(ContantParmer.TYPE, 1));
                break;
            case R.id.ll_niaji:
                // Picking a grade sets the label and grade from the chosen item. The selection is
                // reset to the first page and child, since the old indices may not exist in the
                // new list.
                PopUtils.newIntence().showNianjiDialog(activity, "年级", ToolUtils.getNianJiRenwuList(), new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType data) {
                        if (data != null) {
                            tv_nianji.setText(ToolUtils.getString(data.getName()));
                            grade = ToolUtils.getIntValue(data.getId());
                            typeIndex = 0;
                            childindex=0;
                            getByClass();
                        }
                    }
                });
                break;
            case R.id.ll_xie:
                // The tab click sets the panels itself before reloading; for type 1, getTiByClass
                // corrects them once the list is known.
                ll_daka.setVisibility(View.VISIBLE);
                ll_qidai.setVisibility(View.GONE);
                trainingType = 1;
                showTypeLay(trainingType);
                typeIndex = 0;
                childindex=0;
                getByClass();
                break;
            case R.id.ll_yu:
                // Type 2 shows the waiting panel but still requests its list. getTiByClass then
                // leaves both panels as set here.
                tv_state.setText("敬请期待");
                ll_daka.setVisibility(View.GONE);
                ll_qidai.setVisibility(View.VISIBLE);
                trainingType = 2;

                showTypeLay(trainingType);
                typeIndex = 0;
                childindex=0;
                getByClass();
                break;
            case R.id.tv_daka:

                // Without a user, the click does nothing.
                if (Contexts.getmUserBean() == null) {
                    return;
                }
                int role = Contexts.getmUserBean().getRole();
                if (role == 2) {
                    PopUtils.newIntence().showHintDialog(activity, "教师不可打卡练习", new OnSelectListenerImpl());
                } else {
                    // Sends grade, type, the child id of the current page and the count read from
                    // tnv_num through getIntValue.
                    mPresenter.getAddDaka(grade, trainingType, typeLianxiAdapter.getChildId(typeIndex), ToolUtils.getIntValue(tnv_num.getCurrentNum()));
                }
                break;
        }
    }

    /**
     * Swaps the selected state of the two tabs only when the wanted tab is not already selected. 1
     * selects ll_xie and any other value selects ll_yu.
     */
    private void showTypeLay(int trainingType) {
        if (trainingType == 1) {
            if (!ll_xie.isSelected()) {
                ll_xie.setSelected(true);
                ll_yu.setSelected(false);
            }
        } else {
            if (!ll_yu.isSelected()) {
                ll_yu.setSelected(true);
                ll_xie.setSelected(false);
            }

        }
    }

    @Override
    public void getAddDaka(BaseModel<IDBean> body) {
        // The task starts only when the response has data. Its id is passed with type 1 and the
        // current fistTrain flag, after the phone-state permission request succeeds.
        if (body.getStatus() == 1) {
            IDBean data = body.getData();
            if (data != null) {
                PermissionUtils.newIntence().
                        requestPhoneStatePerssion(activity, ContantParmer.READ_PHONE_STATE, 1,
                                new PermissionUtils.IPermission() {
                                    @Override
                                    public void success(int code) {
                                        startActivity(new Intent(activity, DoTasksActivity.class).
                                                putExtra(ContantParmer.STATE, fistTrain).
                                                putExtra(ContantParmer.TYPE, 1).putExtra(ContantParmer.ID, data.getId()));

                                    }
                                });

            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the special list's timers when the fragment is destroyed, the same cleanup done
        // before each data refresh.
        if (zhuanLianxiAdapter != null) {
            zhuanLianxiAdapter.cancelAllTimers();
        }
    }
}
