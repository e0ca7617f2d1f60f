/*
 * Draws two horizontal bars for each knowledge point, with widths scaled by the user's accuracy
 * rate and by the whole accuracy rate, and shows each rate as a percentage beside its bar. The
 * maximum bar width arrives through setWith together with the data, and binding multiplies it by
 * each rate.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.KnowledgeBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.DecimalUtil;

import java.util.List;

/**
 * 知识点适配器
 */
public class ZhishidianAdapter extends BaseRecyclerAdapter<KnowledgeBean, ZhishidianAdapter.ViewHolder> {

    /**
     * Stays 0 until setWith runs, and while it is 0 every bar is drawn zero wide.
     */
    private int width;//进度条最宽长度

    public ZhishidianAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_zhishidian, parent, false);
        return new ViewHolder(inflate);

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    //设置参数宽度
    public void setWith(int width, List<KnowledgeBean> kowledgeBeans) {
        // Width is stored before setData, so any binding of the new rows already uses it.
        this.width = width;
        setData(kowledgeBeans);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        KnowledgeBean knowledgeBean = mList.get(position);

        ViewGroup.LayoutParams layoutParams = holder.tv_mePro.getLayoutParams();
        double myAccuracyRate = knowledgeBean.getMyAccuracyRate();
        double wholeAccuracyRate = knowledgeBean.getWholeAccuracyRate();
        // Each rate is treated as a fraction of the full width, and the cast truncates; for
        // example, width 600 and rate 0.333 give 199.8, which is drawn as 199.
        layoutParams.width = (int) (width * myAccuracyRate);
        holder.tv_mePro.setLayoutParams(layoutParams);
        // The label is the rate times 100 at scale 2 through DecimalUtil, so 0.75 becomes 75 with
        // two decimal places, followed by a percent sign.
        holder.tv_meNum.setText(DecimalUtil.multiplyWithScale(String.valueOf(myAccuracyRate), "100", 2) + "%");

        // The second bar repeats the same scaling with the whole accuracy rate.
        ViewGroup.LayoutParams guoProLayoutParams = holder.tv_guoPro.getLayoutParams();
        guoProLayoutParams.width = (int) (width * wholeAccuracyRate);
        holder.tv_guoPro.setLayoutParams(guoProLayoutParams);
        holder.tv_guoNum.setText(DecimalUtil.multiplyWithScale(String.valueOf(wholeAccuracyRate), "100", 2) + "%");
        holder.tv_title.setText(knowledgeBean.getKnowledgeName());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final View tv_mePro;
        private final View tv_guoPro;
        private final TextView tv_meNum;
        private final TextView tv_guoNum;
        private final TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_mePro = itemView.findViewById(R.id.tv_mePro);
            tv_meNum = itemView.findViewById(R.id.tv_meNum);
            tv_guoPro = itemView.findViewById(R.id.tv_guoPro);
            tv_guoNum = itemView.findViewById(R.id.tv_guoNum);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }


}
