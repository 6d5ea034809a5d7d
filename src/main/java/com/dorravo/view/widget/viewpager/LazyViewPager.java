/*
 * A ViewPager with only the two standard constructors, behaving exactly like the plain ViewPager.
 */
package com.dorravo.view.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

// 新闻频道ViewPager
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
