// Stand-in for the youth banner library's Transformer (no registry serves that library): a
// working page transformer written for this app.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformers for a ViewPager.
 */
public class Transformer {

    /**
     * The next page waits behind the current one, small and faint, and grows to full size while
     * the current page slides away. Use it with reverse drawing order so the next page is drawn
     * behind.
     */
    public static class BackgroundToForeground implements ViewPager.PageTransformer {

        public static BackgroundToForeground newInstance() {
            return new BackgroundToForeground();
        }

        @Override
        public void transformPage(View page, float position) {
            if (position > 0 && position < 1) {
                float scale = 1 - 0.5f * position;
                page.setPivotX(page.getWidth() / 2f);
                page.setPivotY(page.getHeight() / 2f);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(1 - position);
                // Cancels the pager's own sliding, so the page stays in place behind the current one.
                page.setTranslationX(-page.getWidth() * position);
            } else {
                page.setScaleX(1);
                page.setScaleY(1);
                page.setAlpha(1);
                page.setTranslationX(0);
            }
        }
    }
}
