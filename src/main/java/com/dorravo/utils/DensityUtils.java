/*
 * Converts dp to pixels with the system display density, rounding: 10 dp at density 2.75 gives
 * 27.5 + 0.5, so 28.
 */
package com.dorravo.utils;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
