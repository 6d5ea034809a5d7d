/*
 * Builds a GradientDrawable and a two-state text colour list in code.
 */
package com.dorravo.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成背景和文字颜色
 */
public class DrawableUtils {

    //shape 取 GradientDrawable.RECTANGLE 等
    public static GradientDrawable getShape(int shape, int radius, int strokeWidth, int strokeColor, int solidColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        // Radius and stroke width are in pixels.
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(solidColor);
        return drawable;
    }

    //按下时为 pressedColor
    public static ColorStateList getColorSelector(int normalColor, int pressedColor) {
        // States are matched in order and the empty set matches everything, so the pressed entry
        // must come first or it would never be used.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedColor, normalColor});
    }
}
