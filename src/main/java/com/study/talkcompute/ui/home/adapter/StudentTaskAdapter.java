/*
 * Shows a student's in-progress homework as full cards, one per IncompletetaskBean. Each card has
 * text fields, an optional audio row and a six-column grid of attached images. setPlay marks at
 * most one bean as playing. bindHolder fills the card and sends taps on the do-task button to
 * onChoseListener and taps on the audio row to onItemClickListener. A tap on an image opens
 * PictureSelector's preview over the card's image paths.
 */
package com.study.talkcompute.ui.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.study.talkcompute.R;
import com.study.talkcompute.bean.ImgListBean;
import com.study.talkcompute.bean.IncompletetaskBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.ui.mine.adapter.ImgShowAdapter;
import com.study.talkcompute.utils.ScreenUtil;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生——进行作业
 */
public class StudentTaskAdapter extends BaseRecyclerAdapter<IncompletetaskBean, StudentTaskAdapter.ViewHolder> {

    public StudentTaskAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected StudentTaskAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_student_task, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * This only changes the beans' play flags and redraws nothing. A pos outside the list, or an
     * empty list that fails ToolUtils.isList, leaves every flag unchanged.
     */
    public void setPlay(boolean isPause, int pos) {
        if (ToolUtils.isList(mList)) {
            if (pos < mList.size()) {
                // Every flag is cleared first so no other item stays marked as playing.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setPlay(false);
                }
                // For example, setPlay(false, 2) leaves only item 2 playing, and setPlay(true, 2)
                // leaves none playing.
                mList.get(pos).setPlay(!isPause);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        IncompletetaskBean data = mList.get(position);
        holder.tv_title.setText(ToolUtils.getString(data.getTitle()));
        // The count gets the suffix meaning "people finished", and the question count gets the
        // suffix meaning "questions". For example, 8 shows as "8题".
        holder.tv_finishNum.setText(data.getFinishNum() + "人已完成");
        holder.tv_questionNum.setText(data.getQuestionNum() + "题");
        // TimeUtil.getLimit turns the answer time into the text shown for the answer time limit.
        holder.tv_answerTime.setText(TimeUtil.getLimit(data.getAnswerTime()));
        holder.tv_description.setText(ToolUtils.getString(data.getDescription()));
        holder.tv_questionRange.setText(ToolUtils.getString(data.getQuestionRange()));
        holder.tv_releaseBy.setText(ToolUtils.getString(data.getReleaseBy()));
        // The end date shows only the day, while the release date also shows the time to the
        // second.
        holder.tv_endDate.setText(TimeUtil.getTime(data.getEndDate(), "yyyy-MM-dd"));
        holder.tv_releaseDate.setText(TimeUtil.getTime(data.getReleaseDate(), "yyyy-MM-dd HH:mm:ss"));
        holder.tv_palytime.setText(data.getAudioDuration() + "s");


        // An audio duration of zero or less hides the play row. A duration of 15 shows the row
        // with "15s".
        if (data.getAudioDuration() <= 0) {
            holder.ll_paly.setVisibility(View.GONE);
        } else {
            holder.ll_paly.setVisibility(View.VISIBLE);
        }

        // The attachment paths are copied into a new list in order, so the image grid shows one
        // cell per ImgListBean.
        List<ImgListBean> imgList = data.getImgList();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
                list.add(imgList.get(i).getPath());
        }
        // The nested adapter is created once per holder and receives the new path list on every
        // bind.
        holder.adapter.setData(list);


        // The do-task button and the audio row use different callbacks, so the listener can tell
        // starting the task from playing audio.
        holder.tv_doTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onChoseListener(position);
                }
            }
        });

        holder.ll_paly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    /**
     * Each holder owns its own image grid and ImgShowAdapter, so recycling a card reuses that grid
     * for the next item.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_doTask;
        private TextView tv_title;
        private TextView tv_finishNum;
        private TextView tv_questionNum;
        private TextView tv_answerTime;
        private TextView tv_endDate;
        private TextView tv_description;
        private TextView tv_questionRange;
        private TextView tv_releaseBy;
        private TextView tv_releaseDate;
        private TextView tv_palytime;
        private LinearLayout ll_paly;
        private LinearLayout ll_item;
        private RecyclerView recycle;
        private ImgShowAdapter adapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_doTask = itemView.findViewById(R.id.tv_doTask);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_finishNum = itemView.findViewById(R.id.tv_finishNum);
            tv_questionNum = itemView.findViewById(R.id.tv_questionNum);
            tv_answerTime = itemView.findViewById(R.id.tv_answerTime);
            tv_endDate = itemView.findViewById(R.id.tv_endDate);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_questionRange = itemView.findViewById(R.id.tv_questionRange);
            tv_releaseBy = itemView.findViewById(R.id.tv_releaseBy);
            tv_releaseDate = itemView.findViewById(R.id.tv_releaseDate);
            tv_palytime = itemView.findViewById(R.id.tv_palytime);
            ll_paly = itemView.findViewById(R.id.ll_paly);
            ll_item = itemView.findViewById(R.id.ll_item);
            recycle = itemView.findViewById(R.id.recycle);

            // ll_item is used only for sizing here. Its width becomes the screen width minus
            // ScreenUtil.dip2px(context, 30).
            ViewGroup.LayoutParams layoutParams = ll_item.getLayoutParams();
            layoutParams.width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 30);
            ll_item.setLayoutParams(layoutParams);

            // The grid puts six images in a row and wraps to further rows as needed.
            recycle.setLayoutManager(new GridLayoutManager(context, 6));
            adapter= new ImgShowAdapter(context, new OnAdapterClickListenerImpl() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // The preview reads the nested adapter's current data at tap time, so it
                    // always matches the images shown.
                    List<String> data = adapter.getData();
                    // The cast requires the adapter to be built with an Activity context, or a
                    // ClassCastException is thrown when an image is tapped.
                    PictureSelector.create((Activity) context).externalPicturePreview(position, ToolUtils.getDataList(data));
                }
            });
            recycle.setAdapter(adapter);
            //设置内容可以滚动
            tv_description.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }
}
