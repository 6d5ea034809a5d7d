// Stand-in for the Pgyer update SDK (com.pgyersdk.update), which no registry serves: the update check always finds no newer version.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class PgyUpdateManager {
    private static final String TAG = "PgyUpdateManager";

    public static void register(Activity activity, String authority) {
        String version;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        Log.i(TAG, "检查更新 " + authority + "：当前版本 " + version + " 已是最新");
    }

    public static void unregister() {
        Log.i(TAG, "unregister");
    }
}
