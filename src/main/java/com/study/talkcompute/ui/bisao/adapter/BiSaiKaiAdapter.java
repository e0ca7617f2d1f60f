/*
 * Lists matches as rows of item_bisaikai, each with the name, date span, enrollment deadline,
 * enrolled count and an enroll button. The button's visibility, text and look come from the bean's
 * two enrollment flags. A user whose role is 2, read from Contexts, gets a greyed style on top. A
 * tap on the row goes to onItemClickListener and a tap on the button goes to onChoseListener, both
 * with the row position, so the host tells the two actions apart by which callback fires.
 */
package com.study.talkcompute.ui.bisao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.MatchBean;
import com.study.talkcompute.bean.UserBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.Contexts;
import com.study.talkcompute.utils.ToolUtils;

public class BiSaiKaiAdapter extends BaseRecyclerAdapter<MatchBean, BiSaiKaiAdapter.ViewHolder> {

    public BiSaiKaiAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected BiSaiKaiAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_bisaikai, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(BiSaiKaiAdapter.ViewHolder holder, final int position) {
        MatchBean bean = mList.get(position);
        if (bean != null) {
            holder.tv_name.setText(ToolUtils.getString(bean.getName()));
            if (ToolUtils.getString(bean.getMatchBeginDate()).equals(ToolUtils.getString(bean.getMatchEndDate()))) {
                holder.tv_time.setText("比赛日期：" + ToolUtils.getString(bean.getMatchBeginDate()));
            } else {
                holder.tv_time.setText("比赛日期：" + ToolUtils.getString(bean.getMatchBeginDate()) +
                        "至" + ToolUtils.getString(bean.getMatchEndDate()));
            }
            holder.tv_enrollTime.setText("报名截止时间：" + ToolUtils.getString(bean.getEnrollEndDate()));
            // Appending an empty string turns the int count into text, because passing the int
            // alone would be read by setText as a string resource id.
            holder.tv_num.setText(bean.getEnrollNum() + "");


            // The button is hidden in one case only, not enrolled with enrollment closed. Enrolled
            // shows the greyed enrolled label, and not enrolled while still open shows the enroll
            // label.
            holder.tv_bao.setVisibility((!bean.isIsEnroll() && bean.isIsEndEnroll()) ? View.GONE : View.VISIBLE);
            if (bean.isIsEnroll()) {
                holder.tv_bao.setText("已报名");
                holder.tv_bao.setBackgroundResource(R.drawable.shape_round_5s_cccccc);
                holder.tv_bao.setTextColor(ToolUtils.showColor(context, R.color.white));
            } else if (!bean.isIsEndEnroll()) {
                holder.tv_bao.setText("报名");
            }
            // This restyling runs after the enrollment styling, so a role 2 user always sees grey
            // with dark text whatever the flags say, while the button's visibility still follows
            // the flags above.
            UserBean userBean = Contexts.getmUserBean();
            if (userBean != null && userBean.getRole() == 2) {
                holder.tv_bao.setBackgroundResource(R.drawable.shape_round_5s_cccccc);
                holder.tv_bao.setTextColor(ToolUtils.showColor(context, R.color.color333333));
                holder.tv_bao.setClickable(false);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
        // The button's listener is set on every bind, apart from the role check above, and hands
        // only the position to onChoseListener.
        holder.tv_bao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onChoseListener(position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_enrollTime;
        private final TextView tv_num;
        private final TextView tv_bao;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_enrollTime = itemView.findViewById(R.id.tv_enrollTime);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_bao = itemView.findViewById(R.id.tv_bao);
        }
    }
}
