/*
 * A TabLayout subclass with only pass-through constructors, so it acts as the design library
 * TabLayout and its Tab and OnTabSelectedListener types are the inherited ones.
 */
package com.dorravo.view.widget.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

// 频道标签栏，沿用design库TabLayout（Tab、OnTabSelectedListener为其成员类型）
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
