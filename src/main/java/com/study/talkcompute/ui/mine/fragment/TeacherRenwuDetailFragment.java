/*
 * Shows one task's details to a teacher, plus the students of one class at a time picked from a
 * horizontal class strip. initData reads the task id and an optional preselected class id from the
 * arguments, then asks the presenter for the task detail. getTaskDeatil fills the detail view and
 * the class strip, then picks a class through showSelectStudy. That stores classid, restarts
 * paging and requests students. It also broadcasts "action_nianji_tilist" with the class id and
 * display name, which TeacherRenwuTiDetailFragment listens for to load that class's question
 * completion.
 */
package com.study.talkcompute.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.RenwuViewBean;
import com.study.talkcompute.bean.TaskDetalBean;
import com.study.talkcompute.bean.TaskStudentBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.receiver.MyBroadcastReceiver;
import com.study.talkcompute.ui.base.BaseRefreshFragment;
import com.study.talkcompute.ui.mine.activity.TeacherToStidyRenweuDetailActivity;
import com.study.talkcompute.ui.mine.adapter.RenwuNianTypeAdapter;
import com.study.talkcompute.ui.mine.adapter.RenwuRenAdapter;
import com.study.talkcompute.utils.ContantParmer;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.RenwuDetailView;

import java.util.ArrayList;
import java.util.List;

public class TeacherRenwuDetailFragment extends BaseRefreshFragment {

    private RenwuDetailView trdv_deail;
    /**
     * rv_nianji holds the class strip and rv_ren the paged student list of the selected class.
     */
    private RecyclerView rv_nianji,rv_ren;
    private RenwuNianTypeAdapter renwuNianTypeAdapter;
    private RenwuRenAdapter renwuRenAdapter;
    /**
     * Task id from the arguments; 0 means none was given, and then nothing is requested.
     */
    private long id;
    /**
     * Currently selected class, set only by showSelectStudy; used for student requests and passed
     * on when a student is opened.
     */
    private long classid;
    /**
     * Class to preselect once the detail arrives; 0 means fall back to the first class.
     */
    private long topClassId;
    /**
     * The bundle is read in initData for ContantParmer.ID and, optionally, ContantParmer.CLASS_ID.
     */
    public static  TeacherRenwuDetailFragment newIntence(Bundle bundle)
    {
        TeacherRenwuDetailFragment teacherRenwuDetailFragment=new TeacherRenwuDetailFragment();
        teacherRenwuDetailFragment.setArguments(bundle);
        return teacherRenwuDetailFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacherrenwudetail;
    }

    @Override
    public void initViews() {
        TwinklingRefreshLayout tr_refresh= (TwinklingRefreshLayout) findView(R.id.tr_refresh);
        setFresfresh(tr_refresh);
        setNoRefresh(1);
        trdv_deail= (RenwuDetailView) findView(R.id.trdv_deail);
        rv_nianji= (RecyclerView) findView(R.id.rv_nianji);
        rv_nianji.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
        // Tapping a class goes through the same showSelectStudy path as the automatic selection,
        // so it also reloads students and rebroadcasts.
        renwuNianTypeAdapter=new RenwuNianTypeAdapter(activity, new OnAdapterClickListenerImpl(){
            @Override
            public void onItemClickListener(View v, int pos) {
                showSelectStudy(pos);
            }
        });
        rv_nianji.setAdapter(renwuNianTypeAdapter);
        rv_ren= (RecyclerView) findView(R.id.rv_ren);
        rv_ren.setLayoutManager(new LinearLayoutManager(activity));
        renwuRenAdapter=new RenwuRenAdapter(activity, new OnAdapterClickListenerImpl(){
            @Override
            public void onItemClickListener(View v, int pos) {
                // pos indexes the adapter's current rows; the student detail screen gets the
                // selected class id together with the student's id.
                TaskStudentBean.Info bean= renwuRenAdapter.getChoseData(pos);
                startActivity(new Intent(activity,TeacherToStidyRenweuDetailActivity.class).putExtra(ContantParmer.CLASSID,classid).putExtra(ContantParmer.ID,bean.getId()));
            }
        });
        rv_ren.setAdapter(renwuRenAdapter);
    }

    @Override
    public void initData() {
        Bundle bundle=getArguments();
        if(bundle!=null)
        {
            id=bundle.getLong(ContantParmer.ID,0);
            topClassId=bundle.getLong(ContantParmer.CLASS_ID,0);
        }
        // Without a task id, no detail request is made and the page stays empty.
        if(id!=0)
            mPresenter.getTaskDeatil(id);
    }

    @Override
    public void getTaskDeatil(BaseModel<TaskDetalBean> body) {
        if(body.getStatus()==1)
        {
            TaskDetalBean detailBean=body.getData();
            if(detailBean!=null)
            {
                RenwuViewBean renwuViewBean=new RenwuViewBean();
                renwuViewBean.setTitle(detailBean.getTitle());
                renwuViewBean.setOverNum(detailBean.getFinishNum());
                // The question count is turned into a String by concatenating it with an empty
                // string.
                renwuViewBean.setQuestionNum(""+detailBean.getQuestionNum());
                renwuViewBean.setEndDate(detailBean.getEndDate());
                renwuViewBean.setDescription(detailBean.getDescription());
                renwuViewBean.setAnswerTime(detailBean.getAnswerTime());
                renwuViewBean.setPublisName(detailBean.getReleaseBy());
                renwuViewBean.setPublisTime(detailBean.getReleaseDate());
                renwuViewBean.setRoundTi(detailBean.getQuestionRange());
                renwuViewBean.setVideoPath(detailBean.getAudioPath());
                // Image beans are reduced to their paths by getImgList; an empty or missing list
                // gives an empty list rather than null.
                renwuViewBean.setImgList(getImgList(detailBean.getTaskImageList()));
                renwuViewBean.setAudioDuration(detailBean.getAudioDuration());
                //下面处理相关渲染工作
                trdv_deail.setRenwuData(renwuViewBean);
                List<TaskDetalBean.TaskClassListBean>  nianJilist=detailBean.getTaskClassList();
                renwuNianTypeAdapter.setData(nianJilist);
                // With a preselected class, the strip is searched by id. For ids [10, 12] and
                // topClassId 12, index 1 is selected. If no id matches, nothing is selected and no
                // students load.
                if(topClassId!=0)
                {
                    for(int i=0;i<nianJilist.size();i++)
                    {
                        if(nianJilist.get(i).getId()==topClassId)
                        {
                            showSelectStudy(i);
                            break;
                        }
                    }
                }else{
                    // Without a preselection, the first class is chosen whenever the strip has any
                    // entries.
                    if(nianJilist.size()>0)
                        showSelectStudy(0);
                }
            }
        }else{
            ToastUtils.showShort(activity,body.getMessage());
        }
    }
    /**
     * pos must be a valid index into the adapter's class list; nothing happens when
     * ToolUtils.isList rejects that list.
     */
    private void showSelectStudy(int pos)
    {
        List<TaskDetalBean.TaskClassListBean> nialist= renwuNianTypeAdapter.getData();
       if(ToolUtils.isList(nialist))
       {
           classid=nialist.get(pos).getId();
           renwuNianTypeAdapter.setChose(pos);
           //获取学生
           PAGE=0;
           getList();
           Bundle bundle=new Bundle();
           bundle.putLong(ContantParmer.CLASSID,classid);
           // The display name joins ToolUtils.getNianText of the grade, the class number and "班";
           // class number 3 ends in "3班".
           bundle.putString(ContantParmer.NAME,ToolUtils.getNianText(nialist.get(pos).getGrade())+nialist.get(pos).getClassNum()+"班");
           MyBroadcastReceiver.sendActionUpData(activity,"action_nianji_tilist",bundle);
           //通知另外一个页面去加载这个年级的题目完成情况
       }
    }

    @Override
    public void getList() {
        // Requests one page of students for the task and the selected class, using the base
        // class's PAGE and SIZE.
        mPresenter.getTaskStudentinfos(id,classid,PAGE,SIZE);
    }

    @Override
    public void getTaskStudentinfos(BaseModel<TaskStudentBean> body) {
        if(body.getStatus()==1)
        {
            TaskStudentBean  studentBean=body.getData();
            if(studentBean!=null)
            {
                // hasNext is stored for the base class's load-more handling; the rows go through
                // setData on page 0 and setMoreData on later pages.
                hasNext=studentBean.isHasNext();
                if(PAGE==0)
                {
                    renwuRenAdapter.setData(studentBean.getContent());
                }else{
                    renwuRenAdapter.setMoreData(studentBean.getContent());
                }
            }
            //此处需要判断当前页面是不是第一页，如果是的话就需要设置数据，如果不是，就需要在那边追加数据
        }else{
            ToastUtils.showShort(activity,body.getMessage());
        }
    }
    /**
     * Maps each image bean to its path, keeping order; a list ToolUtils.isList rejects yields an
     * empty list.
     */
    public List<String> getImgList(List<TaskDetalBean.TaskImageListBean> imgs)
    {
        List<String> imgList=new ArrayList<>();
        if(ToolUtils.isList(imgs))
        {
            for(int i=0;i<imgs.size();i++)
            {
                imgList.add(imgs.get(i).getPath());
            }
        }
        return imgList;
    }


    @Override
    public void onDestroy() {
        // trdv_deail is still null if the views were never set up, so it is only released once it
        // exists.
        if(trdv_deail!=null)
            trdv_deail.onDestroy();
        super.onDestroy();
    }
}
