/*
 * Shrinks and fades pages as they move away from the center, and hides pages more than one page
 * width off.
 */
package com.dorravo.view.widget.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

// 缩小淡出的翻页动画
public class ZoomTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0);
            return;
        }
        // Scale falls with distance but stops at 0.85, e.g. position 0.1 gives scale 0.9 and alpha
        // 0.5 + (0.05/0.15)*0.5 ≈ 0.67; from 0.15 on both stay at 0.85 and 0.5.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vMargin = page.getHeight() * (1 - scale) / 2;
        float hMargin = page.getWidth() * (1 - scale) / 2;
        // Shifts the shrunk page back toward the center on either side.
        page.setTranslationX(position < 0 ? hMargin - vMargin / 2 : -hMargin + vMargin / 2);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
