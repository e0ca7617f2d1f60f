/*
 * Binds a ranking list into rows of item_bangdan, one RankBean per row, through the getHolder and
 * bindHolder hooks of BaseRecyclerAdapter. The first three positions get a medal icon, a title
 * label and a medal background, and later rows show their 1-based rank number. The type field, set
 * through setType, picks the columns: accuracy and duration for type 1, score and correct/total
 * for any other value. Rows flagged for highlight are drawn in red.
 */
package com.study.talkcompute.ui.bisao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.RankBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;

public class BangdanAdapter extends BaseRecyclerAdapter<RankBean, BangdanAdapter.ViewHolder> {

    /**
     * Column mode read by bindHolder: 1 shows accuracy and duration, and any other value,
     * including the default 0, shows score and correct/total counts.
     */
    private int type = 0;

    public BangdanAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected BangdanAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_bangdan, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Only stores the mode and rebinds nothing, so rows that are already bound keep their old
     * columns until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        // Medal styling goes by adapter position, not by any rank held in the bean, so the first
        // three entries of mList get the medals whatever their data says.
        if (position == 0) {
            holder.iv_pai.setVisibility(View.VISIBLE);
            holder.iv_pai.setImageResource(R.mipmap.zhuangyuan);
            holder.tv_pai.setText("状元");
            holder.ll_item.setBackgroundResource(R.mipmap.jinpaibg);
        } else if (position == 1) {
            holder.iv_pai.setVisibility(View.VISIBLE);
            holder.iv_pai.setImageResource(R.mipmap.bangyan);
            holder.tv_pai.setText("榜眼");
            holder.ll_item.setBackgroundResource(R.mipmap.yinpaibg);
        } else if (position == 2) {
            holder.iv_pai.setVisibility(View.VISIBLE);
            holder.iv_pai.setImageResource(R.mipmap.tanhua);
            holder.tv_pai.setText("探花");
            holder.ll_item.setBackgroundResource(R.mipmap.tongpaibg);
        } else {
            // Rows from the fourth on hide the icon and clear the medal background that a recycled
            // holder may still have.
            holder.iv_pai.setVisibility(View.GONE);
            holder.ll_item.setBackgroundResource(0);
            // position + 1 is added as ints before the empty string turns it into text, so
            // position 3 shows "4", not "31".
            holder.tv_pai.setText(position + 1 + "");
        }
        RankBean bean = mList.get(position);
        // Both branches set all four colours, so a recycled holder never keeps red text from a
        // highlighted row.
        if (bean.isNeedHighlight()) {
            holder.tv_pai.setTextColor(ToolUtils.showColor(context, R.color.color_red));
            holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.color_red));
            holder.tv_zql.setTextColor(ToolUtils.showColor(context, R.color.color_red));
            holder.tv_time.setTextColor(ToolUtils.showColor(context, R.color.color_red));
        } else {
            holder.tv_pai.setTextColor(ToolUtils.showColor(context, R.color.color333333));
            holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.color333333));
            holder.tv_zql.setTextColor(ToolUtils.showColor(context, R.color.color333333));
            holder.tv_time.setTextColor(ToolUtils.showColor(context, R.color.color333333));
        }
        if (type == 1) {
            // Accuracy is a fraction and is truncated, not rounded: 0.875 becomes 87.5, the cast
            // gives 87, and the row shows 87%.
            holder.tv_zql.setText((int) (bean.getAccuracyRate() * 100.0) + "%");
            holder.tv_time.setText(TimeUtil.getLimit(bean.getDuration()));
        } else {
            // Any mode other than 1 lands here: the score gets a points suffix, and 18 correct out
            // of 20 shows as 18/20.
            holder.tv_zql.setText(bean.getScore() + "分");
            holder.tv_time.setText(bean.getCorrectNum() + "/" + bean.getTotalNum());
        }
        holder.tv_name.setText(ToolUtils.getString(bean.getName()));
    }

    /**
     * Looks up the row's views once per inflated layout, so bindHolder does not call findViewById
     * on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_pai;
        private final ImageView iv_pai;
        private final TextView tv_name;
        private final TextView tv_zql;
        private final TextView tv_time;
        private final LinearLayout ll_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_pai = itemView.findViewById(R.id.tv_pai);
            iv_pai = itemView.findViewById(R.id.iv_pai);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_zql = itemView.findViewById(R.id.tv_zql);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }
}
