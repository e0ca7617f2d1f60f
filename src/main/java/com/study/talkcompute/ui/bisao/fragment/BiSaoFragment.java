/*
 * Shows the match listing for one school grade in three sections (in progress, starting soon and
 * ended) inside a NestedScrollView with pull-to-refresh. initViews binds the views and builds the
 * three lists, then calls initData, which takes the grade from the logged-in user and requests the
 * list. getMatchList fills the sections or shows the empty view. The grade field is shared state:
 * initData and the grade picker both change it, and every getList call sends its current value.
 * Enrolling from the starting-soon list triggers a refetch when the server reports success.
 */
package com.study.talkcompute.ui.bisao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.bean.MatchListBean;
import com.study.talkcompute.bean.UserBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.base.BaseRefreshFragment;
import com.study.talkcompute.ui.bisao.activity.BiSaiDetailActivity;
import com.study.talkcompute.ui.bisao.activity.BiSaiRuleActivity;
import com.study.talkcompute.ui.bisao.activity.MyGradeActivity;
import com.study.talkcompute.ui.bisao.activity.SeniorityActivity;
import com.study.talkcompute.ui.bisao.adapter.BiSaiJingAdapter;
import com.study.talkcompute.ui.bisao.adapter.BiSaiKaiAdapter;
import com.study.talkcompute.ui.bisao.adapter.BiSaiWangAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

public class BiSaoFragment extends BaseRefreshFragment {


    private TextView tv_nianji;
    private TextView tv_guizhe;
    private LinearLayout ll_niaji;
    private TwinklingRefreshLayout tr_refresh;
    private RecyclerView rv_jingx;
    private BiSaiJingAdapter biSaiJingAdapter;
    private TextView tv_jingx;
    private TextView tv_kaishi;
    private TextView tv_wangqi;
    private RecyclerView rv_kaishi;
    private RecyclerView rv_wangqi;
    private BiSaiKaiAdapter biSaiKaiAdapter;
    private BiSaiWangAdapter biSaiWangAdapter;
    /**
     * Grade sent with every list request; it starts at 1 and is replaced by the user's real grade
     * in initData or by the value picked in the grade dialog.
     */
    private int grade = 1;
    private NestedScrollView sc;

    /**
     * Factory that attaches the given bundle as the fragment's arguments.
     */
    public static BiSaoFragment newIntence(Bundle bundle) {
        BiSaoFragment fragment = new BiSaoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bisao;
    }

    @Override
    public void initViews() {
        setPaddingTop(R.id.ll_top);
        ll_niaji = findView(R.id.ll_niaji);
        tv_nianji = findView(R.id.tv_nianji);
        tv_guizhe = findView(R.id.tv_guizhe);
        tr_refresh = findView(R.id.tr_refresh);
        tv_jingx = findView(R.id.tv_jingx);
        tv_kaishi = findView(R.id.tv_kaishi);
        tv_wangqi = findView(R.id.tv_wangqi);
        sc = findView(R.id.sc);
        setFresfresh(tr_refresh);
        setNoRefresh(2);
        initRecycle();
        ll_niaji.setOnClickListener(this);
        tv_guizhe.setOnClickListener(this);
        // Nested scrolling is turned off for the refresh layout; whether a refresh may start is
        // decided by the scroll listener below instead.
        tr_refresh.setNestedScrollingEnabled(false);
        sc.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollx, int scrollY, int oldscrollX, int oldscrollY) {
                // Refresh is allowed only while the content is within 5 px of the top, e.g.
                // scrollY 3 enables it and 6 disables it; overscroll stays off in both branches.
                if (nestedScrollView.getScrollY() > 5) {
                    tr_refresh.setEnableRefresh(false);
                    tr_refresh.setEnableOverScroll(false);
                } else {
                    tr_refresh.setEnableRefresh(true);
                    tr_refresh.setEnableOverScroll(false);
                }
            }
        });
        // Called last because initData does nothing while tv_nianji is still null, so it must run
        // after the views are bound.
        initData();
    }

    @Override
    public void getList() {
        // Requests the matches for the current grade from the presenter; the initial load, grade
        // changes and a successful enrollment all go through here.
        mPresenter.getMatchList(grade);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        UserBean userBean = Contexts.getmUserBean();
        // Without a logged-in user or bound views, the label, the grade and the request are all
        // skipped, and grade keeps its previous value.
        if (userBean != null && tv_nianji != null) {
            tv_nianji.setText(ToolUtils.getNianjiText(ToolUtils.getIntValue(userBean.getRealGrade())));
            grade = ToolUtils.getIntValue(userBean.getRealGrade());
            getList();
        }
    }

    @Override
    public void getMatchList(BaseModel<MatchListBean> body) {
        // Status 1 is treated as success; any other status shows the empty view and toasts the
        // server's message.
        if (body.getStatus() == 1) {
            MatchListBean data = body.getData();
            if (data != null) {
                // Each section header is shown only when its list has entries, but its adapter
                // receives the list in every case, so the adapter is updated even when the section
                // is hidden.
                tv_jingx.setVisibility(ToolUtils.isList(data.getInProgressList()) ? View.VISIBLE : View.GONE);
                biSaiJingAdapter.setData(data.getInProgressList());
                tv_kaishi.setVisibility(ToolUtils.isList(data.getBeginSoonList()) ? View.VISIBLE : View.GONE);
                biSaiKaiAdapter.setData(data.getBeginSoonList());
                tv_wangqi.setVisibility(ToolUtils.isList(data.getEndList()) ? View.VISIBLE : View.GONE);
                biSaiWangAdapter.setData(data.getEndList());
                // The empty view appears only when all three lists are empty; a single ended match
                // is enough to hide it.
                if (!ToolUtils.isList(data.getInProgressList()) && !ToolUtils.isList(data.getBeginSoonList()) &&
                        (!ToolUtils.isList(data.getEndList()))
                        ) {
                    showEmptyView(true);
                } else {
                    showEmptyView(false);
                }
            } else {
                showEmptyView(true);
            }
        } else {
            showEmptyView(true);
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    private void initRecycle() {
        rv_jingx = findView(R.id.rv_jingx);
        // Vertical scrolling is disabled on each list so that the outer NestedScrollView scrolls
        // all three sections as one page.
        rv_jingx.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        biSaiJingAdapter = new BiSaiJingAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Opens the match detail screen with the tapped match's id; all three lists follow
                // the same pattern.
                startActivity(new Intent(activity, BiSaiDetailActivity.class).putExtra(ContantParmer.ID,
                        biSaiJingAdapter.getChoseData(position).getId()));
            }
        });
        rv_jingx.setAdapter(biSaiJingAdapter);
        rv_kaishi = findView(R.id.rv_kaishi);
        rv_kaishi.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        biSaiKaiAdapter = new BiSaiKaiAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                startActivity(new Intent(activity, BiSaiDetailActivity.class).putExtra(ContantParmer.ID,
                        biSaiKaiAdapter.getChoseData(position).getId()));
            }

            @Override
            public void onChoseListener(int position) {
                // Enrollment is skipped silently when no user is logged in or the role is 2, and
                // with a toast when the match is already marked as enrolled.
                if (Contexts.getmUserBean() == null) {
                    return;
                }
                if (Contexts.getmUserBean().getRole() == 2) {
                    return;
                }
                if (biSaiKaiAdapter.getChoseData(position).isIsEnroll()) {
                    ToastUtils.showShort(activity, "你已经报过名");
                    return;
                }
                mPresenter.getMatchEnroll(biSaiKaiAdapter.getChoseData(position).getId());
            }
        });
        rv_kaishi.setAdapter(biSaiKaiAdapter);
        rv_wangqi = findView(R.id.rv_wangqi);
        rv_wangqi.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        biSaiWangAdapter = new BiSaiWangAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                startActivity(new Intent(activity, BiSaiDetailActivity.class).putExtra(ContantParmer.ID,
                        biSaiWangAdapter.getChoseData(position).getId()));
            }

            @Override
            public void onTypeListener(int type, int position) {
                // Type 1 opens MyGradeActivity; any other value opens SeniorityActivity. Both
                // receive the match id.
                if (type == 1) {
                    startActivity(new Intent(activity, MyGradeActivity.class).putExtra(ContantParmer.ID,
                            biSaiWangAdapter.getChoseData(position).getId()));
                } else {
                    startActivity(new Intent(activity, SeniorityActivity.class).putExtra(ContantParmer.ID,
                            biSaiWangAdapter.getChoseData(position).getId()));
                }
            }
        });
        rv_wangqi.setAdapter(biSaiWangAdapter);
    }

    @Override
    public void getMatchEnroll(BaseModel body) {
        // On success the list is fetched again so the starting-soon entry reflects the new
        // enrollment; the server's message is toasted whether or not the request succeeded.
        if (body.getStatus() == 1) {
            getList();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.ll_niaji:
                // Grade picker: a non-null choice updates the label and the grade field, then
                // refetches; a null choice leaves everything unchanged.
                PopUtils.newIntence().showNianjiDialog(activity, "年级", ToolUtils.getNianJiRenwuList(), new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType t) {
                        if (t != null) {
                            tv_nianji.setText(ToolUtils.getString(t.getName()));
                            grade = ToolUtils.getIntValue(t.getId());
                            getList();
                        }
                    }
                });
                break;
            case R.id.tv_guizhe:
                startActivity(new Intent(activity, BiSaiRuleActivity.class));
                break;
        }
    }
}
