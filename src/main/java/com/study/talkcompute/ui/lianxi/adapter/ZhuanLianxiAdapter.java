/*
 * Binds special-practice items with their price, purchase state and, for discounted items, a live
 * countdown. Each running MyTimer is stored in map under the TextView it updates. When a holder is
 * reused, its old timer is found by that view, then cancelled and dropped before the row is bound
 * again. cancelAllTimers stops and forgets every timer still stored, and users with role 2 see the
 * purchase view greyed out.
 */
package com.study.talkcompute.ui.lianxi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.LianxiBean;
import com.study.talkcompute.bean.UserBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.MyTimer;
import com.study.talkcompute.utils.TimeUtil;
import com.study.talkcompute.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ZhuanLianxiAdapter extends BaseRecyclerAdapter<LianxiBean.SpecialListBean, ZhuanLianxiAdapter.ViewHolder> {
    /**
     * The map is keyed by the holder's date view rather than by position, because holders move
     * between positions and the map must find the timer that drives that exact view.
     */
    private Map<TextView, MyTimer> map = new HashMap<>();

    public ZhuanLianxiAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_zhuanlianxi, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        LianxiBean.SpecialListBean bean = mList.get(position);
        if (bean != null) {

            // Cancelling first keeps two timers from writing into the same reused view. This step
            // runs only when the bound item is not null.
            if (map.containsKey(holder.tv_date)) {
                MyTimer myTimer = map.get(holder.tv_date);
                myTimer.cancel();
                map.remove(holder.tv_date);
            }

            holder.tv_name.setText(ToolUtils.getString(bean.getName()));

            // Bought items show the entry view in place of the purchase view and hide every price
            // and discount view.
            if (bean.isBuy()) {
                holder.tv_pai.setVisibility(View.GONE);
                holder.tv_exam.setVisibility(View.VISIBLE);
                holder.ll1.setVisibility(View.GONE);
                holder.ll2.setVisibility(View.GONE);

                holder.tv_gold.setVisibility(View.GONE);
                holder.tv_yuanbao.setVisibility(View.GONE);
            } else {
                holder.tv_gold.setVisibility(View.VISIBLE);
                holder.tv_yuanbao.setVisibility(View.VISIBLE);
                holder.tv_pai.setVisibility(View.VISIBLE);
                holder.tv_exam.setVisibility(View.GONE);

                // Type 0 shows the price alone in blue, with an unstruck unit label. Every other
                // type shows the discount block.
                if (bean.getDiscountType() == 0) {//无折扣
                    holder.ll1.setVisibility(View.GONE);
                    holder.ll2.setVisibility(View.GONE);

                    holder.tv_gold.setTextColor(Color.parseColor("#0099ff"));
                    holder.tv_gold.setText(String.valueOf(bean.getGoldIngot()));
                    holder.tv_yuanbao.setText("元宝");
                    // The strike-through is reset explicitly, because the paint of a reused view
                    // may still carry it from a discounted row.
                    holder.tv_yuanbao.getPaint().setStrikeThruText(false);
                } else {
                    holder.ll1.setVisibility(View.VISIBLE);
                    holder.ll2.setVisibility(View.VISIBLE);

                    // Example: a discounted price of 50 shows the label 价格：, then 50元宝 struck
                    // through, with the bonus and discount values in their own views.
                    holder.tv_gold.setText("价格：");
                    holder.tv_gold.setTextColor(Color.parseColor("#666666"));
                    holder.tv_yuanbao.setText(bean.getGoldIngot() + "元宝");
                    holder.tv_yuanbao.getPaint().setStrikeThruText(true);
                    holder.tv_jifen.setText(String.valueOf(bean.getAddBouns()));
                    holder.tv_youhui.setText(String.valueOf(bean.getDiscountIngot()));
                    // The text is filled in right away so the countdown shows before the timer's
                    // first update. The new timer takes the map slot freed above.
                    holder.tv_date.setText(TimeUtil.longToString(bean.getActivitySpaceTime()));
                    MyTimer myTimer = new MyTimer(holder.tv_date, bean.getActivitySpaceTime(), 1000);
                    myTimer.start();
                    map.put(holder.tv_date, myTimer);

                }
            }

            // The user is read from the shared Contexts holder. For role 2, the purchase view is
            // greyed and made unclickable.
            UserBean userBean = Contexts.getmUserBean();
            if (userBean != null && userBean.getRole() == 2) {
                holder.tv_pai.setBackgroundResource(R.drawable.shape_round_30_cccccc);
                holder.tv_pai.setTextColor(ToolUtils.showColor(context, R.color.color333333));
                holder.tv_pai.setClickable(false);
            }
        }
        // This listener is set on every bind, including for null items, and reports the position
        // bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    public void cancelAllTimers() {
        try {
            // Every timer is cancelled before the map is cleared. Any exception is caught and
            // ignored, so the call never throws.
            Set<Map.Entry<TextView, MyTimer>> set = map.entrySet();
            for (Map.Entry<TextView, MyTimer> entry : set) {
                MyTimer myTimer = entry.getValue();
                if (myTimer != null) {
                    myTimer.cancel();
                }
            }
            map.clear();
        } catch (Exception e) {
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_gold;
        private final TextView tv_yuanbao;
        private final TextView tv_pai;
        private final TextView tv_exam;
        private final LinearLayout ll1;
        private final LinearLayout ll2;
        private final TextView tv_youhui;
        private final TextView tv_jifen;
        private final TextView tv_date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_gold = itemView.findViewById(R.id.tv_gold);
            tv_yuanbao = itemView.findViewById(R.id.tv_yuanbao);
            tv_pai = itemView.findViewById(R.id.tv_pai);
            tv_exam = itemView.findViewById(R.id.tv_exam);
            ll1 = itemView.findViewById(R.id.ll1);
            ll2 = itemView.findViewById(R.id.ll2);
            tv_youhui = itemView.findViewById(R.id.tv_youhui);
            tv_jifen = itemView.findViewById(R.id.tv_jifen);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }

}
