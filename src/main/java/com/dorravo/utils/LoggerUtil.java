/*
 * Writes error messages to the Android log, using a fixed default tag when the caller gives none.
 */
package com.dorravo.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LoggerUtil {

    private static final String TAG = "PalmNews";

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
