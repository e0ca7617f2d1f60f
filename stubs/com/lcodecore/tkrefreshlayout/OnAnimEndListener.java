// Stand-in for TwinklingRefreshLayout's animation-end callback (no registry serves that library).
package com.lcodecore.tkrefreshlayout;

/**
 * Told by a header view that its finishing animation is over.
 */
public interface OnAnimEndListener {
    void onAnimEnd();
}
