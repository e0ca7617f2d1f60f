/*
 * Callbacks an adapter uses to report clicks, long clicks and per-position actions to its owner.
 * onChildListener and onEditTextChanged address an item by group position and child position.
 */
package com.study.talkcompute.intef;

import android.view.View;

public interface OnAdapterClickListener {
    public void onItemClickListener(View view, int position);

    public void onItemLongClickListener(View view, int position);

    public void onConfigListener(int position);

    public void onAddItemListener(int position);

    public void onDelItemListener(int position);

    public void onTypeListener(int position, int type);

    public void onChildListener(int groupPosition, int childPosition);
    public void onEditTextChanged(int groupPosition, int childPosition, String text);

    public void onChoseListener(int position);
}
