/*
 * Shows a list of knowledge items in a non-scrolling RecyclerView whose adapter needs the list's
 * laid-out width. setDate waits until the next layout pass, when that width is known, before
 * handing the data to the adapter.
 */
package com.study.talkcompute.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.KnowledgeBean;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;
import com.study.talkcompute.ui.mine.adapter.ZhishidianAdapter;

import java.util.List;

public class ZhishiView extends RelativeLayout {
    /**
     * Unspecified measure specs, used only for the one-off measure of rv_zhishi in initView.
     */
    int w = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    int h = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    private RecyclerView rv_zhishi;
    private ZhishidianAdapter adapter;
    private TextView tv_one;
    private Activity activity;
    private Context context;

    public ZhishiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ZhishiView(Context context) {
        this(context, null);
    }

    public ZhishiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_zhishidian, this, true);
        rv_zhishi = findViewById(R.id.rv_zhishi);
        rv_zhishi.measure(w, h);
        // Turning off vertical scrolling leaves scrolling to an enclosing container.
        rv_zhishi.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                //禁止纵向滑动
                return false;
            }
        });
        adapter = new ZhishidianAdapter(context, new OnAdapterClickListenerImpl());
        rv_zhishi.setAdapter(adapter);
        tv_one=findViewById(R.id.tv_one);
    }

    /**
     * Nothing is shown until the next global layout. Each call registers its own one-shot
     * listener.
     */
    public void setDate(final List<KnowledgeBean> kowledgeBeans) {
        rv_zhishi.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes the listener on its first call, so the adapter gets the width once per
                // setDate. API 16 and later use the newer removal method.
                if (Build.VERSION.SDK_INT >= 16) {
                    rv_zhishi.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rv_zhishi.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int width = rv_zhishi.getWidth();
                // Passes the measured width together with the list, so the adapter receives both
                // in one call.
                adapter.setWith(width,kowledgeBeans);
            }
        });
    }

}
