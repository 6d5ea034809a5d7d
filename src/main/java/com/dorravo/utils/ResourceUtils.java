/*
 * Reads a color or string resource from a Context, with ContextCompat choosing the color lookup
 * that suits the running API level.
 */
package com.dorravo.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 资源读取
 */
public class ResourceUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static String getString(Context context, int stringRes) {
        return context.getResources().getString(stringRes);
    }
}
