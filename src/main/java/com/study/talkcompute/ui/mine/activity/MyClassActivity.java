/*
 * Lets a teacher manage their classes. getList fetches the teacher's class list from the
 * presenter, and each row offers four actions picked by index: students, examine, share and
 * dismiss. The create, publish and task buttons at the top open other screens, and publish and
 * task are refused while the list is empty. Screens opened with request code 1002 trigger a reload
 * when they return a result intent, and a successful dismiss also reloads the list.
 */
package com.study.talkcompute.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.TeacherManagerBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.ui.base.BaseListActivity;
import com.study.talkcompute.ui.mine.adapter.MyClassTeacherAdapter;
import com.study.talkcompute.ui.share.ShareClassActivity;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.PopUtils;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.List;

public class MyClassActivity extends BaseListActivity {
    private MyClassTeacherAdapter adapter;

    private LinearLayout ll_renwu;
    private LinearLayout ll_fabu;
    private LinearLayout ll_chuan;
    private LinearLayout ll_baogao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_class;
    }

    @Override
    protected void initView() {
        findTopBar();
        findRefresh();
        setNoRefresh(2);
        setTopTitle("我的班级");
        ll_renwu = findViewById(R.id.ll_renwu);
        ll_fabu = findViewById(R.id.ll_fabu);
        ll_chuan = findViewById(R.id.ll_chuan);
        ll_baogao = findViewById(R.id.ll_baogao);
        ll_renwu.setOnClickListener(this);
        ll_fabu.setOnClickListener(this);
        ll_chuan.setOnClickListener(this);
        ll_baogao.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_chuan:
                // Request code 1002 is shared with the student list and examine screens, so
                // onActivityResult reloads after any of them.
                startActivityForResult(new Intent(activity, CreateClassActivity.class), 1002);
                break;
            case R.id.ll_fabu:
                // The check passes while the adapter is still null, so the screen opens; only a
                // created, empty adapter blocks it.
                if (adapter != null && adapter.getItemCount() == 0) {
                    ToastUtils.showShort(activity, "您还没有班级,请先创建班级");
                    return;
                }
                startActivity(new Intent(activity, PubLishClassActivity.class));
                break;
            case R.id.ll_renwu:
                if (adapter != null && adapter.getItemCount() == 0) {
                    ToastUtils.showShort(activity, "您还没有班级,请先创建班级");
                    return;
                }
                startActivity(new Intent(activity, TeacherRenwuActivity.class));
                break;
        }
    }

    @Override
    protected void getData() {
        getList();
    }

    @Override
    protected void getList() {
        mPresenter.getTeacherManager();
    }

    @Override
    public void getTeacherManager(BaseModel<List<TeacherManagerBean>> body) {
        // Status -1 with this exact message closes the screen. Any other status, not only 1, puts
        // the returned data into the adapter, and -1 with a different message changes nothing.
        if (body.getStatus() == -1) {
            if (body.getMessage().equals("您还未创建班级！")) {
                finish();
            }
        } else {
            adapter.setData(body.getData());
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new MyClassTeacherAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int index, int pos) {
                // Read once per tap and captured by the dismiss dialog, so the id that gets
                // confirmed belongs to the row that was tapped.
                TeacherManagerBean teacherManagerBean = adapter.getChoseData(pos);
                switch (index) {
                    case 0:
                        Intent intent = new Intent(activity, StudentListActivity.class);
                        intent.putExtra(ContantParmer.TYPE, 1);
                        intent.putExtra(ContantParmer.ID, teacherManagerBean.getId());
                        startActivityForResult(intent, 1002);
                        break;
                    case 1:
                        startActivityForResult(new Intent(activity, ClassExamineActivity.class).putExtra(ContantParmer.ID, teacherManagerBean.getId()), 1002);
                        break;
                    case 2:
                        // Sharing needs no reload afterwards, so it starts without a request code.
                        startActivity(new Intent(activity, ShareClassActivity.class).putExtra(ContantParmer.ID, teacherManagerBean.getId()));
                        break;
                    case 3:
                        // The question is built from the school name, the grade text from
                        // ToolUtils.getNianText, the class number and a closing suffix. Confirming
                        // calls dismissClass with the row's id.
                        String name = "确定解散" + ToolUtils.getString(teacherManagerBean.getSchoolName()) + ToolUtils.getNianText(teacherManagerBean.getGrade()) + teacherManagerBean.getClassNum() + "班？";
                        PopUtils.newIntence().showHintDialog(activity, "提示 ", name, new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                mPresenter.dismissClass(teacherManagerBean.getId());
                            }
                        });
                        break;
                }
            }
        });
        return adapter;
    }

    @Override
    public void dismissClass(BaseModel body) {
        // A successful dismiss reloads the list; the server message is shown either way.
        if (body.getStatus() == 1) {
            getList();
        }
        ToastUtils.showShort(activity, body.getMessage());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that finishes without a result intent does not trigger a reload, even for
        // request code 1002.
        if (data == null) {
            return;
        }
        if (requestCode == 1002) {
            getList();
        }
    }
}
