// Stand-in for the Pgyer crash SDK (com.pgyersdk.crash), which no registry serves: logs uncaught crashes instead of uploading them.
package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

public class PgyCrashManager {
    private static boolean sRegistered;

    public static synchronized void register(Context context) {
        if (sRegistered) {
            return;
        }
        sRegistered = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final String pkg = context.getPackageName();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e("PgyCrashManager", pkg + " 崩溃于线程 " + thread.getName(), e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
