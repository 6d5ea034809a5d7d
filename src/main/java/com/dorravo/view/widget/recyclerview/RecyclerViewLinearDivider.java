/*
 * Adds a gray bar of fixed height under each list item: getItemOffsets reserves that height below
 * every item and onDraw paints the bar into the gap, spanning the list's width inside its padding.
 */
package com.dorravo.view.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// 竖直列表的分割线（灰色）
public class RecyclerViewLinearDivider extends RecyclerView.ItemDecoration {

    private int mDividerHeight;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewLinearDivider(Context context, int orientation, int dividerHeight) {
        mDividerHeight = dividerHeight;
        mPaint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved below the last item too, so the list ends with a divider.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children get a bar, which covers the items on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bar starts below the child's bottom margin, exactly where the reserved offset
            // begins.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
        }
    }
}
