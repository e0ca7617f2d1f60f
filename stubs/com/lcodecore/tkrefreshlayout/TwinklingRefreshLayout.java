// Stand-in for TwinklingRefreshLayout (no registry serves that library): a working
// pull-to-refresh and load-more container written for this app.
package com.lcodecore.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps one content view (declared in XML). Pulling down while the content is at its top shows the
 * header view and, past the header's height, calls onRefresh; pulling up while the content is at
 * its end shows the bottom view and calls onLoadMore. finishRefreshing / finishLoadmore hide them.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private FrameLayout headerLayout;
    private FrameLayout bottomLayout;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;

    private float headHeight;
    private float maxHeadHeight;
    private int touchSlop;

    private int state = IDLE;
    private float downX, downY;
    /**
     * How far the content is moved: positive shows the header, negative the bottom view.
     */
    private float offset;
    private ValueAnimator animator;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headHeight = 60 * density;
        maxHeadHeight = 120 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new FrameLayout(context);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        bottomLayout = new FrameLayout(context);
        addView(bottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    public void setHeaderView(IHeaderView headerView) {
        this.headerView = headerView;
        headerLayout.removeAllViews();
        if (headerView != null) {
            headerLayout.addView(headerView.getView(),
                    new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.BOTTOM));
        }
    }

    public void setBottomView(IBottomView bottomView) {
        this.bottomView = bottomView;
        bottomLayout.removeAllViews();
        if (bottomView != null) {
            bottomLayout.addView(bottomView.getView(),
                    new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.TOP));
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /**
     * This container never bounces the content past its ends, so there is nothing to switch.
     */
    public void setEnableOverScroll(boolean enableOverScroll) {
    }

    /**
     * Shows the header and calls onRefresh, as a pull down would.
     */
    public void startRefresh() {
        if (state == IDLE) {
            beginRefresh();
        }
    }

    public void finishRefreshing() {
        if (state != REFRESHING) {
            return;
        }
        state = IDLE;
        final Runnable hide = new Runnable() {
            private boolean done;

            @Override
            public void run() {
                if (!done) {
                    done = true;
                    removeCallbacks(this);
                    if (state == IDLE) {
                        collapse();
                    }
                }
            }
        };
        if (headerView != null) {
            // The header may play a short "done" animation first; hide it at the latest after 1 s.
            postDelayed(hide, 1000);
            headerView.onFinish(new OnAnimEndListener() {
                @Override
                public void onAnimEnd() {
                    hide.run();
                }
            });
        } else {
            hide.run();
        }
    }

    public void finishLoadmore() {
        if (state != LOADING) {
            return;
        }
        state = IDLE;
        if (bottomView != null) {
            bottomView.onFinish();
        }
        collapse();
    }

    private void beginRefresh() {
        state = REFRESHING;
        animateTo(headHeight);
        // With no header view set, the header area stays empty here, whereas the library puts in a
        // default header view when none is given.
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        state = LOADING;
        animateTo(-headHeight);
        if (bottomView != null) {
            // The bottom view gets the header's heights here, whereas the library keeps a separate
            // bottom height and maximum bottom height.
            bottomView.startAnim(maxHeadHeight, headHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /**
     * Moves the content back to rest and resets the header and bottom views at the end.
     */
    private void collapse() {
        animateTo(0);
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerLayout && child != bottomLayout) {
                return child;
            }
        }
        return null;
    }

    private void setOffset(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        setHeight(headerLayout, Math.max(0, value));
        setHeight(bottomLayout, Math.max(0, -value));
    }

    private static void setHeight(View view, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.height != (int) height) {
            params.height = (int) height;
            view.setLayoutParams(params);
        }
    }

    private void animateTo(final float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                setOffset(target);
                if (target == 0) {
                    if (headerView != null) {
                        headerView.reset();
                    }
                    if (bottomView != null) {
                        bottomView.reset();
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * Decides whether a move of dy starts a pull; sets the state when it does.
     */
    private boolean startPull(float x, float y) {
        float dy = y - downY;
        float dx = x - downX;
        if (state != IDLE || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        View content = getContent();
        float cx = downX - (content == null ? 0 : content.getLeft() + content.getTranslationX());
        float cy = downY - (content == null ? 0 : content.getTop() + content.getTranslationY());
        if (dy > 0 && enableRefresh && (content == null || !canScroll(content, -1, cx, cy))) {
            state = PULL_DOWN;
        } else if (dy < 0 && enableLoadmore && (content == null || !canScroll(content, 1, cx, cy))) {
            state = PULL_UP;
        } else {
            return false;
        }
        downY = y;
        if (animator != null) {
            animator.cancel();
        }
        return true;
    }

    /**
     * Whether the view at (x, y) inside v, or v itself, can still scroll in the direction
     * (-1 towards the top, 1 towards the end).
     */
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getX(), ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    startPull(ev.getX(), ev.getY());
                    return true;
                }
                // The content follows the finger at half speed, up to the maximum distance.
                float pulled = Math.min(Math.abs(ev.getY() - downY) / 2, maxHeadHeight);
                if (state == PULL_DOWN) {
                    setOffset(ev.getY() > downY ? pulled : 0);
                    if (headerView != null) {
                        headerView.onPullingDown(offset / headHeight, maxHeadHeight, headHeight);
                    }
                } else if (state == PULL_UP) {
                    setOffset(ev.getY() < downY ? -pulled : 0);
                    if (bottomView != null) {
                        bottomView.onPullingUp(-offset / headHeight, maxHeadHeight, headHeight);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN) {
                    if (offset >= headHeight) {
                        beginRefresh();
                    } else {
                        state = IDLE;
                        if (headerView != null) {
                            headerView.onPullReleasing(offset / headHeight, maxHeadHeight, headHeight);
                        }
                        collapse();
                    }
                } else if (state == PULL_UP) {
                    if (-offset >= headHeight) {
                        beginLoadMore();
                    } else {
                        state = IDLE;
                        if (bottomView != null) {
                            bottomView.onPullReleasing(-offset / headHeight, maxHeadHeight, headHeight);
                        }
                        collapse();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
