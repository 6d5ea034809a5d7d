/*
 * Lays children out left to right and wraps to a new row when the next child would pass the
 * available width. Measuring and layout run the same arrange pass: onMeasure calls it without
 * placing children, to get the content height and the widest row (usedWidth), and onLayout calls
 * it again with the final width to position each child. setSpace sets the gaps between children
 * and between rows and asks for a new layout.
 */
package com.dorravo.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

// 流式布局：子控件一行放不下时换行
public class FlowLayout extends ViewGroup {

    private int horizontalSpace;
    private int verticalSpace;
    /**
     * Filled by arrange as a side result and read straight after by onMeasure.
     */
    private int usedWidth;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //设置左右间隔和上下间隔
    public void setSpace(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured once here; arrange only reads their measured sizes and never
        // shrinks a child to fit a row.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // With an unspecified width the limit is Integer.MAX_VALUE, so every child stays on one
        // row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = arrange(maxWidth, false);
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    //逐个摆放子控件，返回内容高度
    private int arrange(int maxWidth, boolean layout) {
        int x = 0, y = 0, lineHeight = 0;
        usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and add no gap.
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > 0 stops a wrap before the first child of a row, so a child wider than maxWidth
            // gets a row to itself instead of an empty row first. With maxWidth 300, spacing 10
            // and widths 120, 150, 40: the second starts at 130 and ends at 280, fitting; the
            // third would start at 290 and end at 330, so it wraps.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x;
                int top = getPaddingTop() + y;
                child.layout(left, top, left + w, top + h);
            }
            // Taken before x advances, so usedWidth leaves out the spacing after a row's last
            // child.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + horizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
        // The top of the last row plus its tallest child; with no visible children this is 0.
        return y + lineHeight;
    }
}
