// Stand-in for TwinklingRefreshLayout's header view contract (no registry serves that library).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * A view shown above the content while it is pulled down and while it refreshes.
 */
public interface IHeaderView {

    View getView();

    /**
     * The content is being pulled down; fraction is the pulled distance over headHeight.
     */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /**
     * The finger let go short of the refresh distance; the header goes back up.
     */
    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /**
     * A refresh has started.
     */
    void startAnim(float maxHeadHeight, float headHeight);

    /**
     * The refresh has finished; call the listener once the header may be hidden.
     */
    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
