/*
 * Shows a short toast through the application instance, so callers need no Activity context.
 */
package com.dorravo.utils;

import android.widget.Toast;

import com.dorravo.PalmNewsApplication;

/**
 * 全局Toast
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(PalmNewsApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
