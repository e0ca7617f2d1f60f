/*
 * Shows picked LocalMedia images in a list that can end with an extra "add" cell. When isShowDel
 * is set and there are fewer images than maxCount, getItemCount reports one more row than there
 * are images, and bindHolder draws that last position as the add cell. Other rows load the image's
 * path with Glide and show a delete icon. A delete tap reports the position to the listener first,
 * then removes the item itself unless setNoDelClick was called.
 */
package com.study.talkcompute.ui.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.study.talkcompute.R;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.base.BaseRecyclerAdapter;
import com.study.talkcompute.utils.ToolUtils;

public class ImageSelsctAdapter extends BaseRecyclerAdapter<LocalMedia, ImageSelsctAdapter.ImgHolder> {
    /**
     * When false, a delete tap is only reported to the listener, and removing the item is left to
     * the caller.
     */
    private boolean isClick = true;

    public ImageSelsctAdapter(Context context, int max, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
        // This assignment overrides the field's initial 6, because field initializers run after
        // super() but before the rest of the constructor body.
        maxCount = max;
    }

    private int maxCount = 6;
    /**
     * Controls both the delete icons and whether the trailing add cell is counted.
     */
    private boolean isShowDel = true;

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_image_select, parent, false);
        return new ImgHolder(inflate);
    }

    /**
     * Positions at or past the end are ignored.
     */
    public void remorve(int pos) {
        if (ToolUtils.isList(mList)) {
            if (pos < mList.size()) {
                mList.remove(pos);
                notifyItemRemoved(pos);
                // A full grid had no add cell; the removal brings it back at the end.
                if (isShowDel && mList.size() == maxCount - 1)
                    notifyItemInserted(mList.size());
                // Rebinds the rows from pos to the last image so their listeners capture the
                // shifted positions. For example, removing position 1 of 4 leaves 3 images and
                // rebinds positions 1 and 2.
                notifyItemRangeChanged(pos, mList.size() - pos);
            }
        }

    }

    @Override
    protected void bindHolder(ImgHolder holder, final int position) {
        // Equal to mList.size() only for the extra row that getItemCount adds.
        if (position == mList.size()) {
            holder.ll_add.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.GONE);
            holder.iv_icon.setVisibility(View.GONE);
            holder.ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iClickListener != null) {
                        iClickListener.onAddItemListener(position);
                    }
                }
            });
        } else {
            holder.ll_add.setVisibility(View.GONE);
            holder.iv_del.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
            holder.iv_icon.setVisibility(View.VISIBLE);
            LocalMedia localMedia = mList.get(position);
            if (context != null) {
                Glide.with(context).load(localMedia.getPath()).into(holder.iv_icon);
            }
            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iClickListener != null) {
                        iClickListener.onChoseListener(position);
                    }
                }
            });
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iClickListener != null) {
                        iClickListener.onDelItemListener(position);
                    }
                    // The listener sees the position before the removal shifts later items.
                    if (isClick)
                        remorve(position);
                }
            });
        }
    }

    /**
     * There is no method that sets isClick back to true.
     */
    public void setNoDelClick() {
        isClick = false;
    }

    public boolean isShowDel() {
        return isShowDel;
    }

    /**
     * No change is notified here, so the shown rows update only on the next refresh.
     */
    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

    /**
     * With maxCount 6 and isShowDel set, 4 images give 5 rows (4 plus the add cell), and 6 or more
     * give 6 with no add cell. Without isShowDel the base count is returned unchanged.
     */
    @Override
    public int getItemCount() {
        if (isShowDel) {
            if (super.getItemCount() < maxCount) {
                return super.getItemCount() + 1;
            } else {
                return maxCount;
            }
        } else {
            return super.getItemCount();
        }
    }

    /**
     * Holds the image, delete icon and add-cell views of one row.
     */
    class ImgHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final ImageView iv_del;
        private final LinearLayout ll_add;

        public ImgHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_del = itemView.findViewById(R.id.iv_del);
            ll_add = itemView.findViewById(R.id.ll_add);
        }
    }
}
