/*
 * Builds a tabbed pager of the teacher's classes. initView requests the class list once; getData
 * is empty. getTeacherManager turns each class into a CommonType whose label is the grade text,
 * the class number and "班", and whose value is the class id as text. It then attaches a
 * RenwuPagerAdapter and links the tab strip. getClassList hands out that shared list after
 * clearing every entry's selection flag.
 */
package com.study.talkcompute.ui.mine.activity;

import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.CommonType;
import com.study.talkcompute.bean.TeacherManagerBean;
import com.study.talkcompute.ui.base.BaseMVPActivity;
import com.study.talkcompute.ui.mine.adapter.RenwuPagerAdapter;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherRenwuActivity extends BaseMVPActivity {


    private SlidingTabLayout st_tab;
    private ViewPager vp_pager;
    /**
     * Initialized up front so getClassList never returns null, even before or without a successful
     * response.
     */
    private List<CommonType> classList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacherrenwu;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("任务");
        st_tab = (SlidingTabLayout) findViewById(R.id.st_tab);
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        mPresenter.getTeacherManager();
    }

    @Override
    protected void getData() {

    }
    @Override
    public void getTeacherManager(BaseModel<List<TeacherManagerBean>> body) {
        if (body.getStatus() == 1) {
            List<TeacherManagerBean> data = body.getData();
            if(ToolUtils.isList(data)){
                // Cleared before rebuilding so a repeated response does not duplicate entries.
                classList.clear();
                for(int i=0;i<data.size();i++){
                    TeacherManagerBean bean = data.get(i);
                    int grade = bean.getGrade();
                    int classNum = bean.getClassNum();
                    // For class number 3 with id 42, the label ends with "3班" and the value is
                    // "42".
                    classList.add(new CommonType(ToolUtils.getNianText(grade)+classNum+"班",""+bean.getId()));
                }
                // The pager and tabs are set up only when at least one class came back. A failed
                // or empty response leaves the pager without an adapter.
                vp_pager.setAdapter(new RenwuPagerAdapter(getSupportFragmentManager()));
                vp_pager.setOffscreenPageLimit(3);
                st_tab.setViewPager(vp_pager);
            }
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    /**
     * Every call clears the select flag on the same shared objects, so choices made through one
     * earlier call are reset by the next.
     */
    public List<CommonType> getClassList(){
        if(ToolUtils.isList(classList)){
            for(int i=0;i<classList.size();i++){
                classList.get(i).setSelect(false);
            }
        }
        return classList;
    }
}
