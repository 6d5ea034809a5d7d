/*
 * A ViewPager with only pass-through constructors; any page animation comes from a PageTransformer
 * the caller sets.
 */
package com.dorravo.view.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

// 图集ViewPager，切换动画由PageTransformer提供
public class AnimViewPager extends ViewPager {

    public AnimViewPager(Context context) {
        super(context);
    }

    public AnimViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
