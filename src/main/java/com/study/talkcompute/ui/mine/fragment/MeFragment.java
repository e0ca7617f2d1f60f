/*
 * Builds the personal page: a header with avatar, nickname, bonus and gold-ingot counts, plus a
 * three-column grid of menu entries whose contents depend on the user's role. Role and avatar are
 * first read from local storage. The user-info request runs only when no stored role exists or
 * when an "action_updata_user" broadcast arrives, while the index request runs on every resume to
 * refresh the header numbers. Grid taps map each entry's id to an activity, and the class entry
 * also depends on the index response and the role.
 */
package com.study.talkcompute.ui.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.MineBean;
import com.study.talkcompute.bean.UserBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseMVPFragment;
import com.study.talkcompute.ui.lianxi.activity.LianxiLishiActivity;
import com.study.talkcompute.ui.mine.activity.ClassBannerActivity;
import com.study.talkcompute.ui.mine.activity.HelpListActivity;
import com.study.talkcompute.ui.mine.activity.MeActivity;
import com.study.talkcompute.ui.mine.activity.MessageActivity;
import com.study.talkcompute.ui.mine.activity.MistakesListActivity;
import com.study.talkcompute.ui.mine.activity.MyClassActivity;
import com.study.talkcompute.ui.mine.activity.MyClassStudentActivity;
import com.study.talkcompute.ui.mine.activity.MyCommentActivity;
import com.study.talkcompute.ui.mine.activity.MyDownLoadActivity;
import com.study.talkcompute.ui.mine.activity.MyShopActivity;
import com.study.talkcompute.ui.mine.activity.MyWalletsActivity;
import com.study.talkcompute.ui.mine.activity.SettingActivity;
import com.study.talkcompute.ui.mine.activity.SignActivity;
import com.study.talkcompute.ui.mine.activity.StudyReportActivity;
import com.study.talkcompute.ui.mine.activity.TheacherAuthActivity;
import com.study.talkcompute.ui.mine.adapter.MeFragmentAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.GlideUtils;
import com.study.talkcompute.utils.StorageUtil;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

@SuppressLint("SetTextI18n")
public class MeFragment extends BaseMVPFragment {

    private RecyclerView recycle;
    private MeFragmentAdapter adapter;
    private ImageView iv_photo;
    private TextView tv_name;
    private TextView tv_sumBonus;
    private TextView tv_goldIngot;
    /**
     * Latest index response; it stays null until getUserMyIndex succeeds, and the class entry does
     * nothing while it is null.
     */
    private MineBean data;
    /**
     * Role currently shown in the grid; the code treats 1 as student and any other value as
     * teacher. Because it starts at 0, a role of 0 counts as unchanged in setData.
     */
    private int role = 0;

    public static MeFragment newIntence(Bundle bundle) {
        MeFragment fragment = new MeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setTopBarMagin(R.id.rl_top);
        recycle = ((RecyclerView) findView(R.id.recycle));
        iv_photo = (ImageView) findView(R.id.iv_photo);
        tv_name = (TextView) findView(R.id.tv_name);
        tv_sumBonus = (TextView) findView(R.id.tv_sumBonus);
        tv_goldIngot = (TextView) findView(R.id.tv_goldIngot);
        // Three columns with vertical scrolling disabled, so the grid does not scroll on its own.
        recycle.setLayoutManager(new GridLayoutManager(activity, 3)
        {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        }
        );
        // listener is a field initializer, so it already exists when this runs during view setup.
        adapter = new MeFragmentAdapter(activity, listener);
        recycle.setAdapter(adapter);
        iv_photo.setOnClickListener(this);
        findView(R.id.iv_message).setOnClickListener(this);
        findView(R.id.iv_setting).setOnClickListener(this);
        findView(R.id.tv_sign).setOnClickListener(this);
        // This local role shadows the field; it holds the stored string, which is parsed to an int
        // before it reaches setData.
        String role = ToolUtils.getString(StorageUtil.getSetting(activity, ContantParmer.ROLE), "");
        String photo = ToolUtils.getString(StorageUtil.getSetting(activity, ContantParmer.PHOTO), "");
        // With no stored role, the grid stays unfilled until getUserInfo returns; otherwise the
        // stored role fills it at once.
        if (TextUtils.isEmpty(role)) {
            mPresenter.getUserInfo();
        } else {
            setData(ToolUtils.getIntValue(role));
        }
        // The stored photo is shown first, and a later getUserInfo reply replaces it with the
        // server's head image.
        GlideUtils.loadImageCircle(activity, photo, R.mipmap.wode, iv_photo);

    }

    private void setData(int type) {
        // Returns early when the role is unchanged so repeated replies do not reset the grid; role
        // 1 gets the student menu and any other value gets the general one.
        if (role == type) return;
        this.role = type;
        if (this.role == 1) {
            adapter.setData(ToolUtils.getMineStudentList());
        } else {
            adapter.setData(ToolUtils.getMineList());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the header numbers refresh after returning
        // from other screens.
        mPresenter.getUserMyIndex();
    }

    @Override
    public void getUserInfo(BaseModel<UserBean> body) {
        // Status 1 is the only success case; any other status shows the server message as a toast
        // and changes nothing.
        if (body.getStatus() == 1) {
            UserBean data = body.getData();
            // The fetched user is kept in Contexts, and its role drives the grid.
            Contexts.setmUserBean(data);
            setData(data.getRole());
            GlideUtils.loadImageCircle(activity, ToolUtils.getString(data.getHeadImage()), R.mipmap.wode, iv_photo);
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    public void getUserMyIndex(BaseModel<MineBean> body) {
        if (body.getStatus() == 1) {
            data = body.getData();
            tv_name.setText(ToolUtils.getString(data.getNickname()));
            // Concatenating with "" turns these values into strings, because a bare int passed to
            // setText would be read as a resource id.
            tv_sumBonus.setText(data.getCurrentBonus() + "");
            tv_goldIngot.setText(data.getGoldIngot() + "");
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                startActivity(new Intent(activity, MeActivity.class));
                break;
            case R.id.iv_message:
                startActivity(new Intent(activity, MessageActivity.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.tv_sign:
                startActivity(new Intent(activity, SignActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void registerMyReceiver(String[] action) {
        // The passed action array is not used; only this one action is registered, and
        // onReceiverData matches the same string.
        String[] act = {"action_updata_user"};
        super.registerMyReceiver(act);
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            String action = intent.getAction();
            if (ToolUtils.getString(action).equals("action_updata_user")) {
                // Refetching user info lets a role or avatar change show up on this page.
                mPresenter.getUserInfo();
            }
        }
    }

    private OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onItemClickListener(View v, int pos) {
            // The entry's id, not its grid position, picks the target, so the order of the menu
            // lists does not change where an entry leads; Integer.valueOf throws
            // NumberFormatException for a non-numeric id.
            String id = adapter.getChoseData(pos).getId();
            switch (Integer.valueOf(id)) {
                case 0://钱包
                    startActivity(new Intent(activity, MyWalletsActivity.class));
                    break;
                case 1://错题记录
                    startActivity(new Intent(activity, MistakesListActivity.class));
                    break;
                case 2://我的班级
                    // Nothing happens until the index response has arrived; after that, joinClass
                    // chooses between the class screen and the class banner screen.
                    if (data != null) {
                        boolean joinClass = data.isJoinClass();
                        if (role == 1) {//学生
                            // The TYPE extra for ClassBannerActivity is 2 in this student branch
                            // and 1 in the teacher branch.
                            if (joinClass) {
                                //已经加入班级了
                                startActivity(new Intent(activity, MyClassStudentActivity.class));
                            } else {
                                //没有加入班级
                                startActivity(new Intent(activity, ClassBannerActivity.class).putExtra(ContantParmer.TYPE, 2));
                            }
                        } else {//老师
                            if (joinClass) {
                                //已经加入班级了
                                startActivity(new Intent(activity, MyClassActivity.class));
                            } else {
                                //没有加入班级
                                startActivity(new Intent(activity, ClassBannerActivity.class).putExtra(ContantParmer.TYPE, 1));
                            }
                        }
                    }

                    break;
                case 3://我的评论
                    startActivity(new Intent(activity, MyCommentActivity.class));
                    break;
                case 4://申请认证
                    startActivity(new Intent(activity, TheacherAuthActivity.class));
                    break;
                case 5://个人商铺
                    startActivity(new Intent(activity, MyShopActivity.class));
                    break;
                case 6://帮助中心
                    startActivity(new Intent(activity, HelpListActivity.class));
                    break;
                case 7://学习报告
                    startActivity(new Intent(activity, StudyReportActivity.class));
                    break;
                case 8://练习历史
                    startActivity(new Intent(activity, LianxiLishiActivity.class).putExtra(ContantParmer.TYPE, 2));
                    break;
                case 9://我的下载
                    startActivity(new Intent(activity, MyDownLoadActivity.class));
                    break;
                default:
                    break;
            }
        }
    };
}
