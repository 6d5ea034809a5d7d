// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the application context it keeps.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static String getPackageName() {
        return sContext.getPackageName();
    }
}
