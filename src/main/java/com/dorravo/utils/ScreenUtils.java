/*
 * Reads screen and status bar sizes, and sets a view's height as a fixed fraction of the screen
 * width.
 */
package com.dorravo.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 屏幕尺寸相关
 */
public class ScreenUtils {

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; when the system has none the identifier is 0
        // and the height returned is 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    //高度设为屏幕宽度的9/16
    public static void setNine_Sixteenth(Context context, View view) {
        setHeightByWidth(context, view, 9);
    }

    //高度设为屏幕宽度的7/16
    public static void setSeven_Sixteenth(Context context, View view) {
        setHeightByWidth(context, view, 7);
    }

    private static void setHeightByWidth(Context context, View view, int sixteenths) {
        // Multiplies before dividing to keep precision: a 1080-pixel width gives 9720/16 = 607 for
        // nine sixteenths and 7560/16 = 472 for seven.
        int height = context.getResources().getDisplayMetrics().widthPixels * sixteenths / 16;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet added to a parent may have no layout params; then params with a
        // MATCH_PARENT width are created.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }
}
