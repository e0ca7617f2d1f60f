/*
 * Binds the child knowledge-point rows shown inside one parent row of TiTypeAdapter. Each row has
 * a select toggle and a number field for how many questions to take. setData stores the parent's
 * index, so every callback carries (parentPos, childPos). Selection is not changed here: taps on
 * ll_state are only reported through onChildListener. Typed numbers pass through a per-holder
 * TxtWatcher, which caps them at the point's question count and reports each change through
 * onEditTextChanged.
 */
package com.study.talkcompute.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.KnowledgePointListBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToastUtils;
import com.study.talkcompute.utils.ToolUtils;

import java.util.List;

public class TiChildTypeAdapter extends BaseRecyclerAdapter<KnowledgePointListBean, TiChildTypeAdapter.ViewHolder> {

    /**
     * Index of the owning row in the outer list, shared by all rows of this adapter until the next
     * setData.
     */
    private int parentPos;

    public TiChildTypeAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    /**
     * parentPos is assigned before the list is handed to the base setData, so it is already in
     * place whenever these rows bind.
     */
    public void setData(List<KnowledgePointListBean> list, int parentPos) {
        this.parentPos = parentPos;
        super.setData(list);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View cacheView = inflater.inflate(R.layout.item_tichildtype, parent,
                false);
        return new ViewHolder(cacheView);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        // These holders are not recycled, so each row's EditText keeps its own focus listener and
        // watcher.
        holder.setIsRecyclable(false);
        KnowledgePointListBean bean = mList.get(position);
        if (bean != null) {
            holder.tv_title.setText(bean.getName());
            holder.iv_state.setSelected(bean.isSelect());
            //只有选中的项，输入框才可聚焦
            if (bean.isSelect()) {
                holder.ed_num.setFocusable(true);
            } else {
                holder.ed_num.setFocusable(false);
            }
            // Called only for non-null items, while the click listener below is set in both cases.
            holder.setContent(parentPos, position, bean);
        }

        holder.ll_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != iClickListener) {
                    // position is the child index at bind time.
                    iClickListener.onChildListener(parentPos, position);
                }
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_state;
        private final ImageView iv_state;
        private final TextView tv_title;
        private final EditText ed_num;
        /**
         * One watcher per holder, pointed again at the current row by buildWatcher on every bind.
         */
        private TxtWatcher mTxtWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_state = itemView.findViewById(R.id.ll_state);
            iv_state = itemView.findViewById(R.id.iv_state);
            tv_title = itemView.findViewById(R.id.tv_title);
            ed_num = itemView.findViewById(R.id.ed_num);
            mTxtWatcher = new TxtWatcher();
        }

        public void setContent(int parentPos, int position, KnowledgePointListBean data) {
            int myNum = data.getExpectNum();
            // The hint shows the available question count, for example 12, while the text holds
            // the chosen count.
            ed_num.setHint(String.valueOf(data.getQuestionNum()));
            // An expected count of 0 is shown as an empty field so that the hint is visible.
            if (myNum == 0) {
                ed_num.setText("");
            } else {
                ed_num.setText(String.valueOf(data.getExpectNum()));
                // Moves the cursor after the last digit.
                ed_num.setSelection(String.valueOf(data.getExpectNum()).length());
            }
            mTxtWatcher.buildWatcher(ed_num, parentPos, position);
            // The watcher is attached only while the field has focus, so text that setContent puts
            // into an unfocused field never reaches onEditTextChanged.
            ed_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        ed_num.addTextChangedListener(mTxtWatcher);
                    } else {
                        ed_num.removeTextChangedListener(mTxtWatcher);
                    }
                }
            });
        }
    }

    /**
     * 监听输入框内容
     */
    public class TxtWatcher implements TextWatcher {
        private EditText ed_num;
        private int parentPos;
        private int mPosition;

        /**
         * Must run before the watcher is attached, because onTextChanged reads these fields to
         * know which row is being edited.
         */
        public void buildWatcher(EditText ed_num, int parentPos, int position) {
            this.ed_num = ed_num;
            this.parentPos = parentPos;
            this.mPosition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                String text = s.toString();
                // The cap is read from the outer adapter's mList at mPosition. Example with
                // getQuestionNum 12: typing 125 goes over it, so the field is cut back to 12.
                if (ToolUtils.getIntValue(text) > mList.get(mPosition).getQuestionNum()) {
                    //超过题目数量就回退一位，并且toast提示
                    ed_num.setText(text.substring(0, text.length() - 1));
                    // That setText runs this method again with "12" while the watcher is still
                    // attached, which reports 12; the outer call then reports the cut-back text as
                    // well.
                    ed_num.setSelection(ed_num.getText().toString().length());
                    ToastUtils.showShort(context, "该知识点下没有这么多的题");
                }
                if (null != iClickListener) {
                    // Reports the field's current text, which differs from s after a cut-back.
                    iClickListener.onEditTextChanged(parentPos, mPosition, ed_num.getText().toString());
                }
            } else {
                // Clearing the field reports an empty string, not "0".
                if (null != iClickListener) {
                    iClickListener.onEditTextChanged(parentPos, mPosition, "");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
