// Stand-in for TwinklingRefreshLayout's bottom view contract (no registry serves that library).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * A view shown below the content while it is pulled up and while more items load.
 */
public interface IBottomView {

    View getView();

    /**
     * The content is being pulled up; fraction is the pulled distance over bottomHeight.
     */
    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    /**
     * Loading more has started.
     */
    void startAnim(float maxBottomHeight, float bottomHeight);

    /**
     * The finger let go short of the load distance; the bottom view goes back down.
     */
    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    /**
     * Loading has finished.
     */
    void onFinish();

    void reset();
}
