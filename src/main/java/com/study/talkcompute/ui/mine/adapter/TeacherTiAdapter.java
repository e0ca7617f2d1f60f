/*
 * Shows teacher question items by splitting each question at a literal question mark. The text
 * before the mark goes to tv_title and the text after it goes to tv_title2, both FractionTextView
 * fields. Null items are skipped and keep the holder's earlier text.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.TeacherTiBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;
import com.study.talkcompute.view.FractionTextView;

public class TeacherTiAdapter extends BaseRecyclerAdapter<TeacherTiBean.Data, TeacherTiAdapter.ViewHolder> {

    public TeacherTiAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View cacheView = inflater.inflate(R.layout.item_teacherti, parent,
                false);
        return new ViewHolder(cacheView);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        TeacherTiBean.Data bean = mList.get(position);
        if (bean != null) {
            String title = ToolUtils.getString(bean.getQuestion());
            // split takes a regex, hence the escaped ?. Trailing empty pieces are dropped, so
            // "3+4=?" gives ["3+4="] and the else branch clears tv_title2, while "?+2=5" gives
            // ["", "+2=5"].
            String[] strArray = title.split("\\?");
            // With more than one mark, "1?2?3" yields three pieces and only the first two are
            // shown.
            if (strArray.length > 1) {
                holder.tv_title.setText(ToolUtils.getString(strArray[0]));
                holder.tv_title2.setText(ToolUtils.getString(strArray[1]));
            } else {
                // A question with no mark, or an empty one, gives a single piece, so strArray[0]
                // always exists here.
                holder.tv_title.setText(ToolUtils.getString(strArray[0]));
                holder.tv_title2.setText("");
            }

        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final FractionTextView tv_title;
        private final FractionTextView tv_answer;
        private final FractionTextView tv_title2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_answer = itemView.findViewById(R.id.tv_answer);
            tv_title2 = itemView.findViewById(R.id.tv_title2);
        }
    }

}
