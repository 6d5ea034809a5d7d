/*
 * Installs a process-wide handler for uncaught exceptions that logs the thread and stack trace,
 * then passes the exception to whichever default handler was in place before init.
 */
package com.dorravo.crash;

import android.content.Context;
import android.util.Log;

import com.dorravo.utils.LoggerUtil;

/**
 * 全局未捕获异常处理：记录日志后交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    //系统默认的异常处理器
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the application context, so the process-wide handler never holds an Activity.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        //重复初始化时不能把自己当成默认处理器
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LoggerUtil.error("CrashHandler", mContext.getPackageName() + " 线程 " + thread.getName()
                + " 崩溃：\n" + Log.getStackTraceString(ex));
        // When there was no earlier handler, the exception ends here, only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
