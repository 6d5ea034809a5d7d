/*
 * A LinearLayoutManager with no changes; wrap_content sizing comes from the support library's own
 * auto-measure.
 */
package com.dorravo.view.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

// 高度为wrap_content时量出全部条目的LinearLayoutManager（support库默认自动测量）
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
