/*
 * A LinearLayout that claims every touch reaching it, so touches on its own area never pass to
 * views beneath it; its children still get events first.
 */
package com.dorravo.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

// 评论输入栏：消费触摸事件，避免传到下面的网页
public class NoTouchLinearLayout extends LinearLayout {

    public NoTouchLinearLayout(Context context) {
        super(context);
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
