/*
 * A GridLayoutManager whose vertical scrolling can be switched off, for a grid nested inside
 * another scrolling list.
 */
package com.dorravo.view.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

// 可禁止滚动的GridLayoutManager（嵌套在列表中使用，support库默认自动测量全部条目）
public class FullyGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling needs both the flag and the base class, so a horizontal grid never scrolls
        // vertically.
        return isScrollEnabled && super.canScrollVertically();
    }
}
