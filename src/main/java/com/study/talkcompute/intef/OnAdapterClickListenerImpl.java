/*
 * Implements every OnAdapterClickListener callback with an empty body. BaseRecyclerAdapter takes
 * this class rather than the interface, so an adapter's listener extends it and overrides only the
 * events its rows fire; any callback left alone does nothing when called.
 */
package com.study.talkcompute.intef;

import android.view.View;

/**
 * No-op OnAdapterClickListener so callers can override only the callbacks they use.
 */
public class OnAdapterClickListenerImpl implements OnAdapterClickListener {

    @Override
    public void onItemClickListener(View view, int position) {

    }

    @Override
    public void onItemLongClickListener(View view, int position) {

    }

    @Override
    public void onConfigListener(int position) {

    }

    @Override
    public void onAddItemListener(int position) {

    }

    @Override
    public void onDelItemListener(int position) {

    }

    @Override
    public void onTypeListener(int position, int type) {

    }

    @Override
    public void onChildListener(int groupPosition, int childPosition) {

    }

    @Override
    public void onEditTextChanged(int groupPosition, int childPosition, String text) {

    }

    @Override
    public void onChoseListener(int position) {

    }
}
